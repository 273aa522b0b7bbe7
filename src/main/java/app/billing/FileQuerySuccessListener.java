/*
 * Success callback of the file query in a folder; it hands the FileList, the folder id and the
 * file name to DriveBackup.onFileListed.
 */
package app.billing;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.api.services.drive.model.FileList;

public final class FileQuerySuccessListener
implements OnSuccessListener
{
    public final DriveBackup owner;
    public final String folderId;
    public final String fileName;

    public FileQuerySuccessListener(DriveBackup owner, String folderId, String fileName)
    {
        this.owner = owner;
        this.folderId = folderId;
        this.fileName = fileName;
    }

    @Override
    public final void onSuccess(Object arg)
    {
        DriveBackup.onFileListed(this.owner, this.folderId, this.fileName, (FileList) arg);
    }
}
