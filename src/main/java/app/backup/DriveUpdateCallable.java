/*
 * Uploads the manager's content string as plain text into an existing Drive file, sending no
 * metadata; content is read when call runs, not when the task is built.
 */
package app.backup;

import com.google.api.client.http.ByteArrayContent;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class DriveUpdateCallable implements Callable {
    public final DriveBackupManager owner;
    public final String fileId;

    public DriveUpdateCallable(DriveBackupManager manager, String fileId) {
        this.owner = manager;
        this.fileId = fileId;
    }


    @Override
    public final Object call() throws IOException {
        DriveBackupManager bm = this.owner;
        bm.drive.files().update(this.fileId, null, ByteArrayContent.fromString("text/plain", bm.content)).execute();
        return null;
    }
}
