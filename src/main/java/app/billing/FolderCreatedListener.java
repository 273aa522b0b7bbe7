/*
 * Success callback of folder creation; it receives the new folder id and creates the named file
 * inside that folder via createFileInFolder.
 */
package app.billing;

import com.google.android.gms.tasks.OnSuccessListener;

public final class FolderCreatedListener
implements OnSuccessListener
{
    public final DriveBackup owner;
    public final String fileName;

    public FolderCreatedListener(DriveBackup owner, String fileName)
    {
        this.owner = owner;
        this.fileName = fileName;
    }

    @Override
    public final void onSuccess(Object arg)
    {
        DriveBackup.createFileInFolder(this.owner, this.fileName, (String) arg);
    }
}
