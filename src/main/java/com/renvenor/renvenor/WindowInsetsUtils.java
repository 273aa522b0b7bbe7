/*
 * Lays an activity out edge to edge: setupEdgeToEdge stops the window fitting system windows,
 * makes the status and navigation bars transparent, calls setLightSystemBars, and installs
 * ContentInsetsListener on the content view's first child. From then on each inset pass reaches
 * applyInsetsPadding, which turns the insets into padding on that child. showAlertDialog is a
 * separate helper that builds and shows a small dialog.
 */
package com.renvenor.renvenor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsetsController;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public abstract class WindowInsetsUtils {
    public static WindowInsetsCompat applyInsetsPadding(View view, WindowInsetsCompat windowInsets) {
        // The system window insets cover the bars; their four fields are then passed in order as
        // left, top, right and bottom padding.
        Insets insets = windowInsets.getSystemWindowInsets();
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        return WindowInsetsCompat.CONSUMED;
    }

    private static void installInsetsListener(View view) {
        ViewCompat.setOnApplyWindowInsetsListener(view, new ContentInsetsListener());
    }

    public static void setupEdgeToEdge(Activity activity) {
        // A null or finishing activity, or one with no window, is left untouched.
        if (activity != null && !activity.isFinishing()) {
            Window window = activity.getWindow();
            if (window != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) window.setDecorFitsSystemWindows(false);
                window.setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
                window.setNavigationBarColor(activity.getResources().getColor(android.R.color.transparent));
                setLightSystemBars(activity);
                // Assumes the content view exists and is a ViewGroup; only its first child gets
                // the listener, and nothing is installed when it has no children.
                ViewGroup content = activity.findViewById(android.R.id.content);
                View child = content.getChildAt(0);
                if (child != null) {
                    installInsetsListener(child);
                }
            }
        }

    }

    /**
     * title and message are resource ids passed to the builder; the listener given with
     * android.R.string.ok is empty.
     */
    public static void showAlertDialog(int title, int message, Context context) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    public static void setLightSystemBars(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        
        // Determine whether night mode is active
        boolean isNightMode = (activity.getResources().getConfiguration().uiMode & 
            android.content.res.Configuration.UI_MODE_NIGHT_MASK) == 
            android.content.res.Configuration.UI_MODE_NIGHT_YES;
            
        // Light system bar appearance only outside night mode
        View decorView = window.getDecorView();
        // The controller may be null, in which case both appearance calls are skipped.
        WindowInsetsController controller = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? window.getInsetsController() : null;
        if (controller != null) {
            int light = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
            controller.setSystemBarsAppearance(isNightMode ? 0 : light, light);
            light = WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
            controller.setSystemBarsAppearance(isNightMode ? 0 : light, light);
        }
    }
}
