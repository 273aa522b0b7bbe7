/*
 * Marks the activity that hosts the app's dialog fragments; the dialogs cast their host to it
 * when they are attached.
 */
package app.ui;

public interface OnSpeechListener {
}
