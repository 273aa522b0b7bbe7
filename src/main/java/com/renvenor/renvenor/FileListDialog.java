/*
 * Shows a picker of note files in the app's files directory: all files passing NoteFileFilter, or
 * only the file names NoteDatabase lists for the tag saved as CUR_TAG. onCreateDialog reads
 * SORT_ORDER and CUR_TAG from the app-private preferences, sorts the files with fileComparator and
 * builds one row per file. The sort button writes the next order and the tag picker writes a new
 * CUR_TAG, and both then call onSortChanged on the host. A chosen row's file name goes to
 * onFileSelected.
 */
package com.renvenor.renvenor;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileFilter;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import np.NPFog;
import app.billing.NoteFileFilter;

public class FileListDialog extends DialogFragment {
    /**
     * Sort mode: 0 sorts by name ascending, 1 by name descending, and any other value by
     * modification time, newest first.
     */
    int sortOrder = 0;
    Comparator fileComparator = new Comparator() {
        public int compareFiles(File left, File right) {
            switch(sortOrder) {
                case 0:
                    return left.getName().compareTo(right.getName());
                case 1:
                    return right.getName().compareTo(left.getName());
                default:
                    // The arguments are swapped so the later timestamp sorts first. With left at
                    // 100 and right at 200 this returns 1, which puts right ahead. Comparing the
                    // values, rather than subtracting them, keeps the long difference from
                    // overflowing the int result.
                    if(right.lastModified() == left.lastModified())
                        return 0;
                    else if(right.lastModified() > left.lastModified())
                        return 1;
                    else
                        return -1;
            }
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareFiles((File)o1, (File)o2);
        }
    };

