/*
 * Attaches one change listener per preference file named in a flag-supplied key map, and records
 * each key map as a WatchedKeys entry. registerListeners does nothing unless the X9 flag is true.
 * Otherwise it parses the ca flag into a map from file name to keys and attaches a type-0
 * PrefChangeListener to each file not yet in map. It then appends the whole key map to watchers,
 * which those listeners scan under this object's lock.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ads.AdsServices;

import com.google.android.gms.internal.ads.z7_2;

import flags.FlagStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

public final class PrefsRegistry {
    public final Context context;
    /**
     * Keyed by file name. Storing the listener here keeps it strongly reachable, and an existing
     * key prevents a second registration for the same file.
     */
    public final HashMap map = new HashMap();
    public final ArrayList watchers = new ArrayList();

    public PrefsRegistry(Context context) {
        this.context = context;
    }

    public final void registerListeners() {
        if (!((Boolean) FlagStore.instance.values.get(z7_2.X9)).booleanValue()) {
            return;
        }
        Object notices = AdsServices.instance.notices;
        HashMap keyMap = NoticeDialogListener.parseKeyMap((String) FlagStore.instance.values.get(z7_2.ca));
        Iterator it = keyMap.keySet().iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            synchronized (this) {
                if (!this.map.containsKey(str)) {
                    SharedPreferences sharedPreferences;
                    // The name "__default__" selects the app's default preferences instead of a
                    // named file.
                    if (Objects.equals(str, "__default__")) {
                        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
                    } else {
                        sharedPreferences = this.context.getSharedPreferences(str, Context.MODE_PRIVATE);
                    }
                    PrefChangeListener onSharedPreferenceChangeListener = new PrefChangeListener(this, 0, str);
                    this.map.put(str, onSharedPreferenceChangeListener);
                    sharedPreferences.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
                }
            }
        }
        // This runs even when every file was already registered, so each call adds another
        // WatchedKeys entry.
        addEntry(new WatchedKeys(keyMap));
    }

    public final synchronized void addEntry(WatchedKeys watchedKeys) {
        this.watchers.add(watchedKeys);
    }
}
