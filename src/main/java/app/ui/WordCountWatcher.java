/*
 * When the counter view is shown, every text change refreshes the status view as words/characters. It
 * ignores the change range it is given and recounts the whole note.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenor.renvenor.MainActivity;

// 状态栏字数统计监听器
public final class WordCountWatcher implements TextWatcher {
    public final MainActivity mainActivity;

    public WordCountWatcher(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void onTextChanged(CharSequence cs, int start, int before, int count) {
        if (mainActivity.counterView != null) {
            int i = mainActivity.noteEditor.getText().length();
            // Words are the pieces between whitespace runs. For example, "one two  three" gives 3
            // words and 14 characters, shown as "3/14"; an empty note has 0 words.
            String words = mainActivity.noteEditor.getText().toString().trim();
            int j = words.isEmpty() ? 0 : words.split("\\s+").length;
            mainActivity.counterView.setText(j + "/" + i);
        }
    }
}
