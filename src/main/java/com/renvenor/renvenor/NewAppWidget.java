/*
 * Fills each instance of this home-screen widget that onUpdate receives with two buttons that open
 * MainActivity. w_btn1 passes "startmode" as "2" and w_btn2 passes "1". Each widget id gets a
 * fresh RemoteViews from new_app_widget that is pushed through AppWidgetManager, and nothing is
 * kept between updates.
 */
package com.renvenor.renvenor;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

/**
 * Implementation of App Widget functionality.
 */
public class NewAppWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        for (int num : appWidgetIds) {
            Intent i1 = new Intent(context, MainActivity.class);
            i1.putExtra("startmode", "2");
            Intent i2 = new Intent(context, MainActivity.class);
            i2.putExtra("startmode", "1");

            int flag;
            // FLAG_IMMUTABLE only exists from API 23, so older releases pass no flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flag = PendingIntent.FLAG_IMMUTABLE;
            } else {
                flag = 0;
            }

            PendingIntent pi1 = PendingIntent.getActivity(context, 0, i1, flag);
            // The request codes differ because intents that vary only in extras count as equal
            // when matching PendingIntents. With a single code both buttons would resolve to one
            // PendingIntent carrying the same startmode.
            PendingIntent pi2 = PendingIntent.getActivity(context, 1, i2, flag);
            // Construct the RemoteViews object
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.new_app_widget);
            views.setOnClickPendingIntent(R.id.w_btn1, pi1);
            views.setOnClickPendingIntent(R.id.w_btn2, pi2);
            appWidgetManager.updateAppWidget(num, views);
        }
    }

    @Override
    public void onEnabled(Context context) {
    }

    @Override
    public void onDisabled(Context context) {
    }
}
