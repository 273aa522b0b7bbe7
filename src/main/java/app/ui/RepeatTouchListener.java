/*
 * Makes an on-screen edit key act once on press and repeat while held. On ACTION_DOWN, it performs
 * the key's action and posts repeatRunnable after 500 ms. On ACTION_UP or ACTION_CANCEL, it
 * removes that pending runnable. The caller supplies the handler and the runnable.
 */
package app.ui;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.renvenor.renvenor.MainActivity;

import compat.RepeatRunnable;
import enums.SlotHelper;

/**
 * 编辑按键按住重复触摸监听
 */
public final class RepeatTouchListener implements View.OnTouchListener {
    public final MainActivity activity;
    public final int pressAction;
    public final Handler handler;
    public final RepeatRunnable repeatRunnable;

    public RepeatTouchListener(MainActivity activity, int pressAction, Handler handler, RepeatRunnable repeatRunnable) {
        this.activity = activity;
        this.pressAction = pressAction;
        this.handler = handler;
        this.repeatRunnable = repeatRunnable;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int eventAction = event.getAction();
        if (eventAction == MotionEvent.ACTION_DOWN) {
            // The value of SlotHelper.ordinal(pressAction) selects the action: 0 inserts a space, 1 deletes
            // backward, 2 moves the cursor left, 3 moves it right and 4 deletes forward. Any other
            // value does nothing but still posts the runnable.
            int keyAction = SlotHelper.ordinal(pressAction);
            if (keyAction != 0) {
                if (keyAction != 1) {
                    if (keyAction != 2) {
                        if (keyAction != 3) {
                            if (keyAction == 4) {
                                // With an over-long selection the editing actions return early, which
                                // also skips posting the repeat. Cursor moves still work.
                                if (MainActivity.checkSelectionLength(activity)) {
                                    return false;
                                }
                                MainActivity.deleteForward(activity);
                            }
                        } else {
                            MainActivity.moveRight(activity);
                        }
                    } else {
                        MainActivity.moveLeft(activity);
                    }
                } else {
                    if (MainActivity.checkSelectionLength(activity)) {
                        return false;
                    }
                    MainActivity.backspace(activity);
                }
            } else {
                if (MainActivity.checkSelectionLength(activity)) {
                    return false;
                }
                activity.insert(" ");
            }
            handler.postDelayed(repeatRunnable, 500L);
        } else if (eventAction == MotionEvent.ACTION_UP || eventAction == MotionEvent.ACTION_CANCEL) {
            handler.removeCallbacks(repeatRunnable);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
