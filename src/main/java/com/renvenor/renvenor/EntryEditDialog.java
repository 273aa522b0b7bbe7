/*
 * Edits an existing note or creates a new one in NoteDatabase through a single dialog. An id in
 * the arguments selects edit mode, which inflates the layout with an id label and fills the fields
 * from the stored note. Without an id, entryId is -1 and the new-entry layout is used. On confirm,
 * title and body are checked, the note is updated or inserted with the language code, and the host
 * is told through onEntrySaved. onSaveInstanceState keeps the id and language code, so a recreated
 * dialog opens in the same mode.
 */
package com.renvenor.renvenor;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import np.NPFog;

public class EntryEditDialog extends DialogFragment {
    /**
     * -1 marks a new entry; any other value is the id of the note being edited.
     */
    private int entryId;
    private String langCode;
    EntryEditListener listener;
    View dialogView;
    TextView idView;
    EditText titleField;
    EditText bodyField;

    public interface EntryEditListener {
        public void onEntrySaved();
    }

    /**
     * Both binders look up the title and body fields with the same ids, so both layouts must
     * contain them.
     */
    private void bindNewEntryViews() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        dialogView = inflater.inflate(NPFog.d(2067938108), null);
        titleField = dialogView.findViewById(NPFog.d(2068134277));
        bodyField = dialogView.findViewById(NPFog.d(2068134299));
    }

    /**
     * The edit layout also holds idView, which shows the note id.
     */
    private void bindEditEntryViews() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        dialogView = inflater.inflate(NPFog.d(2067938066), null);
        idView = dialogView.findViewById(NPFog.d(2068134298));
        titleField = dialogView.findViewById(NPFog.d(2068134277));
        bodyField = dialogView.findViewById(NPFog.d(2068134299));
    }

    /**
     * Both overloads assign the listener, so it is set whichever one the platform calls. A host
     * without EntryEditListener fails with ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (EntryEditListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement NoticeDialogListener");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (EntryEditListener) context;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(context.toString()
                    + " must implement NoticeDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        final AlertDialog.Builder builder
                = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();

        // A null state means first creation, so mode and data come from the arguments; otherwise
        // they come from what onSaveInstanceState stored.
        if(savedInstanceState == null) {
            langCode = getArguments().getString("LANG_CODE");
            if(getArguments().containsKey("id")) {
                // The arguments carry the id as a long, and it is narrowed to int for the database
                // calls and the saved state.
                entryId = (int)getArguments().getLong("id");
                bindEditEntryViews();
                NoteDatabase noteDb = null;
                try {
                    noteDb = new NoteDatabase(getActivity());
                    SQLiteDatabase db = noteDb.getReadableDatabase();
                    NoteRecord entry = NoteDatabase.getNote(db, entryId);
                    // The connection is closed right after the read, before the views are filled
                    // from the returned record.
                    db.close();
                    idView.setText(Integer.toString(entry.id));
                    titleField.setText(entry.title);
                    bodyField.setText(entry.body);
                    builder.setTitle(R.string.edit_entry);
                } catch(SQLiteException ex) {
                    // On failure the edit layout stays, but the fields are not filled and the
                    // edit-mode builder call is skipped.
                    if (noteDb != null) noteDb.close();
                    Toast.makeText(getActivity(), "Database unavailable", Toast.LENGTH_SHORT).show();
                }
            } else {
                entryId = -1;
                builder.setTitle(R.string.new_entry);
                bindNewEntryViews();
                titleField.setText("");
                bodyField.setText("");
            }
        } else {
            langCode = savedInstanceState.getString("LANG_CODE");
            if(savedInstanceState.containsKey("id")) {
                // The saved state stores the id with putInt, so it must be read with getInt.
                // getLong would find no long value and return 0.
                entryId = savedInstanceState.getInt("id");
                bindEditEntryViews();
                // On restore only the id label is set; title and body are not reloaded from the
                // database.
                idView.setText(Integer.toString(entryId));
                builder.setTitle(R.string.edit_entry);
            } else {
                entryId = -1;
                bindNewEntryViews();
                builder.setTitle(R.string.new_entry);
            }
        }

        builder.setView(dialogView)
                    // Add action buttons
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // If either field is empty, a toast is shown and nothing is
                                // written.
                                if(titleField.getText().length() == 0 || bodyField.getText().length() == 0) {
                                    Toast.makeText(getActivity(), R.string.empty_input,
                                            Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                try {
                                    // entryId chooses update or insert. Both paths close the
                                    // database and only then notify the host.
                                    if (entryId != -1) {
                                        NoteDatabase noteDb = new NoteDatabase(getActivity());
                                        SQLiteDatabase db = noteDb.getWritableDatabase();
                                        NoteDatabase.updateNote(db, langCode, titleField.getText().toString(),
                                                bodyField.getText().toString(), entryId);
                                        db.close();
                                        listener.onEntrySaved();
                                    } else {
                                        NoteDatabase noteDb = new NoteDatabase(getActivity());
                                        SQLiteDatabase db = noteDb.getWritableDatabase();
                                        NoteDatabase.insertNote(db, langCode, titleField.getText().toString(),
                                                bodyField.getText().toString());
                                        db.close();
                                        listener.onEntrySaved();
                                    }
                                } catch(SQLiteException ex) {
                                    Toast.makeText(getActivity(), "Database unavailable", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                )
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // A new entry has no id, so a restored dialog stays in new-entry mode
        if (entryId != -1) {
            outState.putInt("id", entryId);
        }
        // The language code is saved whatever the mode, since both the update and insert writes
        // pass it.
        outState.putString("LANG_CODE", langCode);
    }
}
