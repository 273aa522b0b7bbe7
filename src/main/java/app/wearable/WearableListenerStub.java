/*
 * Receives incoming listener calls and turns each numbered transaction into a call on one
 * WearableListener method, which a concrete subclass supplies. The o override reads the arguments
 * for the given code from the incoming parcel in order, building each one with its type's CREATOR.
 * It then calls c0_2.b on the parcel before dispatching. It returns true for every code it handles
 * and false for any other.
 */
package app.wearable;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.internal.wearable.B_2;
import com.google.android.gms.internal.wearable.c0_2;

import java.util.ArrayList;

public abstract class WearableListenerStub extends B_2 implements WearableListener {

    /**
     * Uses the same IWearableListener descriptor string as WearableListenerProxy.
     */
    public WearableListenerStub() {
        super("com.google.android.gms.wearable.internal.IWearableListener");
    }

    @Override
    protected final boolean o(int what, Parcel in, Parcel out, int flags) {
        switch (what) {
            case 1: {
                DataHolder holder = c0_2.a(in, DataHolder.CREATOR);
                c0_2.b(in);
                onDataHolderReceived(holder);
                return true;
            }

            case 2: {
                MessageEventParcelable event = c0_2.a(in, MessageEventParcelable.CREATOR);
                c0_2.b(in);
                onMessageEventReceived(event);
                return true;
            }

            case 3: {
                DataItemParcelable event = c0_2.a(in, DataItemParcelable.CREATOR);
                c0_2.b(in);
                onDataItemTransferred(event);
                return true;
            }

            case 4: {
                DataItemParcelable event = c0_2.a(in, DataItemParcelable.CREATOR);
                c0_2.b(in);
                onDataItemChangedResult(event);
                return true;
            }

            case 5: {
                // Code 5 carries a whole typed list of DataItemParcelable rather than one object,
                // and it is passed on as a raw ArrayList, so the listener receives an unchecked
                // List.
                ArrayList list = in.createTypedArrayList(DataItemParcelable.CREATOR);
                c0_2.b(in);
                onTypedListReceived(list);
                return true;
            }

            case 6: {
                FileSentEvent event = c0_2.a(in, FileSentEvent.CREATOR);
                c0_2.b(in);
                onFileSent(event);
                return true;
            }

            case 7: {
                ChannelChangedEvent event = c0_2.a(in, ChannelChangedEvent.CREATOR);
                c0_2.b(in);
                onChannelChanged(event);
                return true;
            }

            case 8: {
                MessageAck event = c0_2.a(in, MessageAck.CREATOR);
                c0_2.b(in);
                onMessageAck(event);
                return true;
            }

            case 9: {
                RemoteDataEvent event = c0_2.a(in, RemoteDataEvent.CREATOR);
                c0_2.b(in);
                onRemoteDataReceived(event);
                return true;
            }

            case 13: {
                MessageEventParcelable event = c0_2.a(in, MessageEventParcelable.CREATOR);
                // The binder is read after the event because the parcel is read sequentially;
                // swapping the two reads would misparse both values.
                IBinder binder = in.readStrongBinder();
                RpcResponseCallbackProxy proxy;

                // A null binder yields a null proxy, so onRpcCallReceived must accept a null
                // callback.
                if (binder == null) {
                    proxy = null;
                } else {
                    // queryLocalInterface returns a non-null object only when the binder lives in
                    // this process. That object is reused directly if it is already an
                    // RpcResponseCallbackProxy; otherwise the binder is wrapped in a new proxy.
                    IInterface iface = binder.queryLocalInterface("com.google.android.gms.wearable.internal.IRpcResponseCallback");

                    if (iface instanceof RpcResponseCallbackProxy) {
                        proxy = (RpcResponseCallbackProxy) iface;
                    } else {
                        proxy = new RpcResponseCallbackProxy(binder);
                    }
                }

                c0_2.b(in);
                onRpcCallReceived(event, proxy);
                return true;
            }

            // Codes 14, 15 and 17 are read from the parcel but not dispatched.
            case 14: {
                StatusChangedEvent event = c0_2.a(in, StatusChangedEvent.CREATOR);
                c0_2.b(in);
                return true;
            }

            case 15: {
                ListenerParcelable event = c0_2.a(in, ListenerParcelable.CREATOR);
                c0_2.b(in);
                return true;
            }

            case 16: {
                RpcRequest request = c0_2.a(in, RpcRequest.CREATOR);
                c0_2.b(in);
                onRpcRequestReceived(request);
                return true;
            }

            case 17: {
                RequestParcelable request = c0_2.a(in, RequestParcelable.CREATOR);
                c0_2.b(in);
                return true;
            }

            default: {
                return false;
            }
        }
    }
}
