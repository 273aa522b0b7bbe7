/*
 * Dialog clicks that carry one value: 1 takes the name typed in FileRenameDialog and saves the
 * note under it (a rename moves the note, a split keeps the old one), 2 asks before it restores
 * the history snapshot picked from the list, 3 exports every note into the picked folder, and 4 steps the
 * note list's sort order a-z, z-a, 9-1 and reopens the list.
 */
package app.prefs;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Toast;

import app.tasks.NoteHistory;
import app.ui.FileListDialogFragment;
import app.ui.FileRenameDialog;

import com.renvenor.renvenor.MainActivity;
import com.renvenor.renvenor.R;

import java.io.File;
import java.util.HashMap;

import documents.DocFile;

public final class DialogItemListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;
    public final Object value;

    public DialogItemListener(Object target, int kind, Object value) {
        this.target = target;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 1: {
                FileRenameDialog renameDialog = (FileRenameDialog) target;
                String name = ((EditText) value).getText().toString().trim();
                if (name.isEmpty()) return;
                ((MainActivity) renameDialog.getActivity()).saveNoteAs(name, renameDialog.action != R.id.menu_split);
                return;
            }
            case 2: {
                ((MainActivity) target).confirmDelete((Long) ((NoteHistory) value).ids.get(which));
                return;
            }
            case 3: {
                MainActivity activity = (MainActivity) target;
                DocFile dir = (DocFile) value;
                HashMap existing = new HashMap();
                for (DocFile doc : dir.listFiles()) {
                    existing.put(doc.getName(), doc);
                }
                try {
                    for (File f : activity.getFilesDir().listFiles()) {
                        if (f.isFile()) activity.copyToTree(dir, f, existing);
                    }
                    Toast.makeText(activity, 2131951835, Toast.LENGTH_SHORT).show();
                } catch (RuntimeException e) {
                    Toast.makeText(activity, 2131951833, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default: {
                FileListDialogFragment fragment = (FileListDialogFragment) target;
                SharedPreferences prefs = (SharedPreferences) value;
                prefs.edit().putInt("SORT_ORDER", (fragment.sortOrder + 1) % 3).apply();
                fragment.dismiss();
                new FileListDialogFragment().show(fragment.getFragmentManager(), "mytag2");
            }
        }
    }
}
