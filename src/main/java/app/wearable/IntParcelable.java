/*
 * Wraps a single int version as a SafeParcel object.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class IntParcelable extends AbstractSafeParcelable {

    public static final Parcelable.Creator<IntParcelable> CREATOR = new IntParcelableCreator();

    public final int version;

    public IntParcelable(int version) {
        this.version = version;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int length = SafeParcelWriter.beginObjectHeader(out);
        // The only field uses id 2, not 1, matching the version ids of ChildParcelable,
        // PipeParcelable and AssetParcelable; a reader expecting id 1 would skip it.
        SafeParcelWriter.writeInt(out, 2, this.version);
        SafeParcelWriter.finishObjectHeader(out, length);
    }
}
