/*
 * Mutable holder for a setting's title, summary, enabled flag, value range, step and default.
 */
package app.ui;

public final class SettingsState {
    public int defaultValue;
    public boolean enabled;
    public int maxValue;
    public int minValue;
    public int step;
    public String summary;
    public String title;
}
