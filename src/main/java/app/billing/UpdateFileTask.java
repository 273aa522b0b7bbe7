/*
 * Background job that writes the given text into the file with the given id through
 * the static updateFileContent bridge and yields null.
 */
package app.billing;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class UpdateFileTask
implements Callable
{
    public final DriveBackup owner;
    public final String fileId;
    public final String text;

    public UpdateFileTask(DriveBackup owner, String fileId, String text)
    {
        this.owner = owner;
        this.fileId = fileId;
        this.text = text;
    }

    @Override
    public final Object call()
    throws IOException
    {
        return DriveBackup.updateFileContent(this.owner, this.fileId, this.text);
    }
}
