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
        int i2 = this.action;
        Uri uri = this.uri;
        MainActivity mainActivity = this.activity;
        switch (i2) {
            // Cases 0 and 2 do the same thing. Each releases the persisted permission on the URI
            // and stores an empty string under URI_TREE_STRING, which apply writes asynchronously.
            case 0:
                mainActivity.getContentResolver().releasePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                SharedPreferences.Editor edit = mainActivity.getSharedPreferences("com.renvenor.renvenor", Context.MODE_PRIVATE).edit();
                edit.putString("URI_TREE_STRING", "");
                edit.apply();
                return;
            case 1:
                // Stops recording, shows progress and marks the export running before the
                // ActivityTask starts on its own thread, so the UI state is in place before any
                // background work begins.
                mainActivity.stopRecording();
                mainActivity.micProgress.setVisibility(View.VISIBLE);
                mainActivity.importing = true;
                new Thread(new ActivityTask(mainActivity, uri, 21, false)).start();
                return;
            case 2:
                mainActivity.getContentResolver().releasePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                SharedPreferences.Editor edit2 = mainActivity.getSharedPreferences("com.renvenor.renvenor", Context.MODE_PRIVATE).edit();
                edit2.putString("URI_TREE_STRING", "");
                edit2.apply();
                return;
            default:
                // Every other action code passes the URI to exportFile.
                mainActivity.exportFile(uri);
                return;
        }
    }
}
