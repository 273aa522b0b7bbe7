/*
 * Checks a date or time pattern typed into a settings field by trying to build a SimpleDateFormat
 * from it, rejecting empty text or any pattern the constructor refuses. On rejection it shows an
 * alert from the owning SettingsFragment's activity and returns false, so the preference keeps its
 * previous value.
 */
package app.ui;

import android.preference.Preference;

import com.renvenor.renvenor.R;

import java.text.SimpleDateFormat;

/**
 * Validating date and time formats
 */

public final class DateFormatValidator implements Preference.OnPreferenceChangeListener {

    /**
     * 0 selects the date branch and any other value the time branch; both branches run the same
     * test.
     */
    public final int mode;
    public final SettingsFragment fragment;

    public DateFormatValidator(SettingsFragment fragment, int mode) {
        super();
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String inputDataFormat = newValue.toString();
        boolean checkResult = false;
        // Zero means no error; any nonzero resource id triggers the alert below.
        int errorMessageId = 0;
        switch (mode) {
            case 0:
                // -- date format verification
                if (inputDataFormat.isEmpty()) {
                    errorMessageId = R.string.BADFORMAT;
                } else {
                    try {
                        // we throw away the date format instances, we only need a boolean
                        new SimpleDateFormat(inputDataFormat);
                        checkResult = true;
                    } catch (IllegalArgumentException e) {
                        errorMessageId = R.string.BADFORMAT;
                    }
                }
                break;
            default:
                // -- time format verification
                if (inputDataFormat.isEmpty()) {
                    errorMessageId = R.string.BADFORMAT;
                } else {
                    try {
                        // we throw away the time format instances, we only need a boolean
                        new SimpleDateFormat(inputDataFormat);
                        checkResult = true;
                    } catch (IllegalArgumentException e) {
                        errorMessageId = R.string.BADFORMAT;
                    }
                }

                break;
        }
        if (errorMessageId != 0) {
            UiHelper.showAlertDialog(fragment.getActivity(), R.string.BADFORMATTITLE, errorMessageId);
        }

        // Returning false tells the preference framework to discard the new value.
        return checkResult;
    }


}
