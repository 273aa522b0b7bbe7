/*
 * Holds the Drive service, the user's activity, and a single-thread executor that each backup
 * callable in this package is passed with to Tasks.call. saveFile creates a file in a folder, and its
 * success handler calls updateFile, which uploads content into that file. Handlers made here
 * report failures as long toasts on activity.
 */
package app.backup;

import android.widget.Toast;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Tasks;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.renvenor.renvenor.MainActivity;

import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DriveBackupManager {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Drive drive;
    /**
     * The text updateFile uploads; DriveUpdateCallable reads it when its call runs.
     */
    public String content = "Hello World";
    public final MainActivity activity;

    public DriveBackupManager(Drive drive, MainActivity mainActivity) {
        this.drive = drive;
        this.activity = mainActivity;
    }

    /**
     * False for a null account; otherwise true only if the set built from account.getGrantedScopes() contains the
     * drive.file scope.
     */
    public static boolean hasDriveScope(GoogleSignInAccount account) {
        if (account == null) {
            return false;
        }
        return new HashSet(account.getGrantedScopes()).contains(new Scope(DriveScopes.DRIVE_FILE));
    }

    public final void saveFile(String folder, String fileName) {
        DriveFileCallable callable = new DriveFileCallable(this, folder, fileName, 0);
        Task createRequest = Tasks.call(this.executor, callable);
        DriveResultHandler fileCreatedReceiver = new DriveResultHandler(this, 4);
        createRequest.addOnSuccessListener(TaskExecutors.MAIN_THREAD, fileCreatedReceiver);
        DriveResultHandler fileCreatedFailHandler = new DriveResultHandler(this, 5);
        createRequest.addOnFailureListener(fileCreatedFailHandler);
    }

    public final void updateFile(String fileId) {
        if (fileId != null) {
            DriveUpdateCallable callable = new DriveUpdateCallable(this, fileId);
            Task updateRequest = Tasks.call(this.executor, callable);
            DriveResultHandler resultReceiver = new DriveResultHandler(this, 0);
            // Only a failure listener is attached, so a successful upload shows nothing to the
            // user.
            updateRequest.addOnFailureListener(resultReceiver);
        } else {
            Toast.makeText(this.activity, 2131951687, Toast.LENGTH_LONG).show();
        }
    }

}
