/*
 * Holds the Bluetooth headset state used for voice input: the default adapter, an audio manager,
 * the headset proxy and its device, a receiver and a timeout timer. The listener, the receiver and
 * the timer each get a reference back to this controller, and release tears the session down.
 */
package app.ui;

import app.tasks.ScoReceiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;

public final class BluetoothScoController {
    public final BluetoothAdapter adapter;
    public final AudioManager audioManager;
    public final Context context;
    public BluetoothDevice device;
    public BluetoothHeadset headset;
    public boolean headsetConnected;
    public final BluetoothHeadsetListener profileListener;
    public final ScoReceiver receiver;
    public boolean scoActive;
    public final VoiceRecognitionTimer timeoutTask;

    public BluetoothScoController(Context context) {
        this.profileListener = new BluetoothHeadsetListener(this);
        this.receiver = new ScoReceiver(10, this);
        this.timeoutTask = new VoiceRecognitionTimer(this);
        this.context = context;
        this.adapter = BluetoothAdapter.getDefaultAdapter();
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * A second call does nothing, because scoActive is then false and headset is null. The
     * receiver is unregistered only while a headset proxy is held, so it must be registered
     * whenever headset is set. Voice recognition is stopped before the proxy is closed and
     * cleared.
     */
    public final void release() {
        if (this.scoActive) {
            this.scoActive = false;
            this.timeoutTask.cancel();
        }
        BluetoothHeadset bluetoothHeadset = this.headset;
        if (bluetoothHeadset != null) {
            bluetoothHeadset.stopVoiceRecognition(this.device);
            this.context.unregisterReceiver(this.receiver);
            this.adapter.closeProfileProxy(BluetoothProfile.HEADSET, this.headset);
            this.headset = null;
        }
    }
}
