/*
 * Robolectric tests of note history snapshots and tags, driven through MainActivity's options
 * menu, navigation drawer and dialogs. Small helpers run a menu or drawer item and return the
 * dialog it shows through NotesTest.shown, click list rows, name the current note, and answer the
 * last started picker with a file Uri. The tests restore and clear a snapshot, tag a note, filter
 * the note list by that tag, and export tags to CSV and import them back. They also cover the tag
 * editor's duplicate check and tag removal.
 */
package com.renvenor.renvenor;

import static org.junit.Assert.assertEquals;
import static com.renvenor.renvenor.NotesTest.click;
import static com.renvenor.renvenor.NotesTest.shown;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HistoryTagsTest {
	/**
	 * The comma and the inner quotes force the exported field to be wrapped in quotes with each
	 * quote doubled, as the CSV assertion below expects.
	 */
	private static final String NAME = "to do, \"now\""; // a name that CSV must quote
	private MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private AlertDialog menu(MainActivity activity, int id) {
		activity.onOptionsItemSelected(new RoboMenuItem(id));
		return shown(activity);
	}

	/**
	 * Drawer items run through the NavigationView's own menu, so they reach its selection listener
	 * rather than onOptionsItemSelected.
	 */
	private AlertDialog drawer(MainActivity activity, int id) {
		((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
		return shown(activity);
	}

	/**
	 * Idling after the click lets any dialog or work the click posted run before the caller reads
	 * the result.
	 */
	private void pick(ListView rows, int row) {
		shadowOf(rows).performItemClick(row);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void name(MainActivity activity, String name) {
		AlertDialog dialog = menu(activity, R.id.menu_rename);
		((EditText) dialog.findViewById(R.id.new_name)).setText(name);
		click(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	/**
	 * Feeds the activity's last started intent back as RESULT_OK carrying uri, as if that file had
	 * been chosen in the picker. Idling then lets the activity finish reading or writing the file.
	 */
	private void returnUri(MainActivity activity, Uri uri) {
		Intent picker = shadowOf(activity).getNextStartedActivity();
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void snapshotIsListedRestoredAndDeleted() {
		MainActivity activity = start();
		activity.noteEditor.setText("first words");
		name(activity, "alpha"); // saving under a new name takes a snapshot first
		activity.noteEditor.setText("changed words");
		AlertDialog history = menu(activity, R.id.menu_history);
		// Only the snapshot taken when the note was named is listed; the later edit, never saved,
		// adds none.
		assertEquals(1, history.getListView().getAdapter().getCount());
		pick(history.getListView(), 0);
		// Picking a row asks for confirmation, and its positive button puts the snapshot text back
		// in the editor.
		click(shown(activity), DialogInterface.BUTTON_POSITIVE);
		assertEquals("first words", activity.noteEditor.getText().toString());

		click(menu(activity, R.id.menu_clear_history), DialogInterface.BUTTON_POSITIVE);
		// With no snapshots left, the history dialog shows a message instead of a list.
		TextView message = menu(activity, R.id.menu_history).findViewById(android.R.id.message);
		assertEquals(activity.getString(R.string.history_empty), message.getText().toString());
	}

	@Test
	public void tagIsSetFilteredOnExportedAndRestored() throws Exception {
		MainActivity activity = start();
		activity.noteEditor.setText("tagged");
		name(activity, NAME);
		menu(activity, R.id.menu_tags);
		AlertDialog tags = shown(activity);
		((EditText) tags.findViewById(R.id.tagInput)).setText(" Work ");
		tags.findViewById(R.id.buttonaddtag).performClick();
		tags.dismiss();
		// A new empty note, saved as "beta" with no tag, so filtering by the tag can tell the two
		// notes apart.
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_new));
		activity.noteEditor.setText("untagged");
		name(activity, "beta");

		// The open list's negative button leads to a list to filter by; picking row 1 there leaves
		// only the tagged note.
		click(menu(activity, R.id.menu_open), DialogInterface.BUTTON_NEGATIVE);
		pick(shown(activity).getListView(), 1);
		ListView rows = shown(activity).getListView();
		assertEquals(1, rows.getAdapter().getCount());
		// The list adapter's rows are maps with the note name under "Name".
		assertEquals(NAME, ((Map) rows.getAdapter().getItem(0)).get("Name"));
		pick(rows, 0);
		assertEquals(NAME, activity.fileName);

		File csv = new File(activity.getCacheDir(), "notes_tags.csv");
		drawer(activity, R.id.nav_export_tags);
		returnUri(activity, Uri.fromFile(csv));
		// One record per note and tag: the name is quoted with its inner quotes doubled, then the
		// tag, then CRLF.
		assertEquals("\"to do, \"\"now\"\"\",work\r\n", new String(Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_8));

		click(menu(activity, R.id.menu_delete), DialogInterface.BUTTON_POSITIVE); // its tags go too
		click(menu(activity, R.id.menu_open), DialogInterface.BUTTON_NEGATIVE);
		// The filter list, which had a row 1 before, now has a single row because the deleted
		// note's only tag went with it.
		assertEquals(1, shown(activity).getListView().getAdapter().getCount());
		shown(activity).dismiss();
		drawer(activity, R.id.nav_import_tags);
		// Importing the exported file restores the pair, so row 1 appears again and filtering by
		// it finds one row.
		returnUri(activity, Uri.fromFile(csv));
		click(menu(activity, R.id.menu_open), DialogInterface.BUTTON_NEGATIVE);
		pick(shown(activity).getListView(), 1);
		assertEquals(1, shown(activity).getListView().getAdapter().getCount());
	}

	@Test
	public void tagEditorAddsAKnownTagToAnotherNoteAndRemovesIt() {
		MainActivity activity = start();
		activity.noteEditor.setText("tagged");
		name(activity, "alpha");
		AlertDialog tags = menu(activity, R.id.menu_tags);
		((EditText) tags.findViewById(R.id.tagInput)).setText("work");
		tags.findViewById(R.id.buttonaddtag).performClick();
		((EditText) tags.findViewById(R.id.tagInput)).setText(" WORK ");
		tags.findViewById(R.id.buttonaddtag).performClick();
		// " WORK " counts as the existing "work" once trimmed and lowercased, so a toast reports
		// it instead of adding a second tag.
		assertEquals(activity.getString(R.string.tag_exists, "work"), ShadowToast.getTextOfLatestToast());
		tags.dismiss();
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_new));

		tags = menu(activity, R.id.menu_tags);
		// alltagslist lists every known tag, and notetagslist only the open note's tags; the new
		// note starts with none.
		ListView known = tags.findViewById(R.id.alltagslist);
		ListView own = tags.findViewById(R.id.notetagslist);
		assertEquals(0, own.getAdapter().getCount());
		// Tapping a known tag adds it to the open note.
		pick(known, 0);
		assertEquals("work", own.getAdapter().getItem(0));
		// Tapping one of the note's own tags asks first; the positive button removes it from this
		// note only.
		pick(own, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, own.getAdapter().getCount());
		assertEquals("work", known.getAdapter().getItem(0)); // alpha keeps its tag
	}
}
