/*
 * Failure callback for the content update; it passes the exception to DriveBackup.onSaveFailed,
 * which logs it and shows an error toast.
 */
package app.billing;

import com.google.android.gms.tasks.OnFailureListener;

public final class SaveFailureListener
implements OnFailureListener
{
    public final DriveBackup owner;

    public SaveFailureListener(DriveBackup owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onFailure(Exception e)
    {
        DriveBackup.onSaveFailed(this.owner, e);
    }
}
