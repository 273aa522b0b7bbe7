/*
 * Builds the settings screen from the prefs XML resource. It removes entries that the build flags
 * or the device API level rule out, and enables the feature switches only when PREM_MODE is true
 * in the default shared preferences. Change listeners on the date and time stamp format fields
 * refuse empty patterns and patterns SimpleDateFormat rejects. An edit made through this screen
 * therefore only stores a pattern that parsed.
 */
package com.renvenor.renvenor;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;

import java.text.SimpleDateFormat;

public class SettingsFragment extends PreferenceFragment {
    SwitchPreference darkModePref;

    @Override
    public void onCreate(final Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.prefs);
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // This is false when the key was never written, which leaves the switches disabled.
        boolean premMode = settings.getBoolean("PREM_MODE", false);
        darkModePref = (SwitchPreference)findPreference("DARK_MODE");
        SwitchPreference screenOnPref = (SwitchPreference)findPreference("SCREEN_ON");
        SwitchPreference defineEmailPref = (SwitchPreference)findPreference("DEFINE_MAIL");
        EditTextPreference mailToPref = (EditTextPreference)findPreference("MAILTO");
        SwitchPreference counterOnPref = (SwitchPreference)findPreference("COUNTER_ON");
        SwitchPreference bluetoothPref = (SwitchPreference)findPreference("BLUETOOTH");
        SwitchPreference datestampPref = (SwitchPreference)findPreference("DATE_STAMP");
        SwitchPreference offlinePref = (SwitchPreference)findPreference("OFFLINE_MODE");
        SwitchPreference autoPunctPref = (SwitchPreference)findPreference("AUTO_PUNCTUATION");
        SwitchPreference blockOffensive = (SwitchPreference)findPreference("BLOCK_OFFENSIVE");
        SwitchPreference newModePref = (SwitchPreference)findPreference("NEW_MODE");
        PreferenceGroup rootGroup = getPreferenceScreen();
        EditTextPreference datestampFormat = (EditTextPreference)findPreference("DATESTAMP_FORMAT");
        EditTextPreference timestampFormat = (EditTextPreference)findPreference("TIMESTAMP_FORMAT");

        // Removing an entry only hides it; any value already stored under its key stays in the
        // preferences.
        if(!AppFlags.offensiveFilterSupported) {
            rootGroup.removePreference(blockOffensive);
        }

        if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            rootGroup.removePreference(newModePref);
        }

        // OFFLINE_MODE sits in the premium category, so it is removed from that category rather
        // than from the root group.
        if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            PreferenceCategory category = (PreferenceCategory)findPreference("pref_key_premium_settings");
            category.removePreference(offlinePref);
        }

        // AUTO_PUNCTUATION is shown only from API 33, and it is also removed from the premium
        // category.
        if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            PreferenceCategory category = (PreferenceCategory)findPreference("pref_key_premium_settings");
            category.removePreference(autoPunctPref);
        }

        // Both branches set every switch explicitly, so the enabled state follows PREM_MODE
        // whatever the XML declares.
        if(premMode) {
            darkModePref.setEnabled(true);
            screenOnPref.setEnabled(true);
            defineEmailPref.setEnabled(true);
            mailToPref.setEnabled(true);
            counterOnPref.setEnabled(true);
            bluetoothPref.setEnabled(true);
            datestampPref.setEnabled(true);
            // This is guarded to match the removal above, so offlinePref is changed only when it
            // is on screen.
            if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                offlinePref.setEnabled(true);
        } else {
            darkModePref.setEnabled(false);
            screenOnPref.setEnabled(false);
            defineEmailPref.setEnabled(false);
            mailToPref.setEnabled(false);
            counterOnPref.setEnabled(false);
            bluetoothPref.setEnabled(false);
            datestampPref.setEnabled(false);
            if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                offlinePref.setEnabled(false);
        }

        datestampFormat.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                String val = newValue.toString();
                if(val.isEmpty()) {
                    WindowInsetsUtils.showAlertDialog(R.string.title_incorrect_value, R.string.msg_incorrect_value, getActivity());
                    // Returning false rejects the edit and keeps the previous value.
                    return false;
                }

                try {
                    // The constructor serves only as a validator. It throws
                    // IllegalArgumentException for a malformed pattern, such as an unclosed quote,
                    // and the instance is then discarded. A pattern like yyyy-MM-dd passes.
                    SimpleDateFormat fmt = new SimpleDateFormat(val);
                    return true;
                } catch(IllegalArgumentException ex) {
                    WindowInsetsUtils.showAlertDialog(R.string.title_incorrect_value, R.string.msg_incorrect_value, getActivity());
                }
                // This line is reached only after the catch block has shown the alert.
                return false;
            }
        });

        // The time stamp format follows the same rules: an empty or unparseable pattern is refused
        // with the same alert.
        timestampFormat.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                String val = newValue.toString();
                if(val.isEmpty()) {
                    WindowInsetsUtils.showAlertDialog(R.string.title_incorrect_value, R.string.msg_incorrect_value, getActivity());
                    return false;
                }

                try {
                    SimpleDateFormat fmt = new SimpleDateFormat(val);
                    return true;
                } catch(IllegalArgumentException ex) {
                    WindowInsetsUtils.showAlertDialog(R.string.title_incorrect_value, R.string.msg_incorrect_value, getActivity());
                }
                return false;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
