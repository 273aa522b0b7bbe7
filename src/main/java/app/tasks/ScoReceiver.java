/*
 * Receives the headset connection-state and audio-state broadcasts for a BluetoothScoController
 * (kind 10). A newly connected headset becomes the controller's device and starts the timeout
 * task that asks it for voice recognition; a disconnect or an open audio link ends that task.
 */
package app.tasks;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ui.BluetoothScoController;

public final class ScoReceiver extends BroadcastReceiver {
    public final int kind;
    public final BluetoothScoController controller;

    public ScoReceiver(int kind, BluetoothScoController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
            int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
            if (state == BluetoothProfile.STATE_CONNECTED) {
                controller.device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                controller.scoActive = true;
                controller.timeoutTask.start();
                return;
            }
            if (state != BluetoothProfile.STATE_DISCONNECTED) return;
            controller.device = null;
        } else if (intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothHeadset.STATE_AUDIO_DISCONNECTED)
                != BluetoothHeadset.STATE_AUDIO_CONNECTED) {
            return;
        }
        if (controller.scoActive) {
            controller.scoActive = false;
            controller.timeoutTask.cancel();
        }
    }
}
