/*
 * Dialog click listener that stores an integer code given at construction. onClick does nothing,
 * so a click changes no state and calls no other method.
 */
package app.ui;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Set once in the constructor; nothing reads it.
     */
    public final int code;

    public EmptyDialogClickListener(int code) {
        this.code = code;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
