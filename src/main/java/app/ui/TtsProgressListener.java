/*
 * Receives speech progress callbacks and hands the UI work to the activity through runOnUiThread.
 * A finish or an error goes to TtsCallbackRunnable. A range start goes to SelectionRunnable for
 * highlighting. onStart does nothing.
 */
package app.ui;

import android.os.Build;
import android.os.Bundle;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import com.renvenor.renvenor.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

// tts朗读进度监听
public final class TtsProgressListener extends UtteranceProgressListener {
    public final TtsInitListener owner;

    public TtsProgressListener(TtsInitListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onDone(String utteranceId) {
        MainActivity speakActivity = owner.activity;
        // Only the utterance whose id equals the activity's utteranceId, as a decimal string, ends
        // speaking. A finish from an earlier utterance, such as "4" while the current id is 5, is
        // logged and ignored.
        if (utteranceId.equals(Integer.toString(speakActivity.utteranceId))) {
            speakActivity.runOnUiThread(new TtsCallbackRunnable(this, 0));
        } else {
            Log.i("kuku", "onDone() blocked: utterance ID mismatch.");
        }
    }

    @Override
    public final void onError(String utteranceId) {
        // Unlike onDone, errors are not filtered by utterance id. Every error is recorded with the
        // device and the online flag.
        Bundle bundle = new Bundle();
        MainActivity activity = owner.activity;
        bundle.putString("item_id", Build.BRAND + "|" + Build.MODEL + "|net=" + activity.onlineTts);
        bundle.putString("content_type", "ttsspeakerror");
        activity.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        activity.runOnUiThread(new TtsCallbackRunnable(this, 1));
    }

    @Override
    public final void onRangeStart(String utteranceId, int start, int end, int frame) {
        super.onRangeStart(utteranceId, start, end, frame);
        MainActivity activity = owner.activity;
        // A speakOffset of -1, which SelectionRunnable sets after a failure, turns highlighting
        // off. Online speech gets no highlighting either.
        if (activity.speakOffset != -1) {
            if (activity.onlineTts) {
                return;
            }
            activity.runOnUiThread(new SelectionRunnable(this, start, end));
        }
    }

    @Override
    public final void onStart(String utteranceId) {
    }
}
