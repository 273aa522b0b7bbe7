/*
 * Continues the Drive backup once the file lookup in the app folder succeeds, registered on
 * TaskExecutors.MAIN_THREAD by DriveListSuccessHandler. A null list shows a long toast; otherwise
 * the first matching file gets the content through updateFile, and when none matches saveFile
 * creates the file in the folder.
 */
package handlers;

import android.widget.Toast;

import app.backup.DriveBackupManager;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

public final class FileListHandler implements OnSuccessListener {
    public final DriveBackupManager owner;
    public final String folderId;
    public final String name;
    public final int kind;

    public FileListHandler(DriveBackupManager manager, String folderId, String name, int kind) {
        this.owner = manager;
        this.folderId = folderId;
        this.name = name;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object result) {
        FileList fileList = (FileList) result;
        if (fileList.getFiles() == null) {
            Toast.makeText(owner.activity, "error: file list == null", Toast.LENGTH_LONG).show();
            return;
        }
        // With several matches, only the first one listed is overwritten.
        for (File file : fileList.getFiles()) {
            owner.updateFile(file.getId());
            return;
        }
        owner.saveFile(folderId, name);
    }
}
