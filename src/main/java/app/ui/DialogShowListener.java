/*
 * Defers attaching a ClickAction, built with code 9 and the file list fragment, until the dialog's
 * show callback, then sets it on the dialog's negative (tag) button.
 */
package app.ui;

import app.actions.ClickAction;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 *   Sets a custom click listener on a dialog button once the dialog is shown
 */

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final FileListDialogFragment dialogFragment;
    public final AlertDialog dialog;

    public DialogShowListener(FileListDialogFragment dialogFragment, AlertDialog dialog) {
        this.dialogFragment = dialogFragment;
        this.dialog = dialog;
    }

    /**
     * Custom onClick listener set here because here we have access to the shown dialog.
     *
     * @param dialogInterface The dialog that was shown. Not used here.
     */

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The button is read only when onShow runs, after create() has made the dialog and it
        // has been displayed.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new ClickAction(9, dialogFragment));
    }

}
