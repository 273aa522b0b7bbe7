/*
 * Reads a MessageEventParcelable back from the ids its writeToParcel uses: the int request id at
 * 2, the path at 3, the payload at 4 and the source node id at 5.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class MessageEventParcelableCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        // length is the end offset of this object, not its size; each pass of the loop reads one
        // field header and its value.
        int length = SafeParcelReader.validateObjectHeader(in);
        // Ids missing from the parcel keep these defaults, so an object written with null strings
        // and a null payload comes back as its request id plus three nulls.
        int id = 0;
        String path = null;
        byte[] array = null;
        String sourceNodeId = null;

        while (in.dataPosition() < length) {
            int next = SafeParcelReader.readHeader(in);

            switch (SafeParcelReader.getFieldId(next)) {
                case 2: {
                    id = SafeParcelReader.readInt(in, next);
                    break;
                }

                case 3: {
                    path = SafeParcelReader.createString(in, next);
                    break;
                }

                case 4: {
                    array = SafeParcelReader.createByteArray(in, next);
                    break;
                }

                case 5: {
                    sourceNodeId = SafeParcelReader.createString(in, next);
                    break;
                }

                default: {
                    // Any other id, including 1, is skipped using the size in its header.
                    SafeParcelReader.skipUnknownField(in, next);
                    break;
                }
            }
        }

        SafeParcelReader.ensureAtEnd(in, length);
        return new MessageEventParcelable(id, path, array, sourceNodeId);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MessageEventParcelable[size];
    }
}
