/*
 * Dialog clicks that carry one value: 1 takes the name typed in FileRenameDialog and saves the
 * note under it (a rename moves the note, a split keeps the old one; another note of that name is
 * replaced only through NoteSaveClickListener once confirmed), 2 asks before it restores
 * the history snapshot picked from the list, 3 imports the picked folder's ".txt" documents as
 * notes (an existing note is kept), and 4 steps the note list's sort order a-z, z-a, 9-1 and
 * reopens the list.
 */
package app.prefs;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.tasks.NoteHistory;
import app.ui.FileListDialogFragment;
import app.ui.FileRenameDialog;
import app.ui.NoteSaveClickListener;

import com.renvenor.renvenor.MainActivity;
import com.renvenor.renvenor.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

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
                MainActivity activity = (MainActivity) renameDialog.getActivity();
                // importFile's rule for a name that becomes a file in the files directory.
                String name = ((EditText) value).getText().toString().trim().replaceAll("/|\n|'", "_");
                if (name.isEmpty() || name.equals(activity.fileName)) return;
                boolean rename = renameDialog.action != R.id.menu_split;
                // Another note of that name is replaced only once the user confirms.
                if (new File(activity.getFilesDir(), name).exists()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(2131951851);
                    builder.setMessage(activity.getString(2131951850, name));
                    builder.setNegativeButton(android.R.string.no, new ButtonClickHandler(4));
                    builder.setPositiveButton(android.R.string.ok, new NoteSaveClickListener(activity, name, rename));
                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                    builder.show();
                    return;
                }
                activity.saveNoteAs(name, rename);
                return;
            }
            case 2: {
                ((MainActivity) target).confirmDelete((Long) ((NoteHistory) value).ids.get(which));
                return;
            }
            case 3: {
                MainActivity activity = (MainActivity) target;
                try {
                    for (DocFile doc : ((DocFile) value).listFiles()) {
                        String name = doc.getName();
                        if (name == null || !name.endsWith(".txt") || name.length() == 4) continue;
                        // The same name rule as importFile: no ".txt", no slashes, newlines or quotes.
                        File note = new File(activity.getFilesDir(),
                                name.substring(0, name.length() - 4).replaceAll("/|\n|'", "_"));
                        if (note.exists()) continue;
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
                        activity.saveFile(note.getName(), content.toString());
                    }
                } catch (Exception e) {
                    activity.reportImportError(e.toString());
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
