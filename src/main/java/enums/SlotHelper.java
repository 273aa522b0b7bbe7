/*
 * Maps the 1-based edit-key codes that MainActivity.setupTouch receives (1 space, 2 backspace,
 * 3 left, 4 right, 5 delete) to the 0-based slot that picks the button and its action.
 */
package enums;

public final class SlotHelper {
    private SlotHelper() {
    }

    public static int ordinal(int code) {
        return code - 1;
    }
}
