/*
 * The channel callbacks DataListenerService takes from the wearable data layer, one channel each.
 */
package wearable;

import com.google.android.gms.wearable.ChannelClient.Channel;

public interface WearableListener {

    void onChannelOpened(Channel channel);

    void onChannelClosed(Channel channel);

    void onInputClosed(Channel channel);

    void onOutputClosed(Channel channel);
}
