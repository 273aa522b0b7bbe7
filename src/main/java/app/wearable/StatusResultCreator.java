/*
 * Rebuilds a StatusResult from a SafeParcel object holding an int at field 1 and a boolean at
 * field 2.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StatusResultCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        // Holds the end offset of this object in the parcel, not its size; the loop stops once the
        // read position reaches it.
        int length = SafeParcelReader.validateObjectHeader(in);
        // Fields absent from the parcel keep these defaults, so an empty object gives
        // StatusResult(0, false).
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

        SafeParcelReader.ensureAtEnd(in, length);
        return new StatusResult(result, flag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StatusResult[size];
    }
}
