/*
 * Dialog button listener for the buttons that only close their dialog. The kind tells the call
 * sites apart; the target is the dialog's owner where a call site passes one.
 */
package app.prefs;

import android.content.DialogInterface;

public final class ButtonClickHandler implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public ButtonClickHandler(int kind) {
        this(kind, null);
    }

    public ButtonClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
