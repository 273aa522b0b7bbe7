/*
 * Checks exporting notes to a folder, importing a file or a folder, sharing a note in and out, and
 * starting MainActivity from a link, a widget extra or an opened file. Picked folders are served
 * by FolderProvider, a content provider under a test authority. It maps document ids to paths
 * under a temporary directory and registers resolver streams for every document it lists or
 * creates. The tests drive the navigation drawer, hand picker results back to the activity, and
 * idle the main looper after each step so queued dialogs and writes run.
 */
package com.renvenor.renvenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.renvenor.renvenor.NotesTest.shown;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.view.Menu;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ExportImportTest {
	/**
	 * The authority the provider is created under; the tree URIs built in folder point at it.
	 */
	private static final String AUTHORITY = "test.folders";

	/** A picked folder: what the system picker's documents provider answers, over a plain directory. */
	public static class FolderProvider extends ContentProvider {
		/**
		 * Static root set by folder before the provider is built; every document id is a path
		 * relative to it.
		 */
		static File root;

		@Override
		public boolean onCreate() {
			return true;
		}

		/**
		 * Relativizes the file's URI against root and strips the trailing slash a directory URI
		 * carries. For example, the folder out maps to out and a file in it to out/alpha.txt.
		 */
		private static String id(File file) {
			return root.toURI().relativize(file.toURI()).getPath().replaceAll("/$", "");
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// For a children query the id names the folder to list; otherwise the single row
			// describes the document itself.
			String id = DocumentsContract.getDocumentId(uri);
			MatrixCursor rows = new MatrixCursor(projection);
			File[] files = uri.getLastPathSegment().equals("children") ? new File(root, id).listFiles() : new File[]{new File(root, id)};
			for (File file : files) {
				Object[] row = new Object[projection.length];
				for (int column = 0; column < projection.length; column++) {
					// Fills only the requested columns: id, display name, and either the directory
					// or the text/plain MIME type. Any other column gets 0.
					switch (projection[column]) {
						case Document.COLUMN_DOCUMENT_ID: row[column] = id(file); break;
						case Document.COLUMN_DISPLAY_NAME: row[column] = file.getName(); break;
						case Document.COLUMN_MIME_TYPE: row[column] = file.isDirectory() ? Document.MIME_TYPE_DIR : "text/plain"; break;
						default: row[column] = 0;
					}
				}
				rows.addRow(row);
				// Every listed document gets streams, so the activity can read or write any file
				// it found.
				streams(uri, id(file));
			}
			return rows;
		}

		private Uri streams(Uri tree, String id) { // the resolver's stand-in streams; Robolectric cannot open a provider's file descriptors
			File file = new File(root, id);
			// Builds the document URI under the given tree and registers suppliers that open the
			// file directly. A missing file comes out as IllegalStateException.
			Uri uri = DocumentsContract.buildDocumentUriUsingTree(tree, id);
			shadowOf(getContext().getContentResolver()).registerInputStreamSupplier(uri, () -> {
				try {
					return new FileInputStream(file);
				} catch (FileNotFoundException e) {
					throw new IllegalStateException(e);
				}
			});
			shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(uri, () -> {
				try {
					return new FileOutputStream(file);
				} catch (FileNotFoundException e) {
					throw new IllegalStateException(e);
				}
			});
			return uri;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Uri uri = extras.getParcelable("uri");
			File file = new File(root, DocumentsContract.getDocumentId(uri));
			Bundle out = new Bundle();
			if (method.equals("android:createDocument")) {
				String id = DocumentsContract.getDocumentId(uri) + "/" + extras.getString(Document.COLUMN_DISPLAY_NAME);
				try {
					new File(root, id).createNewFile();
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
				out.putParcelable("uri", streams(uri, id));
			} else if (method.equals("android:deleteDocument")) {
				file.delete();
			}
			return out;
		}

		/**
		 * The remaining provider operations change nothing and return null or 0.
		 */
		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Roots the provider at the folder's parent, so the tree's document id is the folder's name.
	 * The provider is created again under AUTHORITY on each call.
	 */
	private static Uri folder(File dir) {
		FolderProvider.root = dir.getParentFile();
		Robolectric.buildContentProvider(FolderProvider.class).create(AUTHORITY);
		return DocumentsContract.buildTreeDocumentUri(AUTHORITY, dir.getName());
	}

	private MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private Menu menu(MainActivity activity) {
		return ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
	}

	/**
	 * Selects a drawer item, runs the looper's queued work, and returns the next activity started,
	 * or null if none was started.
	 */
	private Intent drawer(MainActivity activity, int id) {
		menu(activity).performIdentifierAction(id, 0);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Hands the picker's result back to the activity as RESULT_OK with the given data.
	 */
	private void pick(MainActivity activity, Intent picker, Intent result) {
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, result);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Presses the positive button of the dialog that shown, from NotesTest, returns.
	 */
	private void confirm(MainActivity activity) {
		shown(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Puts the text in the editor, then renames the current note through the rename dialog.
	 */
	private void name(MainActivity activity, String name, String text) {
		activity.noteEditor.setText(text);
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_rename));
		AlertDialog dialog = shown(activity);
		((EditText) dialog.findViewById(R.id.new_name)).setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * Creates the directory if needed and writes the text as UTF-8.
	 */
	private static File write(File dir, String name, String text) throws IOException {
		dir.mkdirs();
		File file = new File(dir, name);
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	@Test
	public void exportWritesEveryNoteIntoThePickedFolder() throws Exception {
		MainActivity activity = start();
		name(activity, "alpha", "first text");
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_new));
		name(activity, "beta", "second text");
		File out = new File(activity.getCacheDir(), "out");
		// An older alpha.txt already in the folder should be overwritten by the export.
		write(out, "alpha.txt", "old text");
		assertEquals("Export all notes", menu(activity).findItem(R.id.nav_export_all).getTitle().toString());
		Intent picker = drawer(activity, R.id.nav_export_all);
		assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
		pick(activity, picker, new Intent().setData(folder(out)));
		// Waits at most about five seconds, 100 polls 50 ms apart, idling the looper each time
		// until exportingAll clears.
		for (int wait = 0; wait < 100 && activity.exportingAll; wait++) { // the notes are written on a worker thread
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(activity.exportingAll);
		assertEquals("first text", read(new File(out, "alpha.txt")));
		assertEquals("second text", read(new File(out, "beta.txt")));

		activity.noteEditor.setText("second text, again");
		drawer(activity, R.id.nav_export_note); // the folder is kept and offered
		// The first confirmation accepts exporting into the kept folder.
		confirm(activity);
		confirm(activity); // beta.txt is there: replace it
		assertEquals("second text, again", read(new File(out, "beta.txt")));
	}

	@Test
	public void importsAFileAndAFolderOfTwoFiles() throws Exception {
		MainActivity activity = start();
		// The CRLF line ends must be stored as LF with a final newline, and the note takes the
		// file name without .txt.
		File file = write(activity.getCacheDir(), "shopping.txt", "milk\r\nbread");
		Intent picker = drawer(activity, R.id.nav_import_note);
		pick(activity, picker, new Intent().setData(Uri.fromFile(file)));
		assertEquals("shopping", activity.fileName);
		assertEquals("milk\nbread\n", read(new File(activity.getFilesDir(), "shopping")));
		write(activity.getCacheDir(), "shopping.txt", "eggs");
		// Importing the same name again changes nothing until the replace dialog is confirmed.
		pick(activity, drawer(activity, R.id.nav_import_note), new Intent().setData(Uri.fromFile(file)));
		assertEquals("milk\nbread\n", read(new File(activity.getFilesDir(), "shopping")));
		confirm(activity); // the note of that name is replaced once confirmed
		assertEquals("eggs\n", read(new File(activity.getFilesDir(), "shopping")));
		assertEquals("eggs", activity.noteEditor.getText().toString().trim());

		// The folder holds two new notes, one that clashes with shopping, and a non-.txt file. One
		// confirmation imports one and two, keeps the existing shopping, and skips photo.jpg.
		File in = new File(activity.getCacheDir(), "in");
		write(in, "one.txt", "first");
		write(in, "two.txt", "second");
		write(in, "shopping.txt", "ham");
		write(in, "photo.jpg", "not a note");
		assertEquals("Import folder", menu(activity).findItem(R.id.nav_import_folder).getTitle().toString());
		picker = drawer(activity, R.id.nav_import_folder);
		assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
		pick(activity, picker, new Intent().setData(folder(in)));
		confirm(activity);
		assertEquals("first\n", read(new File(activity.getFilesDir(), "one")));
		assertEquals("second\n", read(new File(activity.getFilesDir(), "two")));
		assertEquals("eggs\n", read(new File(activity.getFilesDir(), "shopping"))); // an existing note is kept
		assertFalse(new File(activity.getFilesDir(), "photo").exists());
	}

	@Test
	public void pickerWithoutUriChangesNothing() {
		MainActivity activity = start();
		activity.noteEditor.setText("kept");
		String note = activity.fileName;
		// Picker results without a data URI leave the note, its text and the export flag as they
		// were.
		pick(activity, drawer(activity, R.id.nav_import_note), new Intent());
		pick(activity, drawer(activity, R.id.nav_export_all), new Intent());
		assertEquals(note, activity.fileName);
		assertEquals("kept", activity.noteEditor.getText().toString());
		assertFalse(activity.exportingAll);
	}

	@Test
	public void incomingShareFillsANewNoteAndTheNoteIsSharedThroughAChooser() throws Exception {
		// The shared subject and text fill a new note, Note2, as subject, a blank line, then the
		// text.
		Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_SUBJECT, "Trip").putExtra(Intent.EXTRA_TEXT, "Pack bags");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, share).setup();
		MainActivity activity = controller.get();
		assertEquals("Note2", activity.fileName);
		assertTrue(activity.noteEditor.getText().toString().endsWith("Trip\n\nPack bags"));

		// A second share saves Note2 and opens Note3. A share that carries only a stream is
		// refused and leaves Note3's text unchanged.
		controller.newIntent(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Call Ann"));
		assertEquals("Note3", activity.fileName);
		assertTrue(read(new File(activity.getFilesDir(), "Note2")).endsWith("Pack bags"));
		controller.newIntent(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, Uri.parse("content://x/y")));
		assertEquals("Note3", activity.fileName); // a shared file is refused
		assertTrue(activity.noteEditor.getText().toString().endsWith("Call Ann"));

		// Send wraps an ACTION_SEND in a chooser, with the editor text as the text and the note
		// name as the subject.
		Intent chooser = drawer(activity, R.id.nav_send);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(activity.noteEditor.getText().toString(), send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(activity.fileName, send.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void startsFromALinkAWidgetAndAnOpenedFile() throws Exception {
		// A link with featureParam new_note must resolve to MainActivity, open a new note and
		// start recording.
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://notes.example/open")).putExtra("featureParam", "new_note");
		assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(link, 0).activityInfo.name);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, link).setup().get();
		assertEquals("Note2", activity.fileName);
		assertTrue(activity.recording);

		// A startmode of 2 opens a new note, and the extra is expected to read 0 afterwards.
		activity = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("startmode", "2")).setup().get();
		assertEquals("Note3", activity.fileName);
		assertEquals("0", activity.getIntent().getStringExtra("startmode"));

		File file = write(activity.getCacheDir(), "Plan.txt", "step one");
		// Opening a text/plain file resolves to MainActivity and loads it as a note named after
		// the file without .txt.
		Intent open = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "text/plain");
		assertEquals(MainActivity.class.getName(), activity.getPackageManager().resolveActivity(open, 0).activityInfo.name);
		activity = Robolectric.buildActivity(MainActivity.class, open).setup().get();
		assertEquals("Plan", activity.fileName);
		assertEquals("step one", activity.noteEditor.getText().toString().trim());
	}
}
