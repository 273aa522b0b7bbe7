/*
 * On any change to the preferences it is registered with, whatever the key, rereads the value for
 * its own fixed key through PrefReader and stores it in the owner's storedValue.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import storage.PrefReader;

public final class PrefSyncListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final NoticeDialogListener owner;
    public final Context context;
    public final String key;

    public PrefSyncListener(NoticeDialogListener owner, Context context, String key) {
        this.owner = owner;
        this.context = context;
        this.key = key;
    }

    @Override
    public final void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String s) {
        this.owner.storedValue.set(PrefReader.read(this.context, this.key));
    }
}
