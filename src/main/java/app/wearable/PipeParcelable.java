/*
 * Pairs an int version with a ParcelFileDescriptor and writes both as a SafeParcel object that
 * PipeParcelableCreator reads back.
 */
package app.wearable;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class PipeParcelable extends AbstractSafeParcelable {

    public static final Parcelable.Creator<PipeParcelable> CREATOR = new PipeParcelableCreator();

    public final int version;
    public final ParcelFileDescriptor descriptor;

    public PipeParcelable(int version, ParcelFileDescriptor descriptor) {
        this.version = version;
        this.descriptor = descriptor;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int length = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 2, this.version);
        // The descriptor is written under id 3, with the caller's flags passed to its own
        // writeToParcel; a null descriptor is left out and reads back as null.
        SafeParcelWriter.writeParcelable(out, 3, this.descriptor, flags, false);
        SafeParcelWriter.finishObjectHeader(out, length);
    }
}
