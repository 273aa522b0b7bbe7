/*
 * Failure callback for text file creation; it forwards the exception to
 * DriveBackup.onCreateFileFailed, which logs it and shows a toast.
 */
package app.billing;

import com.google.android.gms.tasks.OnFailureListener;

public final class CreateFileFailureListener
implements OnFailureListener
{
    public final DriveBackup owner;

    public CreateFileFailureListener(DriveBackup owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onFailure(Exception e)
    {
        DriveBackup.onCreateFileFailed(this.owner, e);
    }
}
