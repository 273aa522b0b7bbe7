/*
 * Handles item taps for three lists, chosen by the kind given at construction, which also fixes
 * what target must be. Kind 0 casts target to a TagEditorDialog and adds the tapped tag from
 * allTags to the note in the database. Kind 1 casts it the same way and opens a confirmation
 * dialog for the tapped note tag. Any other kind casts target to a DropdownTextView and treats the
 * tap as a choice from its popup.
 */
package app.ui;

import android.database.sqlite.SQLiteException;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import actions.DialogAction;


import androidx.appcompat.app.AlertDialog;

import dropdown.DropdownTextView;

import popup.PopupList;

public final class ItemClickListener implements AdapterView.OnItemClickListener {

    public final int kind;
    public final Object target;

    public ItemClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // A mismatched kind and target fails with a ClassCastException on the first cast below.
        switch (kind) {
            case 0:
                TagEditorDialog tagEditor = (TagEditorDialog) target;
                String tagName = tagEditor.allTags.get(position);
                // A tag the note already has is not inserted again; the user gets a long toast
                // built from a format resource and the tag name.
                if (tagEditor.noteTags.contains(tagName)) {
                    Toast.makeText(tagEditor.activity, tagEditor.getString(2131952152, tagName), Toast.LENGTH_LONG).show();
                    break;
                } else {
                    try {
                        // Both the insert and the re-read happen in one try, so a failed insert
                        // leaves noteTags and the visible list unchanged.
                        NoteDatabaseHelper noteDatabaseHelper = new NoteDatabaseHelper(tagEditor.activity, 0);
                        noteDatabaseHelper.insertTag(tagEditor.noteName, tagName);
                        // noteTags is replaced with a fresh list read back from the database, not
                        // appended to. The list view therefore shows what was actually stored.
                        tagEditor.noteTags = noteDatabaseHelper.getTagsForNote(tagEditor.noteName);
                    } catch (SQLiteException e) {
                        Toast.makeText(tagEditor.activity, e.toString(), Toast.LENGTH_LONG).show();
                        Log.i("kuku", e.toString());
                        break;
                    }
                    // ArrayAdapter keeps the list it was given, and noteTags now refers to a new
                    // list. So a new adapter has to be built and set, or the list view would keep
                    // showing the old tags.
                    tagEditor.noteTagsAdapter = new ArrayAdapter<>(tagEditor.activity, android.R.layout.simple_list_item_1, tagEditor.noteTags);
                    tagEditor.noteTagsList.setAdapter(tagEditor.noteTagsAdapter);
                    break;
                }
            case 1:
                final TagEditorDialog tagEditor1 = (TagEditorDialog) target;
                final String tagName1 = tagEditor1.noteTags.get(position);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(tagEditor1.activity);
                alertDialogBuilder.setTitle(2131951802);
                String message = tagEditor1.getString(2131951801, tagName1);
                alertDialogBuilder.setMessage(message);
                // The yes button hands this listener and the tapped tag name to a DialogAction;
                // cancel closes the dialog with no further work.
                alertDialogBuilder.setPositiveButton(android.R.string.yes, new DialogAction(6, this, tagName1));
                alertDialogBuilder.setNegativeButton(android.R.string.cancel, new EmptyDialogClickListener(11));
                alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
                alertDialogBuilder.show();
                break;
            default:
                DropdownTextView dropdown = (DropdownTextView) target;
                PopupList popup = dropdown.popup;
                // A negative position means the tap did not come from a list row. In that case the
                // popup's current selection fills the text instead.
                DropdownTextView.updateText(dropdown, position < 0 ? popup.getSelectedItem() : dropdown.getAdapter().getItem(position));
                AdapterView.OnItemClickListener onItemClickListener = dropdown.getOnItemClickListener();
                if (onItemClickListener != null) {
                    // The dropdown's own listener is given the popup's selected view, position and
                    // id when the tap gave no view or no valid position. This means it always
                    // receives the popup's list and a real row.
                    if (view == null || position < 0) {
                        view = popup.getSelectedView();
                        position = popup.getSelectedItemPosition();
                        id = popup.getSelectedItemId();
                    }
                    onItemClickListener.onItemClick(popup.getListView(), view, position, id);
                }
                // The popup is dismissed after every choice, whether or not a listener is set.
                popup.dismiss();
                break;
        }
    }
}
