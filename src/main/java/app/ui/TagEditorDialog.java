/*
 * Shows a dialog for editing the tags of one note, whose name comes from the "notename" argument.
 * It loads every known tag and the note's own tags from NoteDatabaseHelper into two lists. Tapping
 * an entry in the full list adds that tag to the note. Tapping an entry in the note's list asks
 * for confirmation and then deletes it. Text typed in the input is added through addTag. After
 * each database change, both lists are read back and refreshLists rebuilds both adapters. A
 * SQLiteException only shows a toast and writes a log line.
 */
package app.ui;

import app.util.BundleBuilder;
import com.renvenor.renvenor.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class TagEditorDialog extends DialogFragment {
    /**
     * Replaced by a fresh list from the helper after every change, so the adapters built on the
     * old list must be rebuilt; refreshLists does this.
     */
    public ArrayList<String> allTags;
    public ArrayList<String> noteTags;
    public ArrayAdapter<String> allTagsAdapter;
    public ArrayAdapter<String> noteTagsAdapter;
    public String noteName;
    public ListView allTagsList;
    public ListView noteTagsList;
    public EditText tagInput;
    public Activity activity;

    public TagEditorDialog() {
    }

    public TagEditorDialog(int i) {
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = getActivity();
        // Arguments must be set before the dialog is created; without the "notename" key noteName
        // is null.
        noteName = getArguments().getString("notename");
        View layout = LayoutInflater.from(activity).inflate(R.layout.tag_editor, null);
        allTagsList = layout.findViewById(R.id.alltagslist);
        noteTagsList = layout.findViewById(R.id.notetagslist);
        tagInput = layout.findViewById(R.id.tagInput);

        tagInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A null event is consumed and nothing is added.
                if (event == null) return true;
                // Only the Enter key-down event adds a tag, so one press adds once rather than
                // again on key-up.
                if (event.getKeyCode() ==KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    addTag(TagEditorDialog.this);
                    return true;
                }
                return false;
            }

        });

        layout.findViewById(R.id.buttonaddtag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTag(TagEditorDialog.this);
            }
        });

        try {
            NoteDatabaseHelper helper = new NoteDatabaseHelper(activity, 0);
            allTags = helper.getAllTags();
            noteTags = helper.getTagsForNote(noteName);
        } catch(SQLiteException e) {
            Toast.makeText(activity, e.toString(), Toast.LENGTH_LONG).show();
            Log.i("kuku", e.toString());
            allTags = new ArrayList<>();
            noteTags = new ArrayList<>();
        }
        refreshLists();


        allTagsList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                String tag = allTagsAdapter.getItem(pos);
                // A tag already on the note skips the database, but refreshLists still runs.
                if(!noteTags.contains(tag)) {
                    try {
                        NoteDatabaseHelper helper = new NoteDatabaseHelper(activity, 0);
                        helper.insertTag(noteName, tag);
                        allTags = helper.getAllTags();
                        noteTags = helper.getTagsForNote(noteName);
                    } catch(SQLiteException e) {
                        Toast.makeText(activity, e.toString(), Toast.LENGTH_LONG).show();
                        Log.i("kuku", e.toString());
                    }
                }
                refreshLists();
            }
        });

        noteTagsList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, final long id) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                alertDialog.setTitle(getString(R.string.confirm_tag_delete));
                alertDialog.setMessage(getString(R.string.confirm_delete));
                alertDialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String tag = noteTagsAdapter.getItem((int)id);
                        // Guards against the adapter having no item at that id when the confirm
                        // button is pressed.
                        if(tag != null) {
                            try {
                                NoteDatabaseHelper helper = new NoteDatabaseHelper(activity, 0);
                                helper.deleteTag(noteName, tag);
                                allTags = helper.getAllTags();
                                noteTags = helper.getTagsForNote(noteName);
                            } catch(SQLiteException e) {
                                Toast.makeText(activity, e.toString(), Toast.LENGTH_LONG).show();
                                Log.i("kuku", e.toString());
                            }
                        }
                        refreshLists();
                    }
                });
                alertDialog.setNegativeButton(android.R.string.cancel, null);
                alertDialog.show();
            }
        });

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        builder.setView(layout);
        builder.setTitle(R.string.taglist_name);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // the button only closes the dialog
            }
        });
        return builder.create();
    }

    /**
     * Builds new adapters instead of notifying the old ones, because allTags and noteTags are
     * replaced by new list objects after each change.
     */
    public final void refreshLists() {
        allTagsAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, allTags);
        noteTagsAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, noteTags);
        allTagsList.setAdapter(allTagsAdapter);
        noteTagsList.setAdapter(noteTagsAdapter);
    }

    /**
     * Static and given the dialog explicitly, so both the editor-action listener and the add
     * button share one path.
     */
    public static void addTag(TagEditorDialog dialog) {
        Bundle aBundle = BundleBuilder.of(
                FirebaseAnalytics.Param.ITEM_ID, "addtag",
                FirebaseAnalytics.Param.CONTENT_TYPE, "feature" );
        FirebaseAnalytics.getInstance(dialog.getActivity()).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, aBundle);

        // The text is trimmed and lowercased before the checks; for example " Work " becomes
        // "work" and is treated as a duplicate of an existing "work".
        String tag = dialog.tagInput.getText().toString().trim().toLowerCase();
        if(tag.isEmpty()) {
            Toast.makeText(dialog.activity, R.string.empty_tag_error, Toast.LENGTH_LONG).show();
            return;
        }

        // Duplicates are checked only against this note's tags; a tag that exists on other notes
        // is simply attached to this one.
        if(dialog.noteTags.contains(tag)) {
            Toast.makeText(dialog.activity, dialog.getString(R.string.tag_exists, tag), Toast.LENGTH_LONG).show();
            return;
        }
        try {
            NoteDatabaseHelper helper = new NoteDatabaseHelper(dialog.activity, 0);
            helper.insertTag(dialog.noteName, tag);
            dialog.allTags = helper.getAllTags();
            dialog.noteTags = helper.getTagsForNote(dialog.noteName);
        } catch(SQLiteException e) {
            Toast.makeText(dialog.activity, e.toString(), Toast.LENGTH_LONG).show();
            Log.i("kuku", e.toString());
        }
        // The input is cleared and the lists are refreshed even when the insert threw.
        dialog.tagInput.setText("");
        dialog.refreshLists();
    }
}
