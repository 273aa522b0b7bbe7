/*
 * Dialog button listener for the buttons that only close their dialog. The kind tells the call
 * sites apart.
 */
package app.prefs;

import android.content.DialogInterface;

public final class ButtonClickHandler implements DialogInterface.OnClickListener {
    public final int kind;

    public ButtonClickHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
