/*
 * Success callback of text file creation; it takes the new file id and lets DriveBackup write the
 * content kept under the file's name into it.
 */
package app.billing;

import com.google.android.gms.tasks.OnSuccessListener;

public final class FileIdListener
implements OnSuccessListener
{
    public final DriveBackup owner;
    public final String fileName;

    public FileIdListener(DriveBackup owner, String fileName)
    {
        this.owner = owner;
        this.fileName = fileName;
    }

    @Override
    public final void onSuccess(Object arg)
    {
        DriveBackup.onFileIdReady(this.owner, (String) arg, this.fileName);
    }
}
