/*
 * Success callback of the root folder query; it hands the FileList and the target file name to
 * DriveBackup.onFolderListed.
 */
package app.billing;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.api.services.drive.model.FileList;

public final class FolderListSuccessListener
implements OnSuccessListener
{
    public final DriveBackup owner;
    public final String folderName;

    public FolderListSuccessListener(DriveBackup owner, String folderName)
    {
        this.owner = owner;
        this.folderName = folderName;
    }

    @Override
    public final void onSuccess(Object arg)
    {
        // The cast matches the FileList that QueryFolderTask returns.
        DriveBackup.onFolderListed(this.owner, this.folderName, (FileList) arg);
    }
}
