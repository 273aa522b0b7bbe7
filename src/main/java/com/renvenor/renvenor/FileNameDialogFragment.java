/*
 * Asks for a file name in a dialog with one text field and hands the text, with an action code, to
 * the host activity through OnFileNameEnteredListener. The caller must put an int "action" and a
 * String "oldfilename" into the arguments; the action picks one of two titles and is echoed back
 * unchanged, so the host knows which operation the name belongs to. The host becomes the listener
 * on attach and must implement the interface.
 */
package com.renvenor.renvenor;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import np.NPFog;

public class FileNameDialogFragment extends DialogFragment {
    /* Listener interface. */
    public interface OnFileNameEnteredListener {
        void onFileNameEntered(String fileName, int action);
    }

    /* Listener instance. */
    OnFileNameEnteredListener listener;

    /* Type of operation performed. */
    private int action;

    /**
     * Both attach overloads do the same cast, so the listener is set whichever one the platform
     * calls; a host without the interface makes attaching fail with ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Verify that the host activity implements the callback interface
        try {
            // Instantiate the OnFileNameEnteredListener so we can send events to the host
            listener = (OnFileNameEnteredListener) activity;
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
            // Instantiate the OnFileNameEnteredListener so we can send events to the host
            listener = (OnFileNameEnteredListener) context;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(context.toString()
                    + " must implement NoticeDialogListener");
        }
    }

	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflate and set the basic layout for the dialog
        final View dialogView = inflater.inflate(NPFog.d(2067938189), null);

        final EditText editText = dialogView.findViewById(NPFog.d(2068134766));

        // Which title to use.
        action = getArguments().getInt("action");
        // Only R.id.recv gets the first title; any other value, including 0 when the key is
        // missing, gets the second.
        if (action == R.id.recv) {
            builder.setTitle(2131952179);
        } else {
            builder.setTitle(2131951670);
        }

        // Restore previous name.
        if (savedInstanceState == null) {
            editText.setText(getArguments().getString("oldfilename"));
        }

        // Set up the buttons
        builder.setView(dialogView).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sent the user entered file name to the host activity.
                listener.onFileNameEntered(editText.getText().toString(), action);
            }
        }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // Create the AlertDialog object and return it
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }
}
