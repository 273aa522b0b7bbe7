/*
 * Continues the Drive backup once the app-folder lookup or folder creation succeeds, with
 * listeners registered on UiExecutors.main. For kind 0 it reads the folder list: if a folder
 * matches, the first one's id starts a lookup of the file called name in it, whose result goes to
 * FileListHandler; if none matches, a DriveFolderCallable creates the folder and a kind 1 handler
 * is chained. Kind 1 receives the new folder id and calls saveFile to create the file there.
 */
package app.backup;

import android.widget.Toast;

import async.SuccessListener;
import async.TaskHandle;
import async.UiExecutors;

import com.google.android.gms.internal.measurement.d2_2;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import handlers.FileListHandler;

import java.util.Iterator;
import java.util.concurrent.ExecutorService;

public final class DriveListSuccessHandler implements SuccessListener {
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
    public final void onSuccess(Object s) {
        // 0: app folder lookup finished, other: app folder created with the given id
        switch(kind) {
            case 0:
                FileList obj = (FileList) s;
                DriveBackupManager root = owner;
                ExecutorService exe = root.executor;
                // A null list shows a long toast and ends the chain without a retry.
                if (obj.getFiles() == null) {
                    Toast.makeText(root.activity, "error: folder list == null", 1).show();
                } else {
                    Iterator<File> filesIt = obj.getFiles().iterator();
                    boolean hasNext = filesIt.hasNext();
                    String param = name;
                    if (hasNext) {
                        // When several folders match, only the first returned is used.
                        String fid = filesIt.next().getId();
                        TaskHandle listFiles = d2_2.i(exe, new DriveFileCallable(root, param, fid, 1));
                        FileListHandler fileListHandler = new FileListHandler(root, fid, param, 1);
                        listFiles.addSuccessListener(UiExecutors.main, fileListHandler);
                        listFiles.addFailureListener(new DriveResultHandler(root, 3));
                    } else {
                        TaskHandle folderResponse = d2_2.i(exe, new DriveFolderCallable(root, 0));
                        DriveListSuccessHandler newFolder = new DriveListSuccessHandler(root, param, 1);
                        folderResponse.addSuccessListener(UiExecutors.main, newFolder);
                        folderResponse.addFailureListener(new DriveResultHandler(root, 2));
                    }
                }
                break;
            default:
                String intermediate = name;
                owner.saveFile((String) s, intermediate);
                break;
        }
    }
}
