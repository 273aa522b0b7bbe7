/*
 * Passes a dialog button press on to the activity's saveNoteAs, with the file name and rename
 * flag fixed at construction. The button index is ignored, so any button this is attached to
 * triggers the save.
 */
package app.ui;

import android.content.DialogInterface;

import com.renvenor.renvenor.MainActivity;

// 笔记保存执行
public final class NoteSaveClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final String fileName;
    public final boolean rename;

    public NoteSaveClickListener(MainActivity activity, String fileName, boolean rename) {
        this.activity = activity;
        this.fileName = fileName;
        this.rename = rename;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.saveNoteAs(fileName, rename);
    }
}
