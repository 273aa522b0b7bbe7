/*
 * When the wrapped AlertDialog is shown, passes the owning FileListDialog, that dialog and the
 * shown dialog interface to the static FileListDialog.onDialogShown.
 */
package com.renvenor.renvenor;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final FileListDialog owner;

    public final AlertDialog dialog;

    public DialogShowListener(FileListDialog owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface shownDialog) {
        FileListDialog.onDialogShown(this.owner, this.dialog, shownDialog);
    }
}
