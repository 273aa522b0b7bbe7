/*
 * Dialog click listener whose kind tells the call sites apart: 4 hands the picked row's language
 * code of a LanguagePickerDialog to its host, 5 stores the pair of an EntryEditDialogFragment
 * (insert for entryId -1, else update) and has its host reload; other kinds only close the dialog.
 */
package app.prefs;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.widget.Toast;

import app.ui.EntryEditDialogFragment;
import app.ui.LanguagePickerDialog;
import app.ui.NoteDatabaseHelper;
import app.ui.UiHelper;

import com.renvenor.renvenor.R;

public final class OkClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * Used by the kinds that need no target, which stays null.
     */
    public OkClickListener(int kind) {
        this(kind, null);
    }

    public OkClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 4:
                ((LanguagePickerDialog) target).mListener.onLanguageSelected(UiHelper.localeEntries[which * 3 + 1]);
                // Closes the picker only after the host has received the code.
                dialog.cancel();
                return;
            case 5: {
                EntryEditDialogFragment fragment = (EntryEditDialogFragment) target;
                // Nothing is written while either field is empty; the toast is shown and the
                // method returns before any database work.
                if (fragment.nameField.getText().length() == 0 || fragment.valueField.getText().length() == 0) {
                    Toast.makeText(fragment.getActivity(), R.string.empty_input, Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    SQLiteDatabase db = new NoteDatabaseHelper(fragment.getActivity(), 0).getWritableDatabase();
                    // An entryId of -1 marks a new pair, so it goes through insertReplacement; any
                    // other value is the _id of the row being edited.
                    if (fragment.entryId == -1) {
                        NoteDatabaseHelper.insertReplacement(db, fragment.langCode, fragment.nameField.getText().toString(),
                                fragment.valueField.getText().toString());
                    } else {
                        ContentValues cv = new ContentValues();
                        cv.put("LANG_CODE", fragment.langCode);
                        cv.put("FROM_STR", fragment.nameField.getText().toString());
                        cv.put("TO_STR", fragment.valueField.getText().toString());
                        // Matches the edited row by its _id, passed as a bound argument, and sets
                        // its language, spoken text and replacement.
                        db.update("ZAMENA", cv, "_id = ?", new String[]{Integer.toString(fragment.entryId)});
                    }
                    // Reached only when the write did not throw; a SQLiteException skips closing
                    // and the host reload and shows the toast instead.
                    db.close();
                    // The host rereads its list so the saved pair shows up at once.
                    fragment.listener.reloadCursor();
                } catch (SQLiteException e) {
                    Toast.makeText(fragment.getActivity(), "Database unavailable", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default:
                return;
        }
    }
}
