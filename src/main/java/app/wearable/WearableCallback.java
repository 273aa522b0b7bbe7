/*
 * Declares the event callbacks that a wearable callback object receives, one method per event,
 * each taking a single Status, DataHolder or parcelable event type. Implementations are handed to
 * WearableServiceProxy, which casts them to IBinder before writing them into a parcel. Any
 * implementation used there must therefore also be a binder object, or the cast fails with
 * ClassCastException. Because the interface extends IInterface, every implementation must also
 * supply asBinder.
 */
package app.wearable;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

public interface WearableCallback extends IInterface {

    void onChannelOpened(ChannelOpenedEvent event);

    void onChannelClosed(ChannelClosedEvent event);

    void onDataItemDeleted(DataItemDeletedEvent event);

    void onStatusReceived(Status status);

    void onDataChanged(DataHolder holder);

    void onCapabilityChanged(CapabilityChangedEvent event);

    /**
     * The argument is an AssetParcelable, which holds a version and a ParcelFileDescriptor.
     */
    void onConnectedNodesChanged(AssetParcelable event);

    void onMessageSent(MessageSentEvent event);

    void onEntityRemoved(EntityRemovedEvent event);

    void onEntityUpdated(EntityUpdatedEvent event);

    void onNodeChanged(NodeChangedEvent event);

    /**
     * onPeerConnected and onPeerDisconnected take the same DialogShowListener type, so the method
     * that is called is the only thing telling the two events apart.
     */
    void onPeerConnected(DialogShowListener event);

    void onMessageReceived(MessageReceivedEvent event);

    void onNodeDisconnected(NodeDisconnectedEvent event);

    void onSyncFinished(SyncFinishedEvent event);

    void onNodeUpdated(NodeUpdatedEvent event);

    void onFileReceived(FileReceivedEvent event);

    void onPipeReceived(PipeParcelable event);

    void onChannelClosedResult(ChannelClosedResult event);

    void onDataItemRequested(DataItemRequest event);

    void onChildReceived(ChildParcelable event);

    /**
     * FlagParcelable and the StatusResult given to onFlagEvent are read by creators with the same
     * field layout: an int at id 1 and a boolean at id 2.
     */
    void onConnectionCompleted(FlagParcelable event);

    void onCapabilityRequested(CapabilityRequest event);

    void onAssetReceived(AssetReceivedEvent event);

    void onPeerDisconnected(DialogShowListener event);

    void onFlagEvent(StatusResult event);

    void onChildChanged(ChildChangedEvent event);

    void onChannelCreated(ChannelCreatedEvent event);

    void onChildRemoved(ChildRemovedEvent event);

    void onRpcRequestCompleted(RpcRequestCompletedEvent event);

    void onDataEventReceived(DataEventReceivedEvent event);

    void onBytesReceived(BytesReceivedEvent event);

    void onChannelOutputClosed(ChannelOutputClosedEvent event);

    void onStatusChanged(StatusChangedEvent event);

    void onTransferCompleted(TransferCompletedEvent event);

    void onCapabilityUpdated(CapabilityUpdatedEvent event);

    void onResultReceived(IntParcelable event);

    void onConnectionChanged(ConnectionChangedEvent event);

    void onSyncReceived(SyncReceivedEvent event);

    void onEntityChanged(EntityChangedEvent event);

    void onPeerNotified(PeerNotifiedEvent event);
}
