/*
 * Failure callback for folder creation; it forwards the exception to
 * DriveBackup.onCreateFolderFailed, which logs it and shows a toast.
 */
package app.billing;

import com.google.android.gms.tasks.OnFailureListener;

public final class CreateFolderFailureListener
implements OnFailureListener
{
    public final DriveBackup owner;

    public CreateFolderFailureListener(DriveBackup owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onFailure(Exception e)
    {
        DriveBackup.onCreateFolderFailed(this.owner, e);
    }
}
