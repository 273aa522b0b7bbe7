/*
 * Host of the replacement edit dialog: reloads its list after a pair was saved.
 */
package app.ui;

public interface EntryEditListener {
    void reloadCursor();
}
