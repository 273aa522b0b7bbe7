/*
 * Checks, under Robolectric, that dictation with the BLUETOOTH preference on opens a voice link to
 * a connected headset, and that stopping dictation takes it down again. Before the activity
 * starts, the test sets up everything it needs: the record and connect permissions, a resolvable
 * speech recognition service, the preference, off-call SCO availability, and a headset profile
 * proxy with one connected device. It then presses the microphone button twice. Between the
 * presses it advances the main looper so the controller's timer can run.
 */
package com.renvenor.renvenor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;

import java.util.concurrent.TimeUnit;

import app.ui.BluetoothScoController;

@RunWith(RobolectricTestRunner.class)
public class BluetoothTest {
	@Test
	public void dictationWithTheHeadsetSettingStartsAndStopsTheHeadsetVoiceLink() {
		Application application = RuntimeEnvironment.getApplication();
		// Granted before the activity is built, so the first press can be asserted to start
		// recording straight away.
		shadowOf(application).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT);
		// Registers a service that answers the recognition-service intent action, so the package
		// manager reports a speech recognizer as present.
		ComponentName service = new ComponentName("org.example.speech", "org.example.speech.Recognizer");
		shadowOf(application.getPackageManager()).addServiceIfNotPresent(service);
		shadowOf(application.getPackageManager()).addIntentFilterForService(service, new IntentFilter("android.speech.RecognitionService"));
		// Written before the activity is built, into the default preferences file, whose name is
		// the package name plus _preferences.
		application.getSharedPreferences(application.getPackageName() + "_preferences", Context.MODE_PRIVATE)
				.edit().putBoolean("BLUETOOTH", true).commit();
		shadowOf((AudioManager) application.getSystemService(Context.AUDIO_SERVICE)).setIsBluetoothScoAvailableOffCall(true);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
		// The proxy reports the device as connected, and the adapter hands it out for the HEADSET
		// profile.
		BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
		shadowOf(headset).addConnectedDevice(device);
		shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, headset);

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		BluetoothScoController controller = activity.bluetoothHelper;
		activity.findViewById(R.id.fab).performClick();
		assertTrue(activity.recording);
		// The controller must see the headset as connected right after the press, before any
		// looper time passes.
		assertTrue(controller.headsetConnected);
		shadowOf(Looper.getMainLooper()).idleFor(1500, TimeUnit.MILLISECONDS); // first tick of the voice-recognition timer
		assertTrue(headset.isAudioConnected(device));
		assertFalse(controller.scoActive); // the audio-connected broadcast ends the retries

		activity.findViewById(R.id.fab).performClick();
		assertFalse(activity.recording);
		// Stopping must undo each step: the device leaves the audio-connected state, the
		// controller drops its headset, and the adapter holds no HEADSET proxy.
		assertFalse(controller.headsetConnected);
		assertFalse(headset.isAudioConnected(device));
		assertNull(controller.headset);
		assertFalse(shadowOf(adapter).hasActiveProfileProxy(BluetoothProfile.HEADSET));
	}
}