    // Hooks the tag button of the shown dialog up to the tag picker
    public static void onDialogShown(FileListDialog dialog, AlertDialog alertDialog, DialogInterface dialogInterface) {
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new TagButtonClickListener(dialog));
    }

    /**
     * This is static and takes the fragment explicitly, so it reaches the private showTagPicker
     * through that reference.
     */
    public static void onTagButtonClicked(FileListDialog dialog, View view) {
        dialog.showTagPicker();
    }

    /**
     * This label serves as the tag button text when no tag is set, and as the first picker row,
     * which means every file is listed.
     */
    private String getDefaultTagLabel() {
        return getString(NPFog.d(2069642219));
    }

    private void showTagPicker() {
        List<String> tags;
        try {
            NoteDatabase noteDb = new NoteDatabase(getActivity());
            tags = noteDb.getTagNames();
            // The no-tag label is put first, so row 0 means the unfiltered list and row n maps to
            // tags.get(n).
            tags.add(0, getDefaultTagLabel());
        } catch (SQLiteException ex) {
            // On a database error the message is shown and logged, and no picker opens.
            Toast.makeText(getActivity(), ex.toString(), Toast.LENGTH_LONG).show();
            Log.i("kuku", ex.toString());
            return;
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_1, tags);
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.select_tag)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Row 0 stores an empty tag, which onCreateDialog treats as no filter.
                        String tag = i == 0 ? "" : tags.get(i);
                        SharedPreferences settings = getActivity()
                                .getSharedPreferences("com.renvenor.renvenor", Activity.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("CUR_TAG", tag);
                        // apply writes to disk in the background but updates the in-memory
                        // preferences at once, so a dialog rebuilt right away already sees the new
                        // CUR_TAG.
                        editor.apply();
                        // A tag change reuses the sort callback, and then this file dialog closes.
                        listener.onSortChanged();
                        dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .show();
    }

    public interface FileListListener {
        public void onFileSelected(String name);
        public void onSortChanged();
    }

    /**
     * The label names the order now in use: 0 reads a-z, 1 reads z-a, and any other value reads
     * 9-1.
     */
    String getSortLabel(int index) {
        switch(index) {
            case 0: return "a-z";
            case 1: return "z-a";
            default: return "9-1";
        }
    }

    /**
     * The field is advanced and the result is returned modulo 3 for storage. From 2 the field
     * becomes 3 and 0 is returned, so the order cycles back to a-z. The field is reloaded from
     * SORT_ORDER on the next onCreateDialog.
     */
    int nextSortOrder() {
        sortOrder += 1;
        return sortOrder % 3;
    }

    FileListListener listener;

    /**
     * A host that does not implement FileListListener fails here with ClassCastException. Both
     * overloads assign the listener, so it is set whichever one the platform calls.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (FileListListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement NoticeDialogListener");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (FileListListener) context;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(context.toString()
                    + " must implement NoticeDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        final AlertDialog.Builder builder
                = new AlertDialog.Builder(getActivity());

        final SharedPreferences settings = getActivity().getSharedPreferences("com.renvenor.renvenor", Activity.MODE_PRIVATE);
        // Order and tag are read each time the dialog is built, so values written by the buttons
        // apply the next time it is created.
        sortOrder = settings.getInt("SORT_ORDER", 0);
        final String tag = settings.getString("CUR_TAG", "");
        final ArrayList<File> selectedFiles = new ArrayList<File>();

        final ArrayList<Map<String,String>> items = new ArrayList<Map<String, String>>();
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(getActivity());
        // This stays null when a tag is set; the click handler then reads selectedFiles instead.
        File[] filelist = null;

        String tagLabel;
        if(tag.isEmpty()) {
            tagLabel = getDefaultTagLabel();
            FileFilter fileFilter = NoteFileFilter.getFilter();
            File filesDir = getActivity().getFilesDir();
            filelist = filesDir.listFiles(fileFilter);
            // Sorting before the rows are built keeps row i and filelist[i] the same file, which
            // the click handler relies on.
            Arrays.sort(filelist, fileComparator);
            for(int i = 0; i < filelist.length; i++) {
                HashMap<String, String> iteminfo = new HashMap<String, String>();
                iteminfo.put("Name", filelist[i] .getName());
                iteminfo.put("moddate", dateFormat.format(new Date(filelist[i].lastModified())));
                items.add(iteminfo);
            }
            Bundle bundle = new Bundle();
            // A SELECT_CONTENT analytics event is logged with an item id derived from the file
            // count and the content type of the unfiltered list.
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, Integer.toString(ItemIds.idFor(filelist.length)));
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "colfiles");
            FirebaseAnalytics.getInstance(getActivity()).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        } else {
            List<String> files = null;
            try {
                NoteDatabase noteDb = new NoteDatabase(getActivity());
                // On a database error files stays null, so the dialog opens with no rows.
                files = noteDb.getFileNamesForTag(tag);
            } catch (SQLiteException ex) {
                Toast.makeText(getActivity(), ex.toString(), Toast.LENGTH_LONG).show();
                Log.i("kuku", ex.toString());
            }
            File filesDir = getActivity().getFilesDir();
            if(files != null) {
                for(String fileName : files) {
                    // Database names are resolved against the files directory. A file that is
                    // missing has a lastModified of 0, so it sorts as the oldest.
                    selectedFiles.add(new File(filesDir, fileName));
                }
            }
            Collections.sort(selectedFiles, fileComparator);
            for(File file : selectedFiles) {
                HashMap<String, String> iteminfo = new HashMap<String, String>();
                iteminfo.put("Name", file.getName());
                iteminfo.put("moddate", dateFormat.format(new Date(file.lastModified())));
                items.add(iteminfo);
            }
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, Integer.toString(ItemIds.idFor(selectedFiles.size())));
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "fileListtag");
            FirebaseAnalytics.getInstance(getActivity()).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

            tagLabel = tag;
        }

        final File[] finalFilelist = filelist;

        SimpleAdapter adapter = new SimpleAdapter(getActivity(), items,
                android.R.layout.simple_list_item_2, new String[] {"Name", "moddate"},
                new int[] {android.R.id.text1, android.R.id.text2});

        builder
            .setTitle(R.string.select_file)
            .setAdapter(adapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Index i follows the sorted source the rows were built from: the array when
                    // no tag is set, otherwise selectedFiles.
                    if(tag.isEmpty())
                        listener.onFileSelected(finalFilelist[i].getName());
                    else
                        listener.onFileSelected(selectedFiles.get(i).getName());
                }
            })
            .setNeutralButton(getSortLabel(sortOrder), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Only the stored order changes here; the rows already shown are not resorted.
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putInt("SORT_ORDER", nextSortOrder());
                    editor.apply();
                    listener.onSortChanged();
                }
            })
            .setPositiveButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            })
            .setNegativeButton(tagLabel, null);

        final AlertDialog alertDialog = builder.create();

        // The tag button was added with a null handler, and the show listener attaches its click
        // handling once the dialog is shown.
        alertDialog.setOnShowListener(new DialogShowListener(this, alertDialog));

        return alertDialog;
    }
}
