/*
 * Screen for editing one language's replacement pairs, which are ZAMENA rows holding FROM_STR and
 * TO_STR under a LANG_CODE. onCreate opens the database and binds a cursor filtered by langCode to
 * the list. reloadCursor re-runs that query after a language change, an import or a restart, so
 * database, listView and langCode must already be set when it runs. Menu items and list clicks
 * open edit, help, language and confirmation dialogs, and onActivityResult handles CSV import and
 * export through the system document picker.
 */
package com.renvenor.renvenor;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.ui.EmptyDialogClickListener;
import app.ui.EntryEditDialogFragment;
import app.ui.EntryEditListener;
import app.ui.ItemDialogClickListener;
import app.ui.LanguagePickerDialog;
import app.ui.NoteDatabaseHelper;
import app.ui.NoticeDialogListener;
import app.ui.UiHelper;
import app.util.CsvRecords;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class ReplacementA extends AppCompatActivity implements
        AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener, EntryEditListener,
        NoticeDialogListener {

    /**
     * Language whose pairs are listed: it starts from the LANG_CODE extra, changes in
     * onLanguageSelected, and serves as both the query argument and the menu title.
     */
    public String langCode;
    public SQLiteDatabase database;
    /**
     * The cursor currently held by the adapter; reloadCursor swaps it, and onDestroy closes
     * whichever one is current.
     */
    public Cursor cursor;
    public ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            getWindow().setDecorFitsSystemWindows(false);
        }
        setContentView(R.layout.activity_replaceAA);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            UiHelper.makeBarsTransparent(this);
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The extra is read through getExtras(), so the launching intent must carry a bundle
        // containing LANG_CODE.
        langCode = getIntent().getExtras().getString("LANG_CODE");

        listView = findViewById(R.id.replaceAAA2);

        try {
            // The database opened here stays open for the activity's lifetime and is reused by
            // reloadCursor instead of being reopened for each query.
            NoteDatabaseHelper helper = new NoteDatabaseHelper(this, 0);
            database = helper.getReadableDatabase();
            // LANG_CODE is bound as a selection argument, so a code such as "en" selects only rows
            // whose LANG_CODE equals "en".
            cursor = database.query("ZAMENA",
                    new String[]{"_id", "LANG_CODE", "FROM_STR", "TO_STR"},
                    "LANG_CODE = ?",
                    new String[]{langCode},
                    null, null, null);
            // SimpleCursorAdapter needs the "_id" column, and the three source columns map in
            // order onto ceditid, ceditfrom and ceditto; LANG_CODE is queried but not shown. Flags
            // 0 registers no content observer, so table changes only appear through reloadCursor.
            SimpleCursorAdapter listAdapter = new SimpleCursorAdapter(this,
                    R.layout.entrylistview,
                    cursor,
                    new String[]{"_id", "FROM_STR", "TO_STR"},
                    new int[]{R.id.ceditid, R.id.ceditfrom, R.id.ceditto}, 0);
            listView.setAdapter(listAdapter);
        } catch (SQLiteException e) {
            Toast toast = Toast.makeText(this,
                    "Database unavailable",
                    Toast.LENGTH_SHORT);
            toast.show();
        }
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_replacement, menu);
        MenuItem mI = menu.findItem(R.id.menu_replacement_language);
        // The language item shows the current code as its title; invalidateOptionsMenu in
        // onLanguageSelected makes this run again with the new code.
        mI.setTitle(langCode);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        FragmentManager fm;
        switch (item.getItemId()) {
            case R.id.menu_replacement_add:
                fm = getFragmentManager();
                // A new pair gets only LANG_CODE in its arguments, while the edit path in
                // onItemClick also passes the row id.
                EntryEditDialogFragment dialogFragment = new EntryEditDialogFragment(0);
                Bundle myBundle = new Bundle();
                myBundle.putString("LANG_CODE",langCode);
                dialogFragment.setArguments(myBundle);
                dialogFragment.show(fm, "newrepl");
                return true;
            case R.id.menu_replacement_import:
                Intent intent = new Intent()
                        .setType("text/*")
                        .setAction(Intent.ACTION_GET_CONTENT);

                // 787 is the request code that onActivityResult routes to the import branch.
                startActivityForResult(intent, 787);
                return true;
            case R.id.menu_replacement_export:
                intent = new Intent();
                intent.setAction(Intent.ACTION_CREATE_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("text/*");
                // Suggested file name: langCode "de", for example, gives "subst_de.csv".
                String uriText = "subst_" + langCode + ".csv";
                intent.putExtra(Intent.EXTRA_TITLE, uriText);

                // 989 selects the export branch in onActivityResult.
                startActivityForResult(intent, 989);
                return true;
            case R.id.menu_replacement_help:
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
                dlgAlert.setTitle(R.string.menu_replhelp);
                dlgAlert.setMessage(R.string.menu_replhelpdialog);
                dlgAlert.setPositiveButton(android.R.string.ok,
                        new EmptyDialogClickListener (8 ));
                dlgAlert.setIcon(android.R.drawable.ic_dialog_alert);
                dlgAlert.show();
                return true;
            case R.id.menu_replacement_language:
                // The activity implements NoticeDialogListener, whose onLanguageSelected below
                // applies a new language code.
                LanguagePickerDialog selectPrefDialogFragment = new LanguagePickerDialog(0);
                fm = getFragmentManager();
                selectPrefDialogFragment.show(fm, "mytag122");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onLanguageSelected(String langcode) {
        // langCode must change before reloadCursor queries with it, and the menu is then
        // invalidated so its title shows the new code.
        this.langCode = langcode;
        reloadCursor();
        invalidateOptionsMenu();
    }

    /**
     * Re-queries ZAMENA for langCode on the open database and hands the new cursor to the list's
     * adapter. changeCursor closes the previous cursor, so the field is only updated after the
     * swap and onDestroy closes the live one. If the query fails, the old cursor stays in place
     * and a toast is shown.
     */
    public void reloadCursor() {
        try {
            Cursor newCursor = database.query("ZAMENA",
                    new String[]{"_id", "LANG_CODE", "FROM_STR", "TO_STR"},
                    "LANG_CODE = ?",
                    new String[]{langCode},
                    null, null, null);
            CursorAdapter adapter = (CursorAdapter) listView.getAdapter();
            adapter.changeCursor(newCursor);
            cursor = newCursor;
        } catch (SQLiteException e) {
            Toast toast = Toast.makeText(this,
                    "Database unavailable",
                    Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        EntryEditDialogFragment dialogFragment = new EntryEditDialogFragment(0);
        Bundle myBundle = new Bundle();
        // For a CursorAdapter list the click id is the row's _id, which is passed as "id" together
        // with the current language.
        myBundle.putLong("id",id);
        myBundle.putString("LANG_CODE",langCode);
        dialogFragment.setArguments(myBundle);
        dialogFragment.show(getFragmentManager(), "updrepl");

    }

    @Override
    public boolean onItemLongClick(AdapterView adapterView,
                                   View view, int position, long id) {
        // id is the row's _id from the cursor adapter; it is appended to the message and handed to
        // ItemDialogClickListener together with the value 1.
        final String id2 = Long.toString(id);
        String msg = getString(R.string.menu_topicdialog)+" " + id2;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.menu_topicdialog2);
        builder.setMessage(msg);
        builder.setPositiveButton(android.R.string.yes,
                new ItemDialogClickListener(this,id,1));
        builder.setNegativeButton(android.R.string.no,
                new EmptyDialogClickListener (7 ));
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.show();
        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cursor is closed before the database that produced it.
        cursor.close();
        database.close();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // A cancelled picker returns a code other than RESULT_OK, so nothing happens in that case.
        if (resultCode == Activity.RESULT_OK) {

            // Import replacements from a CSV document
            if (requestCode == 787) {
                Uri uri = resultData.getData();
                // A null data URI ends the import without any message.
                if (uri == null) {
                    return;
                }
                InputStream in = null;
                try {
                    in = getContentResolver().openInputStream(uri);
                } catch (Exception e) {
                    UiHelper.showAlertDialog(ReplacementA.this,R.string.dialog_title_reading_error,
                            R.string.reading_error_message);
                    return;
                }
                // Every record is collected before the database is touched, so a read or parse
                // error returns with the table unchanged.
                ArrayList<ArrayList<String>> lines = new ArrayList<>();
                try {
                    InputStreamReader inputStreamReader = new InputStreamReader(in,"UTF-8");
                    // CsvRecords.read is called repeatedly on one reader, and a null result ends the loop.
                    ArrayList<String> line = CsvRecords.read(inputStreamReader);
                    while (line != null) {
                        lines.add(line);
                        line = CsvRecords.read(inputStreamReader);
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                } catch (Exception e2) {
                    // The stream is closed on both the success and failure paths before the
                    // exception text is shown as a toast.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                    Toast.makeText(this, e2.toString(),
                            Toast.LENGTH_LONG).show();
                    return;
                }
                int k;
                try {
                    NoteDatabaseHelper helper = new NoteDatabaseHelper(this, 0);
                    // All parsed lines go to the helper in one call with the current language. Its
                    // int result is what the toast below formats into menu_marker_3, and
                    // reloadCursor then shows the table's new contents.
                    k = helper.replaceReplacements(langCode, lines);
                    reloadCursor();
                } catch (Exception e3) {
                    // Database failures are logged under the tag "kuku" before
                    // reading_error_message2 is shown to the user.
                    Log.i("kuku", "can not insert:" + e3.toString());
                    AlertDialog.Builder dlgAlert2 = new AlertDialog.Builder(this);
                    dlgAlert2.setTitle(R.string.dialog_title_reading_error);
                    dlgAlert2.setMessage(R.string.reading_error_message2);
                    dlgAlert2.setPositiveButton(android.R.string.ok,
                            new EmptyDialogClickListener (9 ));
                    dlgAlert2.setIcon(android.R.drawable.ic_dialog_alert);
                    dlgAlert2.show();
                    return;
                }
                Toast.makeText(ReplacementA.this, getString(R.string.menu_marker_3, Integer.toString(k)),
                        Toast.LENGTH_LONG).show();
                return;
            }

            // Export replacements to a CSV document
            if (requestCode == 989) {
                Uri uri = resultData.getData();
                if (uri != null) {
                    NoteDatabaseHelper helper;
                    ArrayList<String> array;
                    try {
                        // Rows are loaded before the output document is opened, so a database
                        // failure returns without writing anything to it.
                        helper = new NoteDatabaseHelper(this, 0);
                        array = helper.getReplacements(langCode);
                    } catch (Exception e3) {
                        Toast.makeText(this, e3.toString(),
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                    OutputStream out = null;
                    OutputStreamWriter  outputStreamWriter;
                    Cursor nameCursor = null;
                    try {
                        out = getContentResolver().openOutputStream(uri);
                        // The provider's stream is wrapped as UTF-8, matching the charset used for
                        // import, and CsvRecords.write writes the array before the flush and close push it
                        // out.
                        outputStreamWriter = new OutputStreamWriter(out, "UTF-8");
                        CsvRecords.write(outputStreamWriter,array);
                        outputStreamWriter.flush();
                        outputStreamWriter.close();
                        out.close();
                    } catch (Exception e2) {
                        Toast.makeText(this, e2.toString(),
                                Toast.LENGTH_LONG).show();
                        if(out !=null) {
                            try {
                                out.close();
                            } catch (IOException ignored) {
                            }
                        }
                        return;
                    }
                    MediaScannerConnection.scanFile(this, new String[] {uri.getPath()},
                            new String[] {"text/plain"}, null);
                    try {
                        // The document URI is queried for OpenableColumns.DISPLAY_NAME so the
                        // message can show the name the storage provider actually gave the file,
                        // which may differ from the suggested subst_ name.
                        nameCursor = getContentResolver().query(uri, null, null,
                                null, null);
                        if (nameCursor != null && nameCursor.moveToFirst()) {
                            String displayName = nameCursor.getString(nameCursor
                                    .getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
                            AlertDialog.Builder dlgAlert2 = new AlertDialog.Builder(this);
                            dlgAlert2.setTitle(R.string.menu_settings_5);
                            dlgAlert2.setMessage(getString(R.string.menu_settings_2,displayName));
                            dlgAlert2.setPositiveButton(android.R.string.yes,
                                    new EmptyDialogClickListener (10 ));
                            dlgAlert2.setIcon(android.R.drawable.ic_dialog_alert);
                            dlgAlert2.show();
                        }
                        if (nameCursor != null) {
                            nameCursor.close();
                        }
                    } catch (Exception e) {
                        Toast.makeText(this, e.toString(),
                                Toast.LENGTH_LONG).show();
                        if (nameCursor != null) {
                            nameCursor.close();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRestart(){
        super.onRestart();
        // Re-querying on restart picks up rows that changed while the activity was stopped.
        reloadCursor();
    }

}
