/*
 * Counts down ten seconds in one-second ticks. On each tick it asks the shared headset to start
 * voice recognition on the stored device. On the first exception it sends error details, clears
 * scoActive, cancels itself and shows a toast. When the countdown ends normally it also clears
 * scoActive, so the flag is true only while the attempts run.
 */
package app.ui;

import app.util.BundleBuilder;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Tries to start the voice recognition on the headset once a second for ten seconds.
 * @see BluetoothScoController
 */
public final class VoiceRecognitionTimer extends CountDownTimer {
  public final BluetoothScoController manager;

  public VoiceRecognitionTimer(BluetoothScoController manager) {
    // The total length is 10000 ms and the tick interval is 1000 ms.
    super(10000, 1000);
    this.manager = manager;
  }

  @Override
  public final void onFinish() {
    manager.scoActive = false;
  }

  @Override
  public final void onTick(long milliSecUntilFinished) {
    try {
      // Needs manager.headset and manager.device to be set before start() is called.
      manager.headset.startVoiceRecognition(manager.device);
      Bundle aBundle = new Bundle();
      aBundle.putString(FirebaseAnalytics.Param.ITEM_ID, Build.BRAND + "|" + Build.MODEL);
      aBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "bluetoothTickOk");
      FirebaseAnalytics.getInstance(manager.context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, aBundle);
    } catch(Exception e) {
      // The device brand and model are joined with "|" and the exception message is appended with
      // no separator.
      String err = Build.BRAND + "|" + Build.MODEL + e.getMessage();
      // the error is logged in chunks of at most 98 characters
      Bundle aBundle = BundleBuilder.of(
              FirebaseAnalytics.Param.ITEM_ID, err.substring(0, Math.min(98, err.length())),
              FirebaseAnalytics.Param.CONTENT_TYPE, "bluetoothTickErr");
      FirebaseAnalytics.getInstance(manager.context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, aBundle);
      // For example, an error of 150 characters is sent as characters 0–97 and then 98–149;
      // anything past 196 characters is not sent.
      if(err.length() > 98) {
        aBundle = BundleBuilder.of(
                FirebaseAnalytics.Param.ITEM_ID, err.substring(98, Math.min(196, err.length())),
                FirebaseAnalytics.Param.CONTENT_TYPE, "bluetoothTickErr");
        FirebaseAnalytics.getInstance(manager.context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, aBundle);
      }
      manager.scoActive = false;
      // Cancelling stops any further ticks and onFinish, so scoActive stays false after an error.
      cancel();
      Toast.makeText(manager.context, "BLUETOOTH_ERROR", Toast.LENGTH_SHORT).show();
      Log.d("ququ", "onTick exception");
    }
  }
}
