/*
 * Pairs an int version with a ParcelFileDescriptor as a SafeParcel object, using the same field
 * layout as PipeParcelable.
 */
package app.wearable;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class AssetParcelable extends AbstractSafeParcelable {

    public static final Parcelable.Creator<AssetParcelable> CREATOR = new AssetParcelableCreator();

    public final int version;
    public final ParcelFileDescriptor descriptor;

    public AssetParcelable(int version, ParcelFileDescriptor descriptor) {
        this.version = version;
        this.descriptor = descriptor;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int length = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 2, this.version);
        // The descriptor goes under id 3, with the caller's flags forwarded to its own
        // writeToParcel; a null descriptor is left out of the parcel.
        SafeParcelWriter.writeParcelable(out, 3, this.descriptor, flags, false);
        SafeParcelWriter.finishObjectHeader(out, length);
    }
}
