/*
 * Robolectric tests of note files: naming, opening, renaming, splitting, deleting and sorting.
 * Every step is driven through MainActivity's menus and dialogs and checked against files in the
 * app's files directory. HistoryTagsTest shares the static helpers shown and click. shown commits
 * pending fragment transactions and idles the main looper before taking Robolectric's latest
 * dialog. click presses a dialog button and idles again, so each step sees the state the previous
 * one left.
 */
package com.renvenor.renvenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import app.ui.NoteDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {
	private MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private AlertDialog menu(MainActivity activity, int id) {
		activity.onOptionsItemSelected(new RoboMenuItem(id));
		return shown(activity);
	}

	/**
	 * Without committing first, a dialog fragment's dialog may not exist yet; getLatestDialog
	 * returns the most recently shown one.
	 */
	static AlertDialog shown(MainActivity activity) {
		activity.getFragmentManager().executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void name(MainActivity activity, int menuId, String name) {
		AlertDialog dialog = menu(activity, menuId);
		((EditText) dialog.findViewById(R.id.new_name)).setText(name);
		click(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	/**
	 * A note is stored as a file named after the note, directly in getFilesDir.
	 */
	private File note(MainActivity activity, String name) {
		return new File(activity.getFilesDir(), name);
	}

	private String text(MainActivity activity, String name) throws Exception {
		return new String(Files.readAllBytes(note(activity, name).toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * Joins the "Name" of each row in adapter order with single spaces, for example "alpha beta".
	 */
	private static String names(ListView rows) {
		StringBuilder names = new StringBuilder();
		for (int row = 0; row < rows.getAdapter().getCount(); row++) {
			names.append(row == 0 ? "" : " ").append(((Map) rows.getAdapter().getItem(row)).get("Name"));
		}
		return names.toString();
	}

	@Test
	public void notesAreSavedNamedListedRenamedSplitAndDeleted() {
		MainActivity activity = start();
		activity.noteEditor.setText("  first   text of the new note, longer than the suggestion");
		AlertDialog ask = menu(activity, R.id.menu_rename); // a new note's name is suggested from its first words
		// The suggestion drops the leading spaces, collapses runs of spaces and keeps 23
		// characters: "first text of the new n".
		assertEquals("first text of the new n", ((EditText) ask.findViewById(R.id.new_name)).getText().toString());
		ask.dismiss();
		activity.noteEditor.setText("first text");
		name(activity, R.id.menu_rename, "alpha");
		assertEquals("alpha", activity.fileName);
		assertTrue(note(activity, "alpha").exists());
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_new));
		// Trimmed, since the new note's editor may still hold whitespace.
		assertEquals("", activity.noteEditor.getText().toString().trim());
		activity.noteEditor.setText("second text");
		name(activity, R.id.menu_rename, "beta");
		assertTrue(note(activity, "beta").exists());

		name(activity, R.id.menu_rename, "   "); // an empty name is not taken
		assertEquals("beta", activity.fileName);

		ListView rows = menu(activity, R.id.menu_open).getListView();
		// Both notes are listed, A to Z by default.
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("alpha beta", names(rows));
		shadowOf(rows).performItemClick(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("alpha", activity.fileName);
		assertEquals("first text", activity.noteEditor.getText().toString().trim());

		// Renaming the open note moves its file, so "alpha" is gone.
		name(activity, R.id.menu_rename, "gamma");
		assertFalse(note(activity, "alpha").exists());
		assertEquals("gamma", activity.fileName);
		// Split leaves the text so far under "gamma" and carries on with "delta" as the open note.
		name(activity, R.id.menu_split, "delta");
		assertTrue(note(activity, "gamma").exists());
		assertEquals("delta", activity.fileName);

		// Delete removes only the open note's file.
		click(menu(activity, R.id.menu_delete), DialogInterface.BUTTON_POSITIVE);
		assertFalse(note(activity, "delta").exists());
		assertTrue(note(activity, "gamma").exists());

		NavigationView navigation = activity.findViewById(R.id.nav_view);
		// The drawer's delete-all asks first, and yes removes both remaining notes.
		navigation.getMenu().performIdentifierAction(R.id.nav_delete_all_notes, 0);
		click(shown(activity), DialogInterface.BUTTON_POSITIVE);
		assertFalse(note(activity, "gamma").exists());
		assertFalse(note(activity, "beta").exists());
	}

	@Test
	public void renameAsksBeforeReplacingAnotherNoteAndKeepsTheNoteOnItsOwnNameOrASlash() throws Exception {
		MainActivity activity = start();
		activity.noteEditor.setText("alpha text");
		name(activity, R.id.menu_rename, "alpha");
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_new));
		activity.noteEditor.setText("beta text");
		name(activity, R.id.menu_rename, "beta");
		// "beta" gets the tag "work", so the rename below can be checked to carry tags along.
		AlertDialog tags = menu(activity, R.id.menu_tags);
		((EditText) tags.findViewById(R.id.tagInput)).setText("work");
		tags.findViewById(R.id.buttonaddtag).performClick();
		tags.dismiss();

		name(activity, R.id.menu_rename, "alpha"); // another note's name: asked first, No keeps both
		click(shown(activity), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("alpha text", text(activity, "alpha"));
		name(activity, R.id.menu_rename, "beta"); // its own name
		assertEquals("beta text", text(activity, "beta"));
		// The editor keeps the note's text after renaming it to its own name.
		assertEquals("beta text", activity.noteEditor.getText().toString());

		name(activity, R.id.menu_rename, "work/home"); // a plain rename moves the note, its history and tags
		// The slash becomes an underscore in the stored name.
		assertEquals("work_home", activity.fileName);
		assertEquals("beta text", text(activity, "work_home"));
		assertFalse(note(activity, "beta").exists());
		// Both snapshots are now found under the new name.
		assertEquals(2, new NoteDatabaseHelper(activity, 1).getHistory("work_home").ids.size());
		assertEquals("[work]", new NoteDatabaseHelper(activity, 0).getTagsForNote("work_home").toString());

		name(activity, R.id.menu_rename, "alpha");
		click(shown(activity), DialogInterface.BUTTON_POSITIVE); // replaced once confirmed
		assertEquals("beta text", text(activity, "alpha"));
		assertEquals("alpha", activity.fileName);
		// Replacing "alpha" also removes the file under the old name.
		assertFalse(note(activity, "work_home").exists());
	}

	@Test
	public void sortButtonStepsTheListThroughAzZaAndNewestFirst() {
		MainActivity activity = start();
		activity.noteEditor.setText("one");
		name(activity, R.id.menu_rename, "alpha");
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_new));
		activity.noteEditor.setText("two");
		name(activity, R.id.menu_rename, "beta");
		// Making "alpha" a minute (60000 ms) newer than "beta" makes newest-first differ from Z to
		// A.
		note(activity, "alpha").setLastModified(note(activity, "beta").lastModified() + 60000);

		AlertDialog list = menu(activity, R.id.menu_open);
		assertEquals("alpha beta", names(list.getListView()));
		// The neutral button names the current order. Each click moves on: a-z gives "beta alpha"
		// under z-a, then "alpha beta" under 9-1 because alpha is newer, and the next click
		// returns to a-z.
		String[] orders = {"beta alpha", "alpha beta", "alpha beta"};
		String[] buttons = {"a-z", "z-a", "9-1"};
		for (int step = 0; step < 3; step++) {
			assertEquals(buttons[step], list.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
			click(list, DialogInterface.BUTTON_NEUTRAL);
			// Each click shows the list as a new dialog, so it is fetched again.
			list = shown(activity);
			assertEquals(orders[step], names(list.getListView()));
		}
		assertEquals("a-z", list.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
	}
}
