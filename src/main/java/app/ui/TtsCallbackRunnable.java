/*
 * Runs on the UI thread after speech ends, posted by TtsProgressListener, and reaches the activity
 * through that listener's TtsInitListener owner. Kind 0 follows a normal finish and only calls
 * resetMic. Every other kind follows an error: it shows one of two toasts, depending on
 * whether online speech was in use, and then also calls resetMic.
 */
package app.ui;

import android.widget.Toast;

import com.renvenor.renvenor.MainActivity;

// tts任务结束回调任务
public final class TtsCallbackRunnable implements Runnable {
    public final int kind;
    public final TtsProgressListener owner;

    public TtsCallbackRunnable(TtsProgressListener owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                owner.owner.activity.resetMic();
                break;
            default:
                TtsInitListener initListener = owner.owner;
                MainActivity activity = initListener.activity;
                if (activity.onlineTts) {
                    Toast.makeText(activity, 2131952196, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, 2131952195, Toast.LENGTH_LONG).show();
                }
                initListener.activity.resetMic();
        }
    }
}
