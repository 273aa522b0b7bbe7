/*
 * Dialog button handler for a folder URI. The action code fixed at construction decides what
 * happens, not the button index passed to onClick.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.renvenor.renvenor.MainActivity;

import runners.ActivityTask;

public final class UriDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final MainActivity activity;
    public final Uri uri;

    public UriDialogClickListener(MainActivity activity, Uri uri, int action) {
        this.action = action;
        this.activity = activity;
        this.uri = uri;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (action) {
            // Cases 0 and 2 do the same thing. Each releases the persisted permission on the URI
            // and stores an empty string under URI_TREE_STRING, which apply writes asynchronously.
            case 0:
                activity.getContentResolver().releasePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                SharedPreferences.Editor edit = activity.getSharedPreferences("com.renvenor.renvenor", Context.MODE_PRIVATE).edit();
                edit.putString("URI_TREE_STRING", "");
                edit.apply();
                return;
            case 1:
                // Stops recording, shows progress and marks the export running before the
                // ActivityTask starts on its own thread, so the UI state is in place before any
                // background work begins.
                activity.stopRecording();
                activity.micProgress.setVisibility(View.VISIBLE);
                activity.exportingAll = true;
                new Thread(new ActivityTask(activity, uri, 21, false)).start();
                return;
            case 2:
                activity.getContentResolver().releasePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                SharedPreferences.Editor edit2 = activity.getSharedPreferences("com.renvenor.renvenor", Context.MODE_PRIVATE).edit();
                edit2.putString("URI_TREE_STRING", "");
                edit2.apply();
                return;
            default:
                // Every other action code passes the URI to exportFile.
                activity.exportFile(uri);
                return;
        }
    }
}
