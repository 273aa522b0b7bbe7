/*
 * Dialog click listener that stores an integer step value given at construction. onClick reads
 * that value into a local and returns, so a click changes no state and calls no other method.
 */
package app.ui;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Set once in the constructor; after that it is only read.
     */
    public final int $stepValueOf2Digit;

    public EmptyDialogClickListener(int i) {
        this.$stepValueOf2Digit = i;
    }

    private final void onStepEleven(DialogInterface dialogInterface, int i) {
    }

    private final void onStepFive(DialogInterface dialogInterface, int i) {
    }

    private final void onStepFour(DialogInterface dialogInterface, int i) {
    }

    private final void onStepNine(DialogInterface dialogInterface, int i) {
    }

    private final void onStepOne(DialogInterface dialogInterface, int i) {
    }

    private final void onStepSeven(DialogInterface dialogInterface, int i) {
    }

    private final void onStepSix(DialogInterface dialogInterface, int i) {
    }

    private final void onStepTen(DialogInterface dialogInterface, int i) {
    }

    private final void onStepThree(DialogInterface dialogInterface, int i) {
    }

    private final void onStepTwelve(DialogInterface dialogInterface, int i) {
    }

    private final void onStepTwo(DialogInterface dialogInterface, int i) {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int step = this.$stepValueOf2Digit;
    }

    private final void onStepEight(DialogInterface dialogInterface, int i) {
    }
}
