/*
 * Responds when the text-to-speech engine finishes setting up. On success it logs an analytics
 * event carrying the read-from-cursor setting, marks speech as ready, stops any dictation in
 * progress, refreshes the menu and play button, and attaches a progress listener to the engine. On
 * failure it logs the device brand and model and shows an alert dialog.
 */
package app.ui;

import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvenor.renvenor.MainActivity;

import app.prefs.ButtonClickHandler;

public final class TtsInitListener implements TextToSpeech.OnInitListener {

    public final MainActivity activity;

    public TtsInitListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // Without the activity's engine reference none of the setup below can run, so the
            // method only logs and returns.
            if (activity.textToSpeech == null) {
                Log.d("kuku", "tts==null");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("item_id", "curs=" + activity.readCursor);
            bundle.putString("content_type", "ttsinitsuc");
            activity.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            Toast.makeText(activity, 2131952194, Toast.LENGTH_LONG).show();
            // Once ttsMode is true, the shared play button plays and stops speech instead of
            // starting dictation, which is why a running listening session is stopped next.
            activity.ttsMode = true;
            ((NavigationView) activity.findViewById(2131362268)).getMenu().findItem(2131362267).setTitle(2131951947);
            if (activity.recording) {
                activity.stopRecording();
            }
            activity.invalidateOptionsMenu();
            activity.resetMic();
            // The listener is attached last, after the button and menu already reflect the ready
            // state.
            activity.textToSpeech.setOnUtteranceProgressListener(new TtsProgressListener(this));
        } else if (status == TextToSpeech.ERROR) {
            Bundle errorBundle = new Bundle();
            errorBundle.putString("item_id", Build.BRAND + "|" + Build.MODEL);
            errorBundle.putString("content_type", "ttsiniterror");
            activity.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, errorBundle);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(2131952192);
            builder.setMessage(2131952193);
            builder.setPositiveButton(android.R.string.ok, new ButtonClickHandler(15));
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.show();
        }
    }
}
