/*
 * Failure callback that forwards the error to DriveBackup.onFolderQueryFailed; backup attaches it to
 * the root folder query.
 */
package app.billing;

import com.google.android.gms.tasks.OnFailureListener;

public final class FolderQueryFailureListener
implements OnFailureListener
{
    public final DriveBackup owner;

    public FolderQueryFailureListener(DriveBackup owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onFailure(Exception e)
    {
        DriveBackup.onFolderQueryFailed(this.owner, e);
    }
}
