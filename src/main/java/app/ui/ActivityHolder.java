/*
 * Wraps the activity so ad setup can append it to a shared list while setup is under way.
 */
package app.ui;

import com.renvenor.renvenor.MainActivity;

// 广告初始化回调，持有Activity
public final class ActivityHolder {
    public final MainActivity activity;

    public ActivityHolder(MainActivity outerClass) {
        activity = outerClass;
    }
}
