/*
 * Shows a dialog for editing the tags of one note, whose name arrives in the notename argument.
 * onCreateDialog builds two lists, every known tag and the note's own tags, loads both from
 * TagDatabase, and wires the handlers: typing a tag or tapping one in the full list attaches it,
 * and tapping one in the note list asks before detaching it. Each change writes through a fresh
 * TagDatabase and reloads the affected lists, then the adapters are rebuilt so the views show the
 * reloaded data. The fields are filled in onCreateDialog, which must run before any handler.
 */
package com.renvenor.renvenor;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import np.NPFog;

public class TagDialogFragment extends DialogFragment {
    ListView allTagsList;
    ListView noteTagsList;
    EditText tagInput;

    Context context;

    ArrayAdapter allTagsAdapter;
    ArrayAdapter noteTagsAdapter;

    String noteName;

    /**
     * Replaced with new lists after each database read, so adapters built on the old lists go
     * stale until they are rebuilt.
     */
    List allTags;
    List noteTags;

    public static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    private void addTag() {
        Bundle b = new Bundle();
        b.putString(FirebaseAnalytics.Param.ITEM_ID, "addtag");
        b.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "feature");
        FirebaseAnalytics.getInstance(getActivity()).logEvent("select_content", b);

        // Tags are stored trimmed and lower-case, so " Work " and "work" count as the same tag.
        String tag = tagInput.getText().toString().trim().toLowerCase();

        if (tag.isEmpty()) {
            Toast.makeText(context, R.string.wrongTagName, Toast.LENGTH_LONG).show();
            return;
        }

        // Checked against the note's tags only; a tag already known to the full list may still be
        // attached here.
        if (noteTags.contains(tag)) {
            Toast.makeText(context, getString(NPFog.d(2069641661), tag), Toast.LENGTH_LONG).show();
            return;
        }

        try {
            TagDatabase db = new TagDatabase(context);
            db.insertTag(noteName, tag);
            // Both lists are reloaded because the tag may be new to the full list as well as to
            // the note.
            allTags = db.getAllTags();
            noteTags = db.getNoteTags(noteName);
        } catch (SQLiteException e) {
            Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
            Log.i("kuku", e.toString());
        }

        tagInput.setText("");
        refreshAdapters();
    }

    private void removeTag(String tag) {
        try {
            TagDatabase db = new TagDatabase(context);
            db.deleteTag(noteName, tag);
            noteTags = db.getNoteTags(noteName);
            allTags = db.getAllTags();
        } catch (SQLiteException e) {
            Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
            Log.i("kuku", e.toString());
            // On failure the lists were not reloaded, so the redraw is skipped.
            return;
        }
        refreshAdapters();
    }

    private void refreshAdapters() {
        // New adapters are needed because the lists are new objects, not edits of the ones the old
        // adapters hold.
        allTagsAdapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, allTags);
        noteTagsAdapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, noteTags);

        allTagsList.setAdapter(allTagsAdapter);
        noteTagsList.setAdapter(noteTagsAdapter);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        context = getActivity();
        // Requires the fragment to have been given arguments; notename selects whose tags are
        // edited.
        noteName = getArguments().getString("notename");

        LayoutInflater inflater = LayoutInflater.from(context);
        View tagForm = inflater.inflate(NPFog.d(2067938068), null);

        allTagsList = tagForm.findViewById(NPFog.d(2068134609));
        noteTagsList = tagForm.findViewById(NPFog.d(2068134615));

        tagInput = tagForm.findViewById(NPFog.d(2068134252));
        tagInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Responds to the keyboard's Done action or to a hardware Enter key-down; key-up
                // is ignored so one press adds the tag once, and returning true consumes the
                // event.
                if ((actionId == EditorInfo.IME_ACTION_DONE) ||
                        ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN))) {
                    addTag();
                    return true;
                }
                return false;
            }
        });

        ImageButton addButton = tagForm.findViewById(NPFog.d(2068134693));
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTag();
            }
        });

        try {
            TagDatabase db = new TagDatabase(context);
            allTags = db.getAllTags();
            noteTags = db.getNoteTags(noteName);
        } catch (SQLiteException e) {
            Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
            Log.i("kuku", e.toString());
            // Empty lists keep the adapters and click handlers working when the database cannot be
            // read.
            allTags = new ArrayList();
            noteTags = new ArrayList();
        }

        refreshAdapters();

        allTagsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes allTags, which matches the view because its adapter was
                // built from that same list.
                String tag = (String) allTags.get(position);

                if (noteTags.contains(tag)) {
                    Toast.makeText(context, getString(NPFog.d(2069641661), tag), Toast.LENGTH_LONG).show();
                    return;
                }

                try {
                    TagDatabase db = new TagDatabase(context);
                    db.insertTag(noteName, tag);
                    // Only the note's list is reloaded, since attaching an existing tag cannot
                    // change the full list.
                    noteTags = db.getNoteTags(noteName);
                } catch (SQLiteException e) {
                    Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
                    Log.i("kuku", e.toString());
                    return;
                }

                noteTagsAdapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, noteTags);
                noteTagsList.setAdapter(noteTagsAdapter);
            }
        });

        noteTagsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Final so the confirmation's button listener can capture it; removal happens only
                // if yes is tapped.
                final String tag = (String) noteTags.get(position);

                new AlertDialog.Builder(context)
                        .setTitle(R.string.tagRemoval)
                        .setMessage(getString(NPFog.d(2069642003), tag))
                        .setPositiveButton(android.R.string.yes,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        removeTag(tag);
                                    }
                                })
                        .setNegativeButton(android.R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        });

        // The outer dialog hosts the inflated form; its OK button only dismisses it, because every
        // change has already been written.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(tagForm)
                .setTitle(R.string.tagList)
                .setPositiveButton("OK", new DismissOnClickListener());
        return builder.create();
    }
}
