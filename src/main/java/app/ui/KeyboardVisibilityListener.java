/*
 * On each layout pass, compares the anchor view's height with the root view's to guess whether the
 * soft keyboard is open. It hides the activity's controls while it is open and shows them again
 * once it closes.
 */
package app.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import com.renvenor.renvenor.MainActivity;

// 键盘显示状态监听
public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View anchorView;
    public final MainActivity activity;

    public KeyboardVisibilityListener(MainActivity activity, View anchorView) {
        this.anchorView = anchorView;
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        // Example: a root of 2000 px and an anchor of 1400 px give 600/2000 = 0.3, above 0.25, so
        // the keyboard counts as shown. A zero root height yields NaN or negative infinity, and
        // both take the else branch.
        float f = (float) (anchorView.getRootView().getHeight() - anchorView.getHeight()) / anchorView.getRootView().getHeight();
        if (f > 0.25F) { // 当anchorView的高度小于root高度的75%，说明键盘弹出（粗略判断）
            activity.keyboardShown = true;
            activity.setAdsVisible(false);
        } else {
            if (activity.keyboardShown) { // 安全判断，keyboardShown为false说明上次键盘是关闭的
                activity.keyboardShown = false;
                activity.setAdsVisible(true);
            }
        }
    }
}
