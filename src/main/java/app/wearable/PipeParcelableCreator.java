/*
 * Reads a PipeParcelable from a SafeParcel object, taking an int version at id 2 and a
 * ParcelFileDescriptor at id 3 and skipping any other id.
 */
package app.wearable;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PipeParcelableCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        // length marks where this object ends in the parcel; fields are read until the position
        // reaches it.
        int length = SafeParcelReader.validateObjectHeader(in);
        int version = 0;
        ParcelFileDescriptor fd = null;

        while (in.dataPosition() < length) {
            int id = SafeParcelReader.readHeader(in);

            switch (SafeParcelReader.getFieldId(id)) {
                case 2: {
                    version = SafeParcelReader.readInt(in, id);
                    break;
                }

                case 3: {
                    // The descriptor is rebuilt by ParcelFileDescriptor.CREATOR; without id 3 it
                    // stays null.
                    fd = SafeParcelReader.createParcelable(in, id, ParcelFileDescriptor.CREATOR);
                    break;
                }

                default: {
                    SafeParcelReader.skipUnknownField(in, id);
                    break;
                }
            }
        }

        // Throws a parse exception unless the position sits exactly at that end.
        SafeParcelReader.ensureAtEnd(in, length);
        return new PipeParcelable(version, fd);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PipeParcelable[size];
    }
}
