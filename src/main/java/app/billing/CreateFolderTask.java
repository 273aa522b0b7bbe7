/*
 * Background job that creates a Drive folder with the given name through DriveBackup's static
 * createFolder bridge and yields the new folder id.
 */
package app.billing;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class CreateFolderTask
implements Callable
{
    public final DriveBackup owner;
    public final String folderName;

    public CreateFolderTask(DriveBackup owner, String folderName)
    {
        this.owner = owner;
        this.folderName = folderName;
    }

    @Override
    public final Object call()
    throws IOException
    {
        return DriveBackup.createFolder(this.owner, this.folderName);
    }
}
