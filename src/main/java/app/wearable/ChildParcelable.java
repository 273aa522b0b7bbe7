/*
 * Pairs an int version with a nested MessageAck and writes both as a SafeParcel object that
 * ChildParcelableCreator reads back.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ChildParcelable extends AbstractSafeParcelable {

    public static final Parcelable.Creator<ChildParcelable> CREATOR = new ChildParcelableCreator();

    public final int version;
    public final MessageAck payload;

    public ChildParcelable(int version, MessageAck payload) {
        this.version = version;
        this.payload = payload;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int length = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 2, this.version);
        // The MessageAck is nested under id 3 through its own writeToParcel with the same flags; a
        // null payload is left out and reads back as null.
        SafeParcelWriter.writeParcelable(out, 3, this.payload, flags, false);
        SafeParcelWriter.finishObjectHeader(out, length);
    }
}
