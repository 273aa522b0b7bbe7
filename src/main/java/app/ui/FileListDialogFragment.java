/*
 * Builds the note picker dialog: with no current tag it lists every file in the app's files
 * directory that RegularFileFilter accepts, otherwise it looks up the tag's note names in the
 * NOTETAGS table and resolves them there. Both paths sort with one shared FileSortComparator, turn
 * each file into a name and date row for a two-line SimpleAdapter, and record a rounded count for
 * analytics. Item clicks go to an OverwriteListener, the sort option to a DialogItemListener, and
 * a DialogShowListener adds a click handler once the dialog is shown. The host activity must
 * implement FileListDialogListener or attaching throws.
 */
package app.ui;

import app.backup.RegularFileFilter;
import app.prefs.DialogItemListener;
import app.sorting.FileSortComparator;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvenor.renvenor.R;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 *   Lists stored notes, either all of them or those with the current tag
 */

public class FileListDialogFragment extends DialogFragment {

    /**
     * Read from the SORT_ORDER preference; 0 maps to the a-z label, 1 to z-a and any other value
     * to 9-1.
     */
    public static final int DEFAULT_SORT = 0; // a-z
    public int sortOrder = DEFAULT_SORT;
    /**
     * Receives this fragment, and the same instance sorts both the untagged and the tagged list.
     */
    public final  FileSortComparator fileComparator = new FileSortComparator(1, this);
    public FileListDialogListener listener;

    public FileListDialogFragment() {
    }

