/*
 * Dialog button handler whose action code decides both the target's type and the work done. Code 0
 * restores a saved note into MainActivity, and any other code deletes a replacement row through
 * ReplacementA.
 */
package app.ui;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Pair;
import android.widget.Toast;

import com.renvenor.renvenor.MainActivity;
import com.renvenor.renvenor.ReplacementA;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class ItemDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final long itemId;
    /**
     * Cast to MainActivity for action 0 and to ReplacementA otherwise; a target of the other type
     * fails with ClassCastException.
     */
    public final Object target;

    public ItemDialogClickListener(Object target, long itemId, int action) {
        this.action = action;
        this.target = target;
        this.itemId = itemId;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                // An id of -1 means the note has no snapshot, so there is nothing to restore.
                if (itemId == -1) {
                    return;
                } else {
                    try {
                        Pair noteState = new NoteDatabaseHelper(mainActivity, 1).getNoteState(itemId);
                        // The pair holds the note text first and the cursor position second. A
                        // null result leaves the editor unchanged.
                        if (noteState != null) {
                            mainActivity.noteEditor.setText((CharSequence) noteState.first);
                            mainActivity.noteEditor.setSelection(((Integer) noteState.second).intValue());
                        }
                    } catch (SQLiteException e) {
                        Toast.makeText(mainActivity, e.toString(), Toast.LENGTH_LONG).show();
                    }
                    // The analytics event is logged even when loading failed, and it is tagged
                    // with the current historySize.
                    Bundle bundle = new Bundle();
                    bundle.putString("item_id", "restbackup=" + mainActivity.historySize);
                    bundle.putString("content_type", "feature");
                    mainActivity.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                }
                return;
            default:
                ReplacementA replacementA = (ReplacementA) this.target;
                // Deletes the ZAMENA row whose _Id matches itemId, then reloads the cursor so the
                // list reflects the removal.
                replacementA.database.delete("ZAMENA", "_Id = ?", new String[]{Long.toString(this.itemId)});
                replacementA.reloadCursor();
                return;
        }
    }
}
