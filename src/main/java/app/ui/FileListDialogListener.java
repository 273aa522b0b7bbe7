/*
 * Marks the activity that hosts FileListDialogFragment; the dialog casts its host to it when it
 * is attached.
 */
package app.ui;

public interface FileListDialogListener {
}
