/*
 * Background job that lists non-trashed root-level folders with exactly the given name through
 * DriveBackup's static queryFolder bridge and returns the FileList.
 */
package app.billing;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class QueryFolderTask
implements Callable
{
    public final DriveBackup owner;
    public final String folderName;

    public QueryFolderTask(DriveBackup owner, String folderName)
    {
        this.owner = owner;
        this.folderName = folderName;
    }

    @Override
    public final Object call()
    throws IOException
    {
        return DriveBackup.queryFolder(this.owner, this.folderName);
    }
}
