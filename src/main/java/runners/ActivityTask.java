/*
 * MainActivity's background export of all notes. Code 21 runs on a worker thread: it lists the
 * picked folder's documents and copies every note into it with copyToTree (a document of the same
 * name is replaced), a failure going to reportImportError, then posts code 22 to the UI thread.
 * Code 22 ends the run there: the progress bar goes, and a failure message, if any, is shown.
 * The callers' overwrite flag is not needed: the export always replaces.
 */
package runners;

import android.net.Uri;
import android.view.View;

import com.renvenor.renvenor.MainActivity;

import java.io.File;
import java.util.HashMap;

import documents.DocFile;

public final class ActivityTask implements Runnable {
    public final MainActivity activity;
    public final Object value;
    public final int code;

    public ActivityTask(MainActivity activity, Object value, int code, boolean overwrite) {
        this.activity = activity;
        this.value = value;
        this.code = code;
    }

    @Override
    public final void run() {
        if (code == 21) {
            try {
                DocFile dir = DocFile.fromTreeUri(activity, (Uri) value);
                HashMap existing = new HashMap();
                for (DocFile doc : dir.listFiles()) {
                    existing.put(doc.getName(), doc);
                }
                for (File f : activity.getFilesDir().listFiles()) {
                    if (f.isFile()) activity.copyToTree(dir, f, existing);
                }
                activity.runOnUiThread(new ActivityTask(activity, null, 22, false));
            } catch (Exception e) {
                activity.reportImportError(e.toString());
            }
            return;
        }
        activity.exportingAll = false;
        activity.micProgress.setVisibility(View.INVISIBLE);
        if (value != null) {
            activity.showInfo(activity.getString(2131951817), (String) value);
        }
    }
}
