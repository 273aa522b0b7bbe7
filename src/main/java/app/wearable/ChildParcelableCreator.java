/*
 * Reads a ChildParcelable from a SafeParcel object, taking an int version at id 2 and a MessageAck
 * at id 3 and skipping any other id.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ChildParcelableCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        int length = SafeParcelReader.validateObjectHeader(in);
        int version = 0;
        MessageAck event = null;

        while (in.dataPosition() < length) {
            int id = SafeParcelReader.readHeader(in);

            switch (SafeParcelReader.getFieldId(id)) {
                case 2: {
                    version = SafeParcelReader.readInt(in, id);
                    break;
                }

                case 3: {
                    // The nested MessageAck is built by its own CREATOR; if id 3 never appears,
                    // the payload stays null.
                    event = (MessageAck) SafeParcelReader.createParcelable(in, id, MessageAck.CREATOR);
                    break;
                }

                default: {
                    SafeParcelReader.skipUnknownField(in, id);
                    break;
                }
            }
        }

        // Fails with a parse exception unless reading stopped exactly at the object's end offset.
        SafeParcelReader.ensureAtEnd(in, length);
        return new ChildParcelable(version, event);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ChildParcelable[size];
    }
}
