/*
 * Saved state that adds a map of named Bundles on top of the parent's state. writeToParcel and the
 * parcel constructor must keep the same order: parent state, entry count, key array, then Bundle
 * array.
 */
package state;

import creator.IndexedCreator;

import savedstate.SavedStateBase;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import collection.IndexedMap;

public final class ExtendableSavedState extends SavedStateBase {
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new IndexedCreator(12);
    /**
     * Keys must be Strings and values Bundles, because writeToParcel casts each entry to those
     * types.
     */
    public final IndexedMap extras;

    public ExtendableSavedState(Parcelable parcelable) {
        super(parcelable);
        this.extras = new IndexedMap();
    }

    @Override
    public final String toString() {
        return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + this.extras + "}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        int size = extras.size;
        parcel.writeInt(size);
        String[] keys = new String[size];
        Bundle[] bundles = new Bundle[size];
        // Keys and values go into parallel arrays at the same index, so each pair survives the
        // round trip. Example: entries a→B1 and b→B2 are written as count 2, then [a, b], then
        // [B1, B2].
        for (int i = 0; i < size; i++) {
            keys[i] = (String) extras.keyAt(i);
            bundles[i] = (Bundle) extras.valueAt(i);
        }
        parcel.writeStringArray(keys);
        parcel.writeTypedArray(bundles, 0);
    }

    /**
     * The arrays are sized from the count read first, so they match the lengths that were written.
     * Each key is then put together with the Bundle at its own index.
     */
    public ExtendableSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        int size = parcel.readInt();
        String[] keys = new String[size];
        parcel.readStringArray(keys);
        Bundle[] bundles = new Bundle[size];
        parcel.readTypedArray(bundles, Bundle.CREATOR);
        this.extras = new IndexedMap(size);
        for (int i = 0; i < size; i++) {
            this.extras.put(keys[i], bundles[i]);
        }
    }
}
