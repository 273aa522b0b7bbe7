/*
 * Success callback of text file creation; it takes the new file id and lets DriveBackup write the
 * current content into it.
 */
package app.billing;

import com.google.android.gms.tasks.OnSuccessListener;

public final class FileIdListener
implements OnSuccessListener
{
    public final DriveBackup owner;

    public FileIdListener(DriveBackup owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object arg)
    {
        DriveBackup.onFileIdReady(this.owner, (String) arg);
    }
}
