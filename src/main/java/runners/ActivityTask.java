/*
 * MainActivity's background folder import. Code 21 runs on a worker thread: it copies every
 * ".txt" document of the picked folder into the notes, keeping an existing note of the same name
 * unless overwrite is set, then posts code 22 to the UI thread. Code 22 ends the import there:
 * the progress bar goes, and a failure message, if any, is shown.
 */
package runners;

import android.net.Uri;
import android.view.View;

import com.renvenor.renvenor.MainActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import documents.DocFile;

public final class ActivityTask implements Runnable {
    public final MainActivity activity;
    public final Object value;
    public final int code;
    public final boolean overwrite;

    public ActivityTask(MainActivity activity, Object value, int code, boolean overwrite) {
        this.activity = activity;
        this.value = value;
        this.code = code;
        this.overwrite = overwrite;
    }

    @Override
    public final void run() {
        if (code == 21) {
            try {
                for (DocFile doc : DocFile.fromTreeUri(activity, (Uri) value).listFiles()) {
                    String name = doc.getName();
                    if (name == null || !name.endsWith(".txt") || name.length() == 4) continue;
                    // The same name rule as importFile: no ".txt", no slashes, newlines or quotes.
                    File target = new File(activity.getFilesDir(),
                            name.substring(0, name.length() - 4).replaceAll("/|\n|'", "_"));
                    if (target.exists() && !overwrite) continue;
                    StringBuilder content = new StringBuilder();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(
                            activity.getContentResolver().openInputStream(doc.uri), "UTF-8"));
                    try {
                        for (String line; (line = reader.readLine()) != null; ) {
                            content.append(line).append('\n');
                        }
                    } finally {
                        reader.close();
                    }
                    activity.saveFile(target.getName(), content.toString());
                }
                activity.runOnUiThread(new ActivityTask(activity, null, 22, false));
            } catch (Exception e) {
                activity.reportImportError(e.toString());
            }
            return;
        }
        activity.importing = false;
        activity.micProgress.setVisibility(View.INVISIBLE);
        if (value != null) {
            activity.showInfo(activity.getString(2131951817), (String) value);
        }
    }
}
