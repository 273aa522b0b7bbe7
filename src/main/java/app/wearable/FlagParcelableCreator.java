/*
 * Reads a FlagParcelable back from the field layout its writeToParcel produces: an int at id 1 and
 * a boolean at id 2.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FlagParcelableCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        // The returned value is where this object ends in the parcel, so fields are read until the
        // position reaches it.
        int length = SafeParcelReader.validateObjectHeader(in);
        int result = 0;
        boolean flag = false;

        while (in.dataPosition() < length) {
            int id = SafeParcelReader.readHeader(in);

            switch (SafeParcelReader.getFieldId(id)) {
                case 1: {
                    result = SafeParcelReader.readInt(in, id);
                    break;
                }

                case 2: {
                    flag = SafeParcelReader.readBoolean(in, id);
                    break;
                }

                default: {
                    SafeParcelReader.skipUnknownField(in, id);
                    break;
                }
            }
        }

        // ensureAtEnd fails with a parse exception if the position is not exactly at that end.
        SafeParcelReader.ensureAtEnd(in, length);
        return new FlagParcelable(result, flag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FlagParcelable[size];
    }
}
