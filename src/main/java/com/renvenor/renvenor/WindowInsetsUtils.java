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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public abstract class WindowInsetsUtils {
    public static WindowInsetsCompat applyInsetsPadding(View view, WindowInsetsCompat windowInsets) {
        // The two inset types are joined with a bitwise OR so one Insets value covers both; its
        // four fields are then passed in order as left, top, right and bottom padding.
        Insets insets = windowInsets.f(WindowInsetsCompat.Type.f() | WindowInsetsCompat.Type.a());
        view.setPadding(insets.a, insets.b, insets.c, insets.d);
        return WindowInsetsCompat.b;
    }

    private static void installInsetsListener(View view) {
        ViewCompat.setOnApplyWindowInsetsListener(view, new ContentInsetsListener());
    }

    public static void setupEdgeToEdge(Activity activity) {
        // A null or finishing activity, or one with no window, is left untouched.
        if (activity != null && !activity.isFinishing()) {
            Window window = activity.getWindow();
            if (window != null) {
                WindowCompat.setDecorFitsSystemWindows(window, false);
                window.setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
                window.setNavigationBarColor(activity.getResources().getColor(android.R.color.transparent));
                setLightSystemBars(activity);
                // Assumes the content view exists and is a ViewGroup; only its first child gets
                // the listener, and nothing is installed when it has no children.
                ViewGroup content = (ViewGroup)activity.findViewById(android.R.id.content);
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
        dialogBuilder.s(title).h(message)
                .o(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                .f(android.R.drawable.ic_dialog_alert).v();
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
        boolean isNightModeMode = (activity.getResources().getConfiguration().uiMode & 
            android.content.res.Configuration.UI_MODE_NIGHT_MASK) == 
            android.content.res.Configuration.UI_MODE_NIGHT_YES;
            
        // Light system bar appearance only outside night mode
        View decorView = window.getDecorView();
        // The controller may be null, in which case both appearance calls are skipped.
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, decorView);
        if (controller != null) {
            controller.c(!isNightModeMode);
            controller.b(!isNightModeMode);
        }
    }
}
