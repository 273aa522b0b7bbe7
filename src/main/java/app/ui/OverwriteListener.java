/*
 * Two dialog clicks that end in writing a note. From the note list (FileListDialogFragment) a
 * tapped row opens that note in MainActivity, after the open one is saved. From the export
 * question it deletes the document that has the note's name and exports the note in its place.
 */
package app.ui;

import android.content.DialogInterface;
import android.provider.DocumentsContract;

import com.renvenor.renvenor.MainActivity;

import java.io.File;
import java.util.ArrayList;

import documents.DocFile;

public final class OverwriteListener implements DialogInterface.OnClickListener {
    public final Object owner;
    public final Object first;
    public final Object second;
    public final Object third;

    public OverwriteListener(FileListDialogFragment fragment, String tag, File[] dirFiles, ArrayList files) {
        this.owner = fragment;
        this.first = tag;
        this.second = dirFiles;
        this.third = files;
    }

    public OverwriteListener(MainActivity activity, DocFile found, DocFile dir, String title) {
        this.owner = activity;
        this.first = found;
        this.second = dir;
        this.third = title;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (owner instanceof FileListDialogFragment) {
            // The all-files list is backed by dirFiles, a tag's list by files.
            File file = ((String) first).isEmpty() ? ((File[]) second)[which] : (File) ((ArrayList) third).get(which);
            MainActivity activity = (MainActivity) ((FileListDialogFragment) owner).listener;
            activity.saveCurrent();
            activity.setFileName(file.getName());
            return;
        }
        DocFile found = (DocFile) first;
        try {
            DocumentsContract.deleteDocument(found.context.getContentResolver(), found.uri);
        } catch (Exception ignored) {
        }
        ((MainActivity) owner).exportToTree((DocFile) second, (String) third);
    }
}
