/*
 * Defers attaching a ClickAction, built with code 9 and the file list fragment, until the dialog's
 * show callback, then sets it on a view reached through the dialog's nested fields.
 */
package app.ui;

import app.actions.ClickAction;

import android.content.DialogInterface;

/**
 *   Sets a custom click listener on a dialog button once the dialog is shown
 */

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final FileListDialogFragment dialogFragment;
    public final h.i dialog;

    public DialogShowListener(FileListDialogFragment dialogFragment, h.i dialog) {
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
        // The nested fields are read only when onShow runs, after builder.g() has created the
        // dialog and it has been displayed.
        dialog.g.l.setOnClickListener(new ClickAction(9, dialogFragment));
    }

}
