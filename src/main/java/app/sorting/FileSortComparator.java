/*
 * Orders the note list by the owner's sortOrder: 0 names a-z, 1 names z-a, any other value the
 * newest note first ("9-1").
 */
package app.sorting;

import app.ui.FileListDialogFragment;

import java.io.File;
import java.util.Comparator;

public final class FileSortComparator implements Comparator<File> {
    public final int kind;
    public final FileListDialogFragment owner;

    public FileSortComparator(int kind, FileListDialogFragment owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final int compare(File a, File b) {
        switch (owner.sortOrder) {
            case 0:
                return a.getName().compareToIgnoreCase(b.getName());
            case 1:
                return b.getName().compareToIgnoreCase(a.getName());
            default:
                return Long.compare(b.lastModified(), a.lastModified());
        }
    }
}
