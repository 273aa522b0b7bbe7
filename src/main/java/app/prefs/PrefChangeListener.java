/*
 * Reacts to SharedPreferences changes in one of two modes, chosen by the int passed to the
 * constructor. Type 0 was the ads library's own watcher of its preference files (PrefsRegistry),
 * which the library runs itself, so here it does nothing. With any other type, target is a
 * MainActivity, argument its SharedPreferences, and each
 * recognised key is copied into an activity field. Some of those changes also log an analytics
 * event, rebuild the recognizer, swap the Bluetooth controller or switch night mode; unrecognised
 * keys are ignored.
 */
package app.prefs;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.renvenor.renvenor.MainActivity;

import app.ui.BluetoothScoController;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class PrefChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    // 0: the ads library's preference-file watcher, a no-op here; otherwise applies settings to MainActivity
    public final int type;
    public final Object target;
    public final Object argument;

    /**
     * The parameters come in the order target, type, argument, which differs from the order of the
     * fields.
     */
    public PrefChangeListener(Object target, int type, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        switch (this.type) {
            case 0:
                return;
            default: {
                MainActivity activity = (MainActivity) this.target;
                // A switch on a String needs key to be non-null, because a null key throws
                // NullPointerException here.
                switch (key) {
                    case "NEW_MODE":
                        activity.newMode = sharedPreferences.getBoolean("NEW_MODE", false);
                        break;
                    case "PUNCTUATION_QUALITY":
                        activity.qualityPunctuation = sharedPreferences.getBoolean("PUNCTUATION_QUALITY", false);
                        break;
                    case "AUTO_PUNCTUATION":
                        activity.autoPunctuation = sharedPreferences.getBoolean("AUTO_PUNCTUATION", false);
                        break;
                    case "READ_CURSOR": {
                        activity.readCursor = sharedPreferences.getBoolean("READ_CURSOR", false);
                        Bundle bundle = new Bundle();
                        // For example, the event is logged with item_id "readcursor=true" and
                        // content_type "prefs".
                        bundle.putString("item_id", "readcursor=" + activity.readCursor);
                        bundle.putString("content_type", "prefs");
                        activity.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                        break;
                    }
                    case "HISTORY_SIZE": {
                        // This key is read from the SharedPreferences held in argument, not from
                        // the one passed in. The stored string is parsed as an int, so "5" (also
                        // the default) gives 5, and a non-numeric value throws
                        // NumberFormatException.
                        activity.historySize = Integer.parseInt(((SharedPreferences) this.argument).getString("HISTORY_SIZE", "5"));
                        Bundle bundle = new Bundle();
                        bundle.putString("item_id", "hist=" + activity.historySize);
                        bundle.putString("content_type", "prefs");
                        activity.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                        break;
                    }
                    case "BLUETOOTH":
                        // Each time the key turns true, a fresh BluetoothScoController is created;
                        // turning it false drops the reference.
                        if (sharedPreferences.getBoolean("BLUETOOTH", false)) {
                            activity.bluetoothEnabled = true;
                            activity.bluetoothHelper = new BluetoothScoController(activity);
                            // From API 31, BLUETOOTH_CONNECT is a runtime permission; any check
                            // result other than 0 (granted) leads to a request with request code
                            // 2.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(activity, "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.BLUETOOTH_CONNECT"}, 2);
                            }
                            break;
                        }
                        activity.bluetoothEnabled = false;
                        activity.bluetoothHelper = null;
                        break;
                    case "OFFLINE_MODE":
                        activity.offlineMode = sharedPreferences.getBoolean("OFFLINE_MODE", false);
                        // buildRecognizerIntent runs after the field is assigned, so it sees the new
                        // value.
                        activity.buildRecognizerIntent();
                        break;
                    case "BLOCK_OFFENSIVE":
                        // Unlike the other flags, this one defaults to true when the key is
                        // absent.
                        activity.blockOffensive = sharedPreferences.getBoolean("BLOCK_OFFENSIVE", true);
                        activity.buildRecognizerIntent();
                        break;
                    case "DARK_MODE":
                        if (sharedPreferences.getBoolean("DARK_MODE", false)) {
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                            break;
                        }
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                        break;
                    case "TIMESTAMP_FORMAT":
                        // The default comes from a string resource and is used only when no value
                        // is stored.
                        activity.timestampFormat = sharedPreferences.getString("TIMESTAMP_FORMAT", activity.getString(2131951788));
                        break;
                    default:
                        break;
                }
                return;
            }
        }
    }
}
