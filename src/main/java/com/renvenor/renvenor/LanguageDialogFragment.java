/*
 * Shows a single-choice list of language names and reports the chosen one to the host activity
 * through OnLanguageSelectedListener. The host becomes the listener when the fragment attaches, so
 * it must implement the interface before the dialog is built. Rows come from every third element
 * of LanguageCodes.entries, starting at 0, and the stored language code picks the preselected row;
 * choosing a row sends back the element just after that name.
 */
package com.renvenor.renvenor;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class LanguageDialogFragment extends DialogFragment {
    /* Listener interface. */
    public interface OnLanguageSelectedListener {
        void onLanguageSelected(String language);
    }

    /* Listener instance. */
    OnLanguageSelectedListener listener;

    /**
     * Both attach overloads do the same cast, so the listener is set whichever one the platform
     * calls; a host without the interface makes attaching fail with ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Verify that the host activity implements the callback interface
        try {
            // Instantiate the OnLanguageSelectedListener so we can send events to the host
            listener = (OnLanguageSelectedListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement NoticeDialogListener");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Verify that the host activity implements the callback interface
        try {
            // Instantiate the OnLanguageSelectedListener so we can send events to the host
            listener = (OnLanguageSelectedListener) context;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(context.toString()
                    + " must implement NoticeDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        List languages = new ArrayList();

        // Find selected item.
        int selectedItem = LanguageCodes.findIndex(getActivity().getSharedPreferences("com.renvenor.renvenor", Context.MODE_PRIVATE).getString("SEC_LANG_CODE", ""), 0);

        // What language names to show; entries come in groups of three.
        for (int i = 0; i < LanguageCodes.entries.length; i += 3) {
            languages.add(LanguageCodes.entries[i]);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, languages);

        builder.setTitle(2131951665).setSingleChoiceItems(adapter, selectedItem, new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) {
            // Row which maps back to the triple starting at which * 3; for example row 2 reads
            // entries[7], the second element of the third triple, which holds only while the list
            // has one row per triple in order.
            listener.onLanguageSelected(LanguageCodes.entries[1 + which * 3]);
            // The dialog closes as soon as a row is picked, with no separate confirm step.
            dialog.cancel();
        } }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // Create the AlertDialog object and return it
        return builder.create();
    }
}
