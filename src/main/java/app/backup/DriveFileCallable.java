/*
 * Makes the synchronous Drive calls for one backup file inside a known folder. Kind 0 creates an
 * empty plain-text file and returns its id, which DriveResultHandler passes to updateFile; other
 * kinds return the FileList of a name search. The two string fields swap roles between kinds, so
 * callers must pass arguments in the order each kind expects.
 */
package app.backup;

import com.google.api.services.drive.model.File;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.Callable;

public final class DriveFileCallable implements Callable {
    public final DriveBackupManager owner;
    public final String parentId;
    public final String fileName;
    public final int kind;

    public DriveFileCallable(DriveBackupManager manager, String targetFile, String targetFolder, int kind) {
        this.kind = kind;
        this.owner = manager;
        this.parentId = targetFile;
        this.fileName = targetFolder;
    }

    // Escapes a value for use inside a quoted Drive query term.
    private static String escapeQuery(String value) {
        // Backslashes are doubled first so the escapes added for quotes are not doubled again; for
        // example it's becomes it\'s.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
    }

    @Override
    public final Object call() throws IOException {
        // 0: create a text file in a folder, other: look a file up by name (first argument) in a folder (second argument)
        switch(kind) {
            case 0:
                DriveBackupManager bm = this.owner;
                File fileMetadata = new File().setParents(Collections.singletonList(parentId)).setMimeType("text/plain").setName(fileName);
                File file = bm.drive.files().create(fileMetadata).execute();
                if (file == null) {
                    throw new IOException("Null result when requesting file creation.");
                }
                return file.getId();
        }

        DriveBackupManager bm = this.owner;
        // Here parentId holds the file name and fileName the folder id; folders are left out by
        // mime type.
        String qBuild = "trashed = false and mimeType != '" + "application/vnd.google-apps.folder" + "'" + " and name = '" + escapeQuery(parentId) +  "'" + " and '" + fileName + "'" + " in parents";
        return bm.drive.files().list().setQ(qBuild).setSpaces("drive").execute();
    }
}
