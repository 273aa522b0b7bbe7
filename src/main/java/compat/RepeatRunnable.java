/*
 * Repeats an edit key's action while it is held: RepeatTouchListener posts it 500 ms after the
 * press and removes it on release; each run acts once more and posts itself again.
 */
package compat;

import android.os.Handler;

import com.renvenor.renvenor.MainActivity;

import enums.SlotHelper;

public final class RepeatRunnable implements Runnable {
    public final MainActivity activity;
    public final int action;
    public final Handler handler;
    public final int kind;

    public RepeatRunnable(MainActivity activity, int action, Handler handler, int kind) {
        this.activity = activity;
        this.action = action;
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (SlotHelper.ordinal(action)) {
            case 0:
                activity.insert(" ");
                break;
            case 1:
                MainActivity.backspace(activity);
                break;
            case 2:
                MainActivity.moveLeft(activity);
                break;
            case 3:
                MainActivity.moveRight(activity);
                break;
            case 4:
                MainActivity.deleteForward(activity);
                break;
            default:
                return;
        }
        handler.postDelayed(this, 100L);
    }
}
