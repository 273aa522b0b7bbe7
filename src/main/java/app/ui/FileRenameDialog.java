/*
 * Asks for a file name in an editable field, prefilled from the "oldfilename" argument. The
 * "action" argument chooses the title: a split-specific title when it equals R.id.menu_split, a
 * rename title otherwise. The yes button is handed the field and this fragment through
 * DialogItemListener. The host must implement FileRenameDialogListener; otherwise attaching throws a
 * ClassCastException.
 */
package app.ui;

import app.prefs.ButtonClickHandler;
import app.prefs.DialogItemListener;
import com.renvenor.renvenor.R;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

public class FileRenameDialog extends DialogFragment {
    public FileRenameDialogListener mListener;
    /**
     * Read from the arguments in onCreateDialog and kept on the fragment, so the value is
     * available after creation.
     */
    public int action;

    public FileRenameDialog() {
    }

    public FileRenameDialog(int i) {
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Both onAttach overloads cast the host the same way, so the listener is set whichever
            // one the platform calls.
            mListener = (FileRenameDialogListener)activity;
        } catch(ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement NoticeDialogListener");
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (FileRenameDialogListener)context;
        } catch(ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement NoticeDialogListener");
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View rename_view = inflater.inflate(R.layout.rename_file, null);
        EditText new_name = rename_view.findViewById(R.id.new_name);
        action = getArguments().getInt("action");
        if(action == R.id.menu_split)
            builder.setTitle(R.string.new_split_filename);
        else
            builder.setTitle(R.string.menu_rename);
        // The field is prefilled only on first creation, so on recreation the prefill does not
        // overwrite text the user already typed.
        if(savedInstanceState == null)
            new_name.setText(getArguments().getString("oldfilename"));
        builder.setView(rename_view);

        // The listener receives the EditText itself rather than its current text, so the name is
        // read when the button is pressed.
        builder.setPositiveButton(android.R.string.yes, new DialogItemListener(this, 1, new_name));
        builder.setNegativeButton(android.R.string.cancel, new ButtonClickHandler(3));
        return builder.create();
    }
}
