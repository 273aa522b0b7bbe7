/*
 * Highlights the stretch of the note being spoken by selecting it in the editor, on the UI thread.
 */
package app.ui;

import android.util.Log;
import android.widget.EditText;

import com.renvenor.renvenor.MainActivity;

// tts高亮当前正读的文本
public final class SelectionRunnable implements Runnable {
    public final TtsProgressListener owner;
    public final int start;
    public final int end;

    public SelectionRunnable(TtsProgressListener owner, int start, int end) {
        this.owner = owner;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void run() {
        try {
            MainActivity activity = owner.owner.activity;
            EditText editText = activity.noteEditor;
            int offset = activity.speakOffset;
            // The engine's positions are relative to the spoken text, and speakOffset shifts them
            // into the editor. With offset 100, start 5 and end 9, it selects 105 to 109. An
            // out-of-range selection throws, and the catch sets speakOffset to -1, which stops
            // later highlights.
            editText.setSelection(start + offset, offset + end);
        } catch (Exception e) {
            Log.i("kuku", e.toString());
            owner.owner.activity.speakOffset = -1;
        }
    }
}
