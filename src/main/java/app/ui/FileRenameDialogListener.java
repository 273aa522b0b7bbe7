/*
 * Marks the activity that hosts FileRenameDialog; the dialog casts its host to it when it is
 * attached.
 */
package app.ui;

public interface FileRenameDialogListener {
}
