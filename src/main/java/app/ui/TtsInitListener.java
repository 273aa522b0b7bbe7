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

import com.google.android.material.navigation.NavigationView;
import com.renvenor.renvenor.MainActivity;

import app.prefs.ButtonClickHandler;
import h.f_2;
import l2.p_2;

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
            if (activity.tts == null) {
                Log.d("kuku", "tts==null");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("item_id", "curs=" + activity.readFromCursor);
            bundle.putString("content_type", "ttsinitsuc");
            activity.analytics.log(bundle);
            Toast.makeText(activity, 2131952194, Toast.LENGTH_LONG).show();
            // Once ttsReady is true, the shared play button plays and stops speech instead of
            // starting dictation, which is why a running listening session is stopped next.
            activity.ttsReady = true;
            ((NavigationView) activity.findViewById(2131362268)).getMenu().findItem(2131362267).setTitle(2131951947);
            if (activity.listening) {
                activity.stopListening();
            }
            activity.invalidateOptionsMenu();
            activity.updatePlayButton();
            // The listener is attached last, after the button and menu already reflect the ready
            // state.
            activity.tts.setOnUtteranceProgressListener(new TtsProgressListener(this));
        } else if (status == TextToSpeech.ERROR) {
            Bundle errorBundle = new Bundle();
            errorBundle.putString("item_id", Build.BRAND + "|" + Build.MODEL);
            errorBundle.putString("content_type", "ttsiniterror");
            activity.analytics.log(errorBundle);
            p_2 builder = new p_2(activity);
            builder.u(2131952192);
            builder.q(2131952193);
            builder.s(android.R.string.ok, new ButtonClickHandler(15));
            ((f_2) builder.d).c = android.R.drawable.ic_dialog_alert;
            builder.v();
        }
    }
}
