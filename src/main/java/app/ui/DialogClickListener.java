/*
 * Handles dialog buttons chosen by an action index: each logs an analytics event, may store a
 * choice in the app's shared preferences, and then dismisses the dialog it was given. Action 0
 * only dismisses, 1 stores DISTURB_OK, 2 postpones the rating prompt by a day through RATE_TIME,
 * and any other value sets RATE_SESSION to -1.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;

import com.renvenor.renvenor.MainActivity;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.util.BundleBuilder;

public final class DialogClickListener implements View.OnClickListener {

    public final int action;
    public final MainActivity activity;
    /**
     * Every branch dismisses this dialog after logging.
     */
    public final AlertDialog dialog;

    public DialogClickListener(MainActivity activity, AlertDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                Bundle bundle = new Bundle();
                bundle.putString("item_id", "btnDisNextSess" + Build.BRAND + "|" + Build.MODEL);
                bundle.putString("content_type", "text");
                this.activity.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                this.dialog.dismiss();
                return;
            }
            case 1: {
                Bundle bundle = new Bundle();
                bundle.putString("item_id", "btnDisturbOk" + Build.BRAND + "|" + Build.MODEL);
                bundle.putString("content_type", "text");
                this.activity.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                // apply changes the in-memory preferences at once and writes them to disk in the
                // background.
                SharedPreferences.Editor edit = this.activity.getSharedPreferences("com.renvenor.renvenor", Context.MODE_PRIVATE).edit();
                edit.putBoolean("DISTURB_OK", true);
                edit.apply();
                this.dialog.dismiss();
                return;
            }
            case 2: {
                Bundle bundle = BundleBuilder.of("item_id", "btnTomorrow", "content_type", "text");
                this.activity.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                SharedPreferences.Editor edit = this.activity.getSharedPreferences("com.renvenor.renvenor", Context.MODE_PRIVATE).edit();
                // Ask again in one day
                edit.putLong("RATE_TIME", System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS);
                edit.apply();
                this.dialog.dismiss();
                return;
            }
            default: {
                Bundle bundle = BundleBuilder.of("item_id", "btnRateOk", "content_type", "text");
                this.activity.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                SharedPreferences.Editor edit = this.activity.getSharedPreferences("com.renvenor.renvenor", Context.MODE_PRIVATE).edit();
                // Unlike action 2, no time is stored; RATE_SESSION alone is set to -1.
                edit.putInt("RATE_SESSION", -1);
                edit.apply();
                this.dialog.dismiss();
                return;
            }
        }
    }

}
