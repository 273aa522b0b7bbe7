/*
 * Lists the methods WearableListenerStub.o dispatches to, one per handled transaction code: 1 to
 * 9, 13 and 16.
 */
package app.wearable;

import android.os.IInterface;

import com.google.android.gms.common.data.DataHolder;

import java.util.List;

public interface WearableListener extends IInterface {

    void onMessageAck(MessageAck ack);

    void onChannelChanged(ChannelChangedEvent event);

    void onRemoteDataReceived(RemoteDataEvent event);

    void onTypedListReceived(List list);

    void onDataItemChangedResult(DataItemParcelable event);

    void onRpcRequestReceived(RpcRequest event);

    /**
     * callback is null when the incoming parcel held a null binder.
     */
    void onRpcCallReceived(MessageEventParcelable event, RpcResponseCallbackProxy callback);

    void onDataItemTransferred(DataItemParcelable event);

    void onDataHolderReceived(DataHolder holder);

    void onFileSent(FileSentEvent event);

    void onMessageEventReceived(MessageEventParcelable event);
}
