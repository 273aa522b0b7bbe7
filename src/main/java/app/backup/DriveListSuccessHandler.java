/*
 * Continues the Drive backup once the app-folder lookup or folder creation succeeds, with
 * listeners registered on TaskExecutors.MAIN_THREAD. For kind 0 it reads the folder list: if a folder
 * matches, the first one's id starts a lookup of the file called name in it, whose result goes to
 * FileListHandler; if none matches, a DriveFolderCallable creates the folder and a kind 1 handler
 * is chained. Kind 1 receives the new folder id and calls saveFile to create the file there.
 */
package app.backup;

import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import com.google.android.gms.tasks.Tasks;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import handlers.FileListHandler;

import java.util.Iterator;
import java.util.concurrent.ExecutorService;

public final class DriveListSuccessHandler implements OnSuccessListener {
    public final DriveBackupManager owner;
    /**
     * The backup file name, carried through the chain until saveFile or FileListHandler gets it.
     */
    public final String name;
    public final int kind;

    public DriveListSuccessHandler(DriveBackupManager manager, String name, int kind) {
        this.kind = kind;
        this.owner = manager;
        this.name = name;
    }

    @Override
    public final void onSuccess(Object result) {
        // 0: app folder lookup finished, other: app folder created with the given id
        switch(kind) {
            case 0:
                FileList folderList = (FileList) result;
                DriveBackupManager manager = owner;
                ExecutorService exe = manager.executor;
                // A null list shows a long toast and ends the chain without a retry.
                if (folderList.getFiles() == null) {
                    Toast.makeText(manager.activity, "error: folder list == null", Toast.LENGTH_LONG).show();
                } else {
                    Iterator<File> filesIt = folderList.getFiles().iterator();
                    boolean hasNext = filesIt.hasNext();
                    String param = name;
                    if (hasNext) {
                        // When several folders match, only the first returned is used.
                        String fid = filesIt.next().getId();
                        Task listFiles = Tasks.call(exe, new DriveFileCallable(manager, param, fid, 1));
                        FileListHandler fileListHandler = new FileListHandler(manager, fid, param, 1);
                        listFiles.addOnSuccessListener(TaskExecutors.MAIN_THREAD, fileListHandler);
                        listFiles.addOnFailureListener(new DriveResultHandler(manager, 3));
                    } else {
                        Task folderResponse = Tasks.call(exe, new DriveFolderCallable(manager, 0));
                        DriveListSuccessHandler newFolder = new DriveListSuccessHandler(manager, param, 1);
                        folderResponse.addOnSuccessListener(TaskExecutors.MAIN_THREAD, newFolder);
                        folderResponse.addOnFailureListener(new DriveResultHandler(manager, 2));
                    }
                }
                break;
            default:
                owner.saveFile((String) result, name);
                break;
        }
    }
}
