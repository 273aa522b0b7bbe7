/*
 * Reports results of Drive backup tasks for a DriveBackupManager. On failure the kind picks the
 * log message, and every kind shows the same string resource as a long toast.
 * On success the kind is ignored: the result is read as a new file id and
 * passed to updateFile, which uploads the backup content.
 */
package app.backup;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public final class DriveResultHandler implements OnFailureListener, OnSuccessListener {
    public final DriveBackupManager owner;
    public final int kind;

    public DriveResultHandler(DriveBackupManager manager, int kind) {
        this.kind = kind;
        this.owner = manager;
    }

    @Override
    public void onFailure(Exception ex) {
        switch (this.kind) {
            case 0:
                Log.i("LOG_VOICENOT", "Unable to save file via REST.", ex);
                Toast.makeText(this.owner.activity, 2131951687, Toast.LENGTH_LONG).show();
                return;
            case 1:
                Log.i("LOG_VOICENOT", "Unable to update files.", ex);
                Toast.makeText(this.owner.activity, 2131951687, Toast.LENGTH_LONG).show();
                return;
            case 2:
                Log.i("LOG_VOICENOT", "Couldn't create folder.", ex);
                Toast.makeText(this.owner.activity, 2131951687, Toast.LENGTH_LONG)
                        .show();
                return;
            case 3:
                Log.i("LOG_VOICENOT", "Unable to query files.", ex);
                Toast.makeText(this.owner.activity, 2131951687, Toast.LENGTH_LONG)
                        .show();
                return;
            // saveFile registers kind 5 as the failure listener for file creation, and it lands
            // here.
            default:
                Log.i("LOG_VOICENOT", "Couldn't create file.", ex);
                Toast.makeText(this.owner.activity, 2131951687, Toast.LENGTH_LONG).show();
                return;
        }
    }

    @Override
    public void onSuccess(Object result) {
        // A null result is passed on as is; updateFile then shows the error toast instead of
        // uploading.
        this.owner.updateFile((String) result);
    }
}
