/*
 * Gives every callback method it overrides a body that throws UnsupportedOperationException, so a
 * subclass only has to write the events it actually handles. Methods marked final can never be
 * handled by a subclass and always throw. The rest are open to override and throw only when a
 * subclass leaves them alone. The exception is unchecked, so it reaches whichever code invoked the
 * callback. Changing a method between final and non-final alters which events subclasses are able
 * to receive.
 */
package app.wearable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

public abstract class UnsupportedCallbackBase extends CallbackBinderBase {

    @Override
    public final void onChannelOpened(ChannelOpenedEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onChannelClosed(ChannelClosedEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onDataItemDeleted(DataItemDeletedEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onStatusReceived(Status status) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onDataChanged(DataHolder holder) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onCapabilityChanged(CapabilityChangedEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onConnectedNodesChanged(AssetParcelable event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onMessageSent(MessageSentEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onEntityRemoved(EntityRemovedEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onEntityUpdated(EntityUpdatedEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onNodeChanged(NodeChangedEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onPeerConnected(DialogShowListener event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onMessageReceived(MessageReceivedEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onNodeDisconnected(NodeDisconnectedEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onSyncFinished(SyncFinishedEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onNodeUpdated(NodeUpdatedEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onFileReceived(FileReceivedEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onPipeReceived(PipeParcelable event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onChannelClosedResult(ChannelClosedResult event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onDataItemRequested(DataItemRequest event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onChildReceived(ChildParcelable event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onConnectionCompleted(FlagParcelable event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onCapabilityRequested(CapabilityRequest event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onAssetReceived(AssetReceivedEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onPeerDisconnected(DialogShowListener event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onFlagEvent(StatusResult event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onChildChanged(ChildChangedEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onChannelCreated(ChannelCreatedEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onChildRemoved(ChildRemovedEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onRpcRequestCompleted(RpcRequestCompletedEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onDataEventReceived(DataEventReceivedEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onBytesReceived(BytesReceivedEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onChannelOutputClosed(ChannelOutputClosedEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onStatusChanged(StatusChangedEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onTransferCompleted(TransferCompletedEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onCapabilityUpdated(CapabilityUpdatedEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onResultReceived(IntParcelable event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onConnectionChanged(ConnectionChangedEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onSyncReceived(SyncReceivedEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onEntityChanged(EntityChangedEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onPeerNotified(PeerNotifiedEvent event) {
        throw new UnsupportedOperationException();
    }
}
