/*
 * Reacts to SharedPreferences changes in one of two modes, chosen by the int passed to the
 * constructor. With type 0, target is a PrefsRegistry and argument is the name of the watched
 * file. A change to any key that a registered WatchedKeys lists for that file marks the ads
 * runtime settings as not synced. With any other type, target is a MainActivity and each
 * recognised key is copied into an activity field. Some of those changes also log an analytics
 * event, rebuild the recognizer, swap the Bluetooth controller or switch night mode; unrecognised
 * keys are ignored.
 */
package app.prefs;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import ads.AdsServices;

import com.renvenor.renvenor.MainActivity;

import app.ui.BluetoothScoController;

import compat.NightMode;

import permissions.PermissionHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class PrefChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    // 0: watches a preference file for a PrefsRegistry; otherwise applies settings to MainActivity
    public final int type;
    public final Object target;
    public final Object argument;

    /**
     * The parameters come in the order target, type, argument, which differs from the order of the
     * fields.
     */
    public PrefChangeListener(Object obj, int i, Object obj2) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String s) {
        switch (this.type) {
            case 0:
                // Locks on the registry itself, the same monitor that PrefsRegistry.addEntry and
                // registerListeners use, so the watcher list cannot grow while it is being
                // scanned.
                synchronized (this.target) {
                    ArrayList watchers = ((PrefsRegistry) this.target).watchers;
                    int size = watchers.size();
                    int i = 0;
                    while (i < size) {
                        WatchedKeys watched = (WatchedKeys) watchers.get(i);
                        i++;
                        // In type 0, argument holds the file name this listener was registered for
                        // in PrefsRegistry.registerListeners.
                        String fileName = (String) this.argument;
                        HashMap keysByFile = watched.keysByFile;
                        // Every watcher is checked, not only the first match, so setSynced(false)
                        // may run several times for one change; a watcher with no key set for this
                        // file is skipped.
                        if (keysByFile.containsKey(fileName) && ((Set) keysByFile.get(fileName)).contains(s)) {
                            AdsServices.instance.runtime.settings().setSynced(false);
                        }
                    }
                }
                return;
            default: {
                MainActivity activity = (MainActivity) this.target;
                // A switch on a String needs s to be non-null, because a null key throws
                // NullPointerException here.
                switch (s) {
                    case "NEW_MODE":
                        activity.newMode = sharedPreferences.getBoolean("NEW_MODE", false);
                        break;
                    case "PUNCTUATION_QUALITY":
                        activity.punctuationQuality = sharedPreferences.getBoolean("PUNCTUATION_QUALITY", false);
                        break;
                    case "AUTO_PUNCTUATION":
                        activity.autoPunctuation = sharedPreferences.getBoolean("AUTO_PUNCTUATION", false);
                        break;
                    case "READ_CURSOR": {
                        activity.readCursor = sharedPreferences.getBoolean("READ_CURSOR", false);
                        Bundle bundle = new Bundle();
                        // For example, the event is logged with item_id "readcursor=true" and
                        // content_type "prefs".
                        bundle.putString("item_id", "readcursor=" + String.valueOf(activity.readCursor));
                        bundle.putString("content_type", "prefs");
                        activity.analytics.log(bundle);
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
                        activity.analytics.log(bundle);
                        break;
                    }
                    case "BLUETOOTH":
                        // Each time the key turns true, a fresh BluetoothScoController is created;
                        // turning it false drops the reference.
                        if (sharedPreferences.getBoolean("BLUETOOTH", false)) {
                            activity.bluetoothEnabled = true;
                            activity.bluetoothController = new BluetoothScoController(activity);
                            // From API 31, BLUETOOTH_CONNECT is a runtime permission; any check
                            // result other than 0 (granted) leads to a request with request code
                            // 2.
                            if (Build.VERSION.SDK_INT >= 31 && PermissionHelper.check(activity, "android.permission.BLUETOOTH_CONNECT") != 0) {
                                PermissionHelper.request(activity, new String[]{"android.permission.BLUETOOTH_CONNECT"}, 2);
                            }
                            break;
                        }
                        activity.bluetoothEnabled = false;
                        activity.bluetoothController = null;
                        break;
                    case "OFFLINE_MODE":
                        activity.offlineMode = sharedPreferences.getBoolean("OFFLINE_MODE", false);
                        // updateRecognizer runs after the field is assigned, so it sees the new
                        // value.
                        activity.updateRecognizer();
                        break;
                    case "BLOCK_OFFENSIVE":
                        // Unlike the other flags, this one defaults to true when the key is
                        // absent.
                        activity.blockOffensive = sharedPreferences.getBoolean("BLOCK_OFFENSIVE", true);
                        activity.updateRecognizer();
                        break;
                    case "DARK_MODE":
                        if (sharedPreferences.getBoolean("DARK_MODE", false)) {
                            NightMode.set(2);
                            break;
                        }
                        NightMode.set(1);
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
