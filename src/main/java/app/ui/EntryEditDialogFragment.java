/*
 * Builds the add-or-edit dialog for a substitution rule, picking one of two layouts by whether an
 * id names an existing rule. For an existing rule it loads the row through NoteDatabaseHelper and
 * prefills the fields; for a new one it sets entryId to -1 and clears them. onSaveInstanceState
 * writes the id and language code so the dialog can be rebuilt after recreation, and the confirm
 * button hands this fragment to an OkClickListener with code 5. The host activity must implement
 * EntryEditListener.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.prefs.OkClickListener;

import com.renvenor.renvenor.R;
import notebook.Replacement;

/**
 * Custom Dialog fragment for creating or editing substitution entries
 */

public class EntryEditDialogFragment extends DialogFragment {

    public EntryEditListener listener;
    public String langCode;
    public View dialogView; // View instance used to get the views of the edit dialog Layout
    public EditText nameField;
    public EditText valueField;
    public TextView titleView;
    /**
     * -1 marks a new entry; any other value is the database id of the rule being edited.
     */
    public int entryId;

    public EntryEditDialogFragment() {

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        androidx.appcompat.app.AlertDialog.Builder editDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // -- Retrieve the language code from arguments if we create a new fragment
        if (savedInstanceState == null) {
            // A freshly created dialog requires arguments with LANG_CODE; id is optional.
            langCode = getArguments().getString("LANG_CODE");
            // -- Retrieve the database id from arguments if we edit an existing entry
            if (getArguments().containsKey("id")) {
                long selectedId = getArguments().getLong("id");
                entryId = (int) selectedId; // we always restrict id to int value
                // The edit layout must be inflated first, because titleView, nameField and
                // valueField only exist after inflation.
                inflateEditEntryView();
                SQLiteOpenHelper noteHelper = null;
                try {
                    // -- Retrieve the property values of the replacement rule identified by id
                    noteHelper = new NoteDatabaseHelper(getActivity(), 0);
                    SQLiteDatabase db = noteHelper.getReadableDatabase();
                    Replacement rule = NoteDatabaseHelper.loadReplacement(db, entryId);
                    db.close();
                    // -- Prepopulate the order number, name string and value string in the edit dialog
                    titleView.setText(Integer.toString(rule.id));
                    nameField.setText(rule.from);
                    valueField.setText(rule.to);
                    editDialogBuilder.setTitle(R.string.EDT);
                } catch (SQLiteException sqle) {
                    // On a database error only a toast is shown, and the dialog still opens with
                    // the edit layout and empty fields.
                    if (noteHelper != null) noteHelper.close();
                    Toast toastAboutError = Toast.makeText(getActivity(), "Database unavailable",Toast.LENGTH_SHORT);
                    toastAboutError.show();
                }
            } else { // new entry instead of id variable the -1 code will be stored which is assumed for CREATE
                entryId = -1;
                editDialogBuilder.setTitle(R.string.ADD_ENTRY);
                inflateNewEntryView();
                nameField.setText("");
                valueField.setText("");
            }

        } else {
            // -- fragment was rematerialized from a savedInstanceState
            langCode = savedInstanceState.getString("LANG_CODE");
            if (savedInstanceState.containsKey("id")) {
                // A restored dialog gets only the id back: name and value are not reloaded from
                // the database, and the order number view shows the id.
                entryId = savedInstanceState.getInt("id");
                inflateEditEntryView();
                titleView.setText(Integer.toString(entryId));
                editDialogBuilder.setTitle(R.string.EDT);
            } else {
                entryId = -1;
                inflateNewEntryView();
                editDialogBuilder.setTitle(R.string.ADD_ENTRY);
            }
        }
        editDialogBuilder.setView(dialogView);

        // -- confirm button
        editDialogBuilder.setPositiveButton(android.R.string.yes, new OkClickListener(5, this));
        // -- Cancel button
        editDialogBuilder.setNegativeButton(android.R.string.cancel, new EmptyDialogClickListener(6));
        return editDialogBuilder.create();
    }
    public final void inflateNewEntryView() {
        dialogView = getActivity().getLayoutInflater().inflate(R.layout.add_entry_dialog, null);
        nameField = dialogView.findViewById(R.id.dialogLHSBox);
        valueField = dialogView.findViewById(R.id.dialogRHSBox);
    }
    public final void inflateEditEntryView(){
        dialogView = getActivity().getLayoutInflater().inflate(R.layout.del_entry_dialog, null);
        titleView = dialogView.findViewById(R.id.dialogOrdinal);
        nameField = dialogView.findViewById(R.id.dialogLHSBox);
        valueField = dialogView.findViewById(R.id.dialogRHSBox);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // -- A new entry (-1) is saved without id so it is restored as a new entry
        if (entryId != -1) {
            outState.putInt("id",entryId);
        }
        outState.putString("LANG_CODE", langCode);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // -- Verify that the host activity implements the callback interface
        try {
            // Same cast as the Activity overload below, so attachment throws whichever one the
            // platform calls.
            listener = (EntryEditListener) context;
        } catch (ClassCastException e) { // The host Activity does not implement the Listener interface
            throw new ClassCastException(context.toString()
                    + " must implement NoticeDialogListener");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // -- Verify that the host activity implements the callback interface
        try {
            listener = (EntryEditListener) activity;
        } catch (ClassCastException e) { // The host Activity does not implement the Listener interface
            throw new ClassCastException(activity.toString()
                    + " must implement NoticeDialogListener");
        }
    }

    /**
     * The int argument is ignored.
     */
    public EntryEditDialogFragment(int i) {}

}
