/*
 * Host of the language picker: receives the language code chosen in the list.
 */
package app.ui;

public interface NoticeDialogListener {
    void onLanguageSelected(String languageCode);
}
