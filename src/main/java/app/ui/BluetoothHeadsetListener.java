/*
 * Receives the Bluetooth headset profile proxy and stores it, together with the first connected
 * device, in the shared BluetoothScoController. If a device is already connected, it marks SCO as
 * active and starts the controller's timeout task. Then it registers the controller's receiver for
 * headset connection-state and audio-state broadcasts. Losing the profile service releases the
 * controller, but only if it had recorded a connection.
 */
package app.ui;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.IntentFilter;

import java.util.List;

/**
 * Keeps the headset proxy, starts the voice recognition timer when a headset is already connected and listens for
 * headset connection and audio state changes.
 * @see BluetoothScoController
 */
public final class BluetoothHeadsetListener implements BluetoothProfile.ServiceListener {
  public final BluetoothScoController manager;


  public BluetoothHeadsetListener(BluetoothScoController manager) {
    this.manager = manager;
  }


  @Override // BluetoothProfile.ServiceListener
  public final void onServiceConnected(int profile, BluetoothProfile proxy) {
    if(profile == BluetoothProfile.HEADSET) {
      // The headset must be stored before the timer starts, because each tick calls
      // startVoiceRecognition on manager.headset.
      manager.headset = (BluetoothHeadset) proxy;
      List<BluetoothDevice> devices = manager.headset.getConnectedDevices();
      if(! devices.isEmpty()) {
        // With several connected devices only the first one is used.
        manager.device = devices.get(0);
        // a headset is already connected, so start listening now
        manager.scoActive = true;
        manager.timeoutTask.start();
      }
      // The receivers are registered even when no device is connected yet, so a later connection
      // still reaches the controller.
      manager.context.registerReceiver(manager.receiver,
                                       new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED));
      manager.context.registerReceiver(manager.receiver,
                                       new IntentFilter(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED));
    }
  }

  @Override
  public final void onServiceDisconnected(int profile) {
    if(profile == BluetoothProfile.HEADSET) {
      // The flag check makes release run once per recorded connection, even if the service
      // disconnects repeatedly.
      if(manager.headsetConnected) {
        manager.headsetConnected = false;
        manager.release();
      }
    }
  }
}
