/*
 * The host that the note editor (RecEdit) is handed for closing navigation; MainActivity implements it.
 */
package app.ui;

public interface OnNavigationHandler {
}
