/*
 * Dialog button listener that only closes its dialog through TagDialogFragment.dismissDialog and
 * ignores which button was pressed.
 */
package com.renvenor.renvenor;

import android.content.DialogInterface;

public final class DismissOnClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        TagDialogFragment.dismissDialog(dialogInterface, i);
    }
}
