/*
 * Single-button variant of the widget: for each widget id, w_btn1 in new_app_widget_one opens
 * MainActivity with "startmode" set to "2", and the RemoteViews is pushed through
 * AppWidgetManager.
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
public class NewAppWidgetOne extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        for (int num : appWidgetIds) {
            Intent i1 = new Intent(context, MainActivity.class);
            i1.putExtra("startmode", "2");
            int flag;
            // FLAG_IMMUTABLE appears in API 23, so earlier releases get 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flag = PendingIntent.FLAG_IMMUTABLE;
            } else {
                flag = 0;
            }
            // Request code 0 with an equal intent and the same flags matches the PendingIntent
            // that NewAppWidget builds for its first button, so both widgets share one launch
            // target.
            PendingIntent pi1 = PendingIntent.getActivity(context, 0, i1, flag);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.new_app_widget_one);
            views.setOnClickPendingIntent(R.id.w_btn1, pi1);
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
