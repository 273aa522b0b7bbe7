/*
 * Carries an int code and a boolean across a parcel as a SafeParcel object, which
 * FlagParcelableCreator reads back.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class FlagParcelable extends AbstractSafeParcelable {

    public static final Parcelable.Creator<FlagParcelable> CREATOR = new FlagParcelableCreator();

    public final int code;
    public final boolean enabled;

    public FlagParcelable(int code, boolean enabled) {
        this.code = code;
        this.enabled = enabled;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int length = SafeParcelWriter.beginObjectHeader(out);
        // Field ids 1 and 2 must stay in step with the cases in FlagParcelableCreator, which skips
        // any id it does not know and leaves that value at its default.
        SafeParcelWriter.writeInt(out, 1, this.code);
        SafeParcelWriter.writeBoolean(out, 2, this.enabled);
        SafeParcelWriter.finishObjectHeader(out, length);
    }
}
