/*
 * Failure callback that forwards the error to DriveBackup.onUpdateFailed; backup attaches it to
 * the root folder query.
 */
package app.billing;

import com.google.android.gms.tasks.OnFailureListener;

public final class UpdateFailureListener
implements OnFailureListener
{
    public final DriveBackup owner;

    public UpdateFailureListener(DriveBackup owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onFailure(Exception e)
    {
        DriveBackup.onUpdateFailed(this.owner, e);
    }
}
