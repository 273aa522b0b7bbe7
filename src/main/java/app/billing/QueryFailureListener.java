/*
 * Failure callback for the file query; it forwards the exception to DriveBackup.onQueryFailed,
 * which logs it and shows an error toast.
 */
package app.billing;

import com.google.android.gms.tasks.OnFailureListener;

public final class QueryFailureListener
implements OnFailureListener
{
    public final DriveBackup owner;

    public QueryFailureListener(DriveBackup owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onFailure(Exception e)
    {
        DriveBackup.onQueryFailed(this.owner, e);
    }
}
