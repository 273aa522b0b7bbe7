/*
 * Makes the synchronous Drive calls for the app's top-level folder; callers pass it with
 * DriveBackupManager's executor to Tasks.call. Kind 0 creates the folder under root and returns its id
 * as a String; any other kind returns the FileList of matching folders, which
 * DriveListSuccessHandler kind 0 reads.
 */
package app.backup;

import com.google.api.services.drive.model.File;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.Callable;

public final class DriveFolderCallable implements Callable {
    public final DriveBackupManager owner;
    public final int kind;

    public DriveFolderCallable(DriveBackupManager manager, int kind) {
        this.kind = kind;
        this.owner = manager;
    }

    @Override
    public final Object call() throws IOException {
            // 0: create the app folder in the Drive root, other: look the app folder up
            switch(kind) {
                case 0:
                    DriveBackupManager myBackup = this.owner;
                    File parent = new File().setParents(Collections.singletonList("root")).setMimeType("application/vnd.google-apps.folder").setName("com.renvenor.renvenor");
                    File target = myBackup.drive.files().create(parent).execute();
                    // A null response is turned into an IOException, so failure listeners see it
                    // instead of a null id.
                    if (target == null) {
                        throw new IOException("Null result when requesting file creation.");
                    }
                    return target.getId();
            }
            DriveBackupManager bm = this.owner;
            // Matches only untrashed folders directly under root with exactly the app folder name.
            String qBuild = "'root' in parents and trashed = false and mimeType = 'application/vnd.google-apps.folder' and name = 'com.renvenor.renvenor'";
            return bm.drive.files().list()
                    .setQ(qBuild)
                    .setSpaces("drive")
                    .execute();

    }
}
