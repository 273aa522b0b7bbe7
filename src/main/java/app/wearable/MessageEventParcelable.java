/*
 * Holds a message event, made of a request id, a path, a byte payload and a source node id, and
 * writes it as a SafeParcel object for MessageEventParcelableCreator.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class MessageEventParcelable extends AbstractSafeParcelable implements k3.p_2 {

    public static final Parcelable.Creator<MessageEventParcelable> CREATOR = new MessageEventParcelableCreator();

    /**
     * Has no getter; it shows only in toString and in the parcel.
     */
    private final int requestId;
    private final String path;
    private final byte[] data;
    private final String sourceNodeId;

    public MessageEventParcelable(int requestId, String path, byte[] data, String sourceNodeId) {
        this.requestId = requestId;
        this.path = path;
        this.data = data;
        this.sourceNodeId = sourceNodeId;
    }

    public final String getPath() {
        return this.path;
    }

    public final byte[] getData() {
        // Returns the stored array itself, so changing it changes this event.
        return this.data;
    }

    public final String getSourceNodeId() {
        return this.sourceNodeId;
    }

    public final String toString() {
        // Shows the payload length, never its bytes: request id 7, path "/a" and 3 bytes give
        // MessageEventParcelable[7,/a, size=3].
        String sizeString = this.data == null ? "null" : String.valueOf(this.data.length);
        return "MessageEventParcelable[" + this.requestId + "," + this.path + ", size=" + sizeString + "]";
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int length = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 2, this.requestId);
        // With false as the last argument, a null value is left out of the parcel, and the creator
        // then keeps null for it.
        SafeParcelWriter.writeString(out, 3, this.path, false);
        SafeParcelWriter.writeByteArray(out, 4, this.data, false);
        SafeParcelWriter.writeString(out, 5, this.sourceNodeId, false);
        SafeParcelWriter.finishObjectHeader(out, length);
    }
}
