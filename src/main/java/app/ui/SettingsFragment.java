/*
 * Loads the preferences screen from XML, removes options the running API level cannot use, then
 * enables or disables the premium options according to the PREM_MODE flag in the default shared
 * preferences. The date and time stamp format fields get DateFormatValidator listeners so bad
 * patterns are rejected before they are saved.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;

import com.renvenor.renvenor.R;

/**
 * Preferences setting fragment
 */

public class SettingsFragment extends PreferenceFragment {
    /**
     * The DARK_MODE switch, enabled or disabled together with the other premium options.
     */
    public SwitchPreference darkMode;

    public SettingsFragment() { super(); }

    /**
     * onCreate override
     * @param savedInstanceState - required for super call
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Load the preferences from an XML resource
        addPreferencesFromResource(R.xml.preferences);
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Premium state is off when the flag has never been stored.
        boolean premiumOn = sharedPrefs.getBoolean("PREM_MODE", false);
        // Each key must exist in the preferences XML with the cast type, since the lookups below
        // are used without null checks.
        darkMode = (SwitchPreference) findPreference("DARK_MODE");
        SwitchPreference keepScreen = (SwitchPreference) findPreference("SCREEN_ON");
        SwitchPreference defineMail = (SwitchPreference) findPreference("DEFINE_MAIL");
        EditTextPreference mailTo = (EditTextPreference) findPreference("MAILTO");
        SwitchPreference counterOn = (SwitchPreference) findPreference("COUNTER_ON");
        SwitchPreference bluetooth = (SwitchPreference) findPreference("BLUETOOTH");
        SwitchPreference dateStamp = (SwitchPreference) findPreference("DATE_STAMP");
        SwitchPreference offlineRecognition = (SwitchPreference) findPreference("OFFLINE_MODE");
        SwitchPreference autoPunct = (SwitchPreference) findPreference("AUTO_PUNCTUATION");
        SwitchPreference punctQuality = (SwitchPreference) findPreference("PUNCTUATION_QUALITY");
        SwitchPreference blockOffensive = (SwitchPreference) findPreference("BLOCK_OFFENSIVE");
        SwitchPreference blockDndExit = (SwitchPreference) findPreference("NEW_MODE");
        PreferenceGroup screen = getPreferenceScreen();
        EditTextPreference datestampFormat = (EditTextPreference) findPreference("DATESTAMP_FORMAT");
        EditTextPreference timestampFormat = (EditTextPreference) findPreference("TIMESTAMP_FORMAT");
        // -- Block offensive option is shown only for API above 32
        if (!VersionFlags.isSdkAbove32) {
            screen.removePreference(blockOffensive);
        }        // -- Settings option that is available only for API version 24+
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            screen.removePreference(blockDndExit);
        }
        // -- Premium settings category
        // -- Settings option that is available only for API version 23+
        // Offline recognition sits in the premium category, so it is removed from that category
        // rather than from the root screen.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            PreferenceCategory premiumSettings = (PreferenceCategory) findPreference("pref_key_premium_settings");
            premiumSettings.removePreference(offlineRecognition);
        }
        // -- Settings for Auto Punctuation option that is available only for API version 33+
        // Below API 33 both punctuation options are removed, using a fresh lookup of the premium
        // category.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            PreferenceCategory premiumSettings = (PreferenceCategory) findPreference("pref_key_premium_settings");
            premiumSettings.removePreference(autoPunct);
            premiumSettings.removePreference(punctQuality);

        }
        // -- Enable the premium settings
        if (premiumOn) {
            darkMode.setEnabled(true);
            keepScreen.setEnabled(true);
            defineMail.setEnabled(true);
            mailTo.setEnabled(true);
            counterOn.setEnabled(true);
            bluetooth.setEnabled(true);
            dateStamp.setEnabled(true);
            // This guard mirrors the removal above: below API 23 offlineRecognition is no longer
            // on screen, so it is left untouched.
            if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) {
                offlineRecognition.setEnabled(true);
            }
        } else{ // -- Disable premium settings
            darkMode.setEnabled(false);
            keepScreen.setEnabled(false);
            defineMail.setEnabled(false);
            mailTo.setEnabled(false);
            counterOn.setEnabled(false);
            bluetooth.setEnabled(false);
            dateStamp.setEnabled(false);
            if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) {
                offlineRecognition.setEnabled(false);
            }
        }
        // -- Specify preference change listeners
        datestampFormat.setOnPreferenceChangeListener(new DateFormatValidator(this, 0));
        timestampFormat.setOnPreferenceChangeListener(new DateFormatValidator(this,1));
    }

    /**
     * The int argument is ignored; the fragment ends up as with the no-argument constructor.
     */
    public SettingsFragment(int i) {}

}