    /**
     * The Context overload below repeats this cast; whichever the platform calls, a host without
     * FileListDialogListener makes attachment throw.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Verify that the host activity implements the callback interface
        try {
            // Instantiate the Communicator so we can send events to the host
            listener = (FileListDialogListener) activity;
        } catch (ClassCastException e) {
            // The host activity does not implement the Communicator interface
            throw new ClassCastException(activity.toString()
                    + " must implement NoticeDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) { // Build the dialog and set up the button click handlers
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // -- Get sort order
        SharedPreferences prefs = getActivity().getSharedPreferences("com.renvenor.renvenor", Context.MODE_PRIVATE);
        // Read on every dialog creation, so a changed preference takes effect the next time the
        // dialog is built.
        sortOrder = prefs.getInt("SORT_ORDER", DEFAULT_SORT);
        // Get tag name
        String currentTag = prefs.getString("CUR_TAG", "");
        ArrayList<File> files = new ArrayList<>(); // files of the tagged notes
        ArrayList<Map<String, Object>> data = new ArrayList<>();  // rows shown in the list
        DateFormat mediumDateFormat = android.text.format.DateFormat.getDateFormat(getActivity());
        Cursor cursor = null;
        File[] dirFiles = null;
        boolean fileListFailed;
        String title;
        // An empty CUR_TAG, which is also the default when none is stored, selects the all-files
        // path.
        if (currentTag.isEmpty()) {
            // No tag selected: all files are listed under the default header
            title = getString(R.string.FLD_TITLE);
            RegularFileFilter fileFilter = new RegularFileFilter();
            // This path takes files straight from the directory and does not consult the database.
            dirFiles=getActivity().getFilesDir().listFiles(fileFilter);
            Arrays.sort(dirFiles, fileComparator);
            for (int i = 0; i < dirFiles.length; i++) {
                Map<String, Object> item = new HashMap<>();
                item.put("Name", dirFiles[i].getName());
                item.put("moddate",mediumDateFormat.format(new Date(dirFiles[i].lastModified())));
                data.add(item);
            }
            // -- Log the number of files contained in folder (or tag)
            Bundle analytics = new Bundle();
            // Only the count, passed through UiHelper.roundToMagnitude, is sent, with a content
            // type that tells the all-files list from the tag list.
            analytics.putString(FirebaseAnalytics.Param.ITEM_ID, Integer.toString(UiHelper.roundToMagnitude(dirFiles.length)));
            analytics.putString(FirebaseAnalytics.Param.CONTENT_TYPE,"colfiles");
            FirebaseAnalytics.getInstance(getActivity()).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, analytics);
        } else {
            // Non-empty tag name, set the tag as dialog box header
            NoteDatabaseHelper noteHelper;
            SQLiteDatabase db = null;
            ArrayList<String> fileNames = null;
            // Extract list of file names corresponding to tag
            try {
                noteHelper = new NoteDatabaseHelper(getActivity(), 0);
                fileNames = new ArrayList<>();
                db = noteHelper.getReadableDatabase();
                // DISTINCT drops repeated rows for one note, and the tag is bound as a parameter
                // instead of being concatenated into the SQL.
                cursor = db.rawQuery("SELECT DISTINCT NOTE_NAME FROM NOTETAGS WHERE NOTE_TAG = ? " + "ORDER BY NOTE_NAME DESC", new String[]{currentTag});
                // moveToFirst returns false on an empty result, which leaves fileNames empty and
                // the dialog with no rows.
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        fileNames.add(cursor.getString(0));
                        cursor.moveToNext();
                    }
                }
                cursor.close();
                db.close();
                fileListFailed = false;
            } catch (SQLiteException sqle) {
                if (cursor != null) cursor.close();
                if (db != null) db.close();
                Toast toast = Toast.makeText(getActivity(), sqle.toString(), Toast.LENGTH_LONG);
                toast.show();
                Log.i("kuku", sqle.toString());
                // A database error is shown as a toast and logged; the tag list then stays empty
                // instead of the dialog failing to open.
                fileListFailed = true;
            }
            File appDir = getActivity().getFilesDir();
            if (!fileListFailed) {
                for (String fileName : fileNames) {
                    // Names are resolved against the files directory; a name with no matching file
                    // still yields a File, whose lastModified is 0.
                    files.add(new File(appDir, fileName));
                }
            }
            // Re-sorting replaces the descending name order from the query with the comparator's
            // order.
            Collections.sort(files, fileComparator);
            for (File f : files) {
                Map<String, Object> item = new HashMap<>();
                item.put("Name", f.getName());
                item.put("moddate",mediumDateFormat.format(new Date(f.lastModified())));
                data.add(item);
            }
            // -- Log the number of files contained in folder (or tag)
            Bundle analytics = new Bundle();
            analytics.putString(FirebaseAnalytics.Param.ITEM_ID, Integer.toString(UiHelper.roundToMagnitude(files.size())));
            analytics.putString(FirebaseAnalytics.Param.CONTENT_TYPE,"fileListtag");
            FirebaseAnalytics.getInstance(getActivity()).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, analytics);
            title = currentTag;
        }

        // Create array "from" with the names of data items to be connected to visual
        String[] from = { "Name", "moddate"};
        // Create array "to" - data items are connected to resources used to display them
        int[] to = { android.R.id.text1, android.R.id.text2};
        SimpleAdapter adapter = new SimpleAdapter(getActivity(), data, android.R.layout.simple_list_item_2, from, to);
        // Dialog title
        builder.setTitle(R.string.BUTTON_LOAD);
        // Only one list is filled: dirFiles stays null on the tag path and files stays empty on
        // the all-files path, so the listener gets whichever backs the shown rows.
        final OverwriteListener overwriteFileListener = new OverwriteListener(this, currentTag, dirFiles, files);
        builder.setAdapter(adapter, overwriteFileListener); // specify the listener for items single click

        // setting sort order option
        int order = sortOrder;
        // For example sortOrder 1 gives z-a and 2 gives 9-1.
        String sortOpt = order == 0 ? "a-z" : (order == 1 ? "z-a" : "9-1");
        // Receives code 4 and the same preferences object that supplied SORT_ORDER above.
        final DialogItemListener sortListDialogListener = new DialogItemListener(this, 4, prefs);
        builder.setNeutralButton(sortOpt, sortListDialogListener);
        // Cancel button
        builder.setPositiveButton(android.R.string.cancel, new EmptyDialogClickListener(4));
        builder.setNegativeButton(title, null); // no listener
        final AlertDialog fileDialog = builder.create();
        // The show listener needs the created dialog, so it can only be attached after create()
        // returns.
        fileDialog.setOnShowListener(new DialogShowListener(this, fileDialog));
        return fileDialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Verify that the host activity implements the callback interface
        try {
            // Instantiate the Communicator so we can send events to the host
            listener = (FileListDialogListener) context;
        } catch (ClassCastException e) {
            // The host activity does not implement the Communicator interface
            throw new ClassCastException(context.toString()
                    + " must implement NoticeDialogListener");
        }
    }

}
