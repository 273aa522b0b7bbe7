/*
 * Robolectric test of ReplacementA, the list of replacement pairs for one language. It opens the
 * screen from MainActivity's drawer with the current language and switches to another language. It
 * then adds, edits, refuses, deletes, imports and exports pairs. rows reads the activity's cursor
 * directly and checks that the list adapter shows the same count. dialog and fillAndConfirm drive
 * the EntryEditDialogFragment that both add and edit use, found under the tags "newrepl" and
 * "updrepl".
 */
package com.renvenor.renvenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.EntryEditDialogFragment;
import app.ui.UiHelper;

@RunWith(RobolectricTestRunner.class)
public class ReplacementsTest {
	private ReplacementA open() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		NavigationView navigation = main.findViewById(R.id.nav_view);
		assertTrue(navigation.getMenu().performIdentifierAction(R.id.nav_replacements, 0));
		// The launch is checked through the intent MainActivity started, and ReplacementA is built
		// from that same intent so it receives LANG_CODE.
		Intent started = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(ReplacementA.class.getName(), started.getComponent().getClassName());
		assertEquals(main.languageCode, started.getStringExtra("LANG_CODE"));
		return Robolectric.buildActivity(ReplacementA.class, started).setup().get();
	}

	/**
	 * Each row becomes "FROM=TO" from the FROM_STR and TO_STR columns, in cursor order.
	 */
	private static List<String> rows(ReplacementA a) {
		ArrayList<String> out = new ArrayList<>();
		Cursor c = a.cursor;
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
			out.add(c.getString(c.getColumnIndexOrThrow("FROM_STR")) + "=" + c.getString(c.getColumnIndexOrThrow("TO_STR")));
		}
		assertEquals(out.size(), a.listView.getAdapter().getCount());
		return out;
	}

	private static EntryEditDialogFragment dialog(ReplacementA a, String tag) {
		// Dialog fragments are committed later, so pending transactions must run before
		// findFragmentByTag can see one.
		a.getFragmentManager().executePendingTransactions();
		return (EntryEditDialogFragment) a.getFragmentManager().findFragmentByTag(tag);
	}

	private static void fillAndConfirm(EntryEditDialogFragment f, String from, String to) {
		f.nameField.setText(from);
		f.valueField.setText(to);
		((AlertDialog) f.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static void add(ReplacementA a, String from, String to) {
		Shadows.shadowOf(a).clickMenuItem(R.id.menu_replacement_add);
		fillAndConfirm(dialog(a, "newrepl"), from, to);
	}

	@Test
	public void pairsAreAddedEditedDeletedPerLanguageAndRoundTripThroughCsv() {
		ReplacementA a = open();
		// switch to a language of no seeded pairs through the picker
		int group = Arrays.asList(UiHelper.localeEntries).indexOf("cs-CZ") / 3;
		Shadows.shadowOf(a).clickMenuItem(R.id.menu_replacement_language);
		a.getFragmentManager().executePendingTransactions();
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView choices = picker.getListView();
		choices.performItemClick(null, group, choices.getItemIdAtPosition(group));
		ShadowLooper.idleMainLooper();
		assertEquals("cs-CZ", a.langCode);
		// The language menu item's title shows the chosen code.
		assertEquals("cs-CZ", ((androidx.appcompat.widget.Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_replacement_language).getTitle().toString());
		// cs-CZ has no seeded pairs, so the list starts empty.
		assertEquals(0, rows(a).size());

		add(a, "tečka", ".");
		add(a, "čárka", ",");
		assertEquals(Arrays.asList("tečka=.", "čárka=,"), rows(a));

		// a tap edits the row
		a.listView.performItemClick(null, 1, a.listView.getItemIdAtPosition(1));
		// A tap opens the "updrepl" dialog filled in from the tapped row.
		EntryEditDialogFragment edit = dialog(a, "updrepl");
		assertEquals("čárka", edit.nameField.getText().toString());
		fillAndConfirm(edit, "čárka", ";");
		assertEquals(Arrays.asList("tečka=.", "čárka=;"), rows(a));

		// an empty "from" is refused with a message and nothing is stored
		add(a, "", "x");
		assertEquals(a.getString(R.string.empty_input), ShadowToast.getTextOfLatestToast());
		// The refused entry leaves the two earlier pairs as they were.
		assertEquals(2, rows(a).size());

		// a long press asks, yes deletes
		a.listView.getOnItemLongClickListener().onItemLongClick(a.listView, null, 0, a.listView.getItemIdAtPosition(0));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("čárka=;"), rows(a));

		// import two rows (they replace the language's pairs), then export them back
		Uri in = Uri.parse("content://docs/in.csv");
		// Quoted fields may hold a newline or a comma, a doubled quote inside quotes stands for
		// one quote, and records end with CRLF.
		Shadows.shadowOf(a.getContentResolver()).registerInputStream(in,
				new ByteArrayInputStream("nový řádek,\"\n\"\r\n\"a, b\",\"\"\"c\"\"\"\r\n".getBytes(StandardCharsets.UTF_8)));
		// Request code 787 is read as an import result and 989 below as an export, each reading
		// the Uri from the intent's data.
		a.onActivityResult(787, Activity.RESULT_OK, new Intent().setData(in));
		// The import replaced the earlier "čárka=;" pair, and the quoting was undone.
		assertEquals(Arrays.asList("nový řádek=\n", "a, b=\"c\""), rows(a));
		Uri out = Uri.parse("content://docs/out.csv");
		ByteArrayOutputStream written = new ByteArrayOutputStream();
		Shadows.shadowOf(a.getContentResolver()).registerOutputStream(out, written);
		a.onActivityResult(989, Activity.RESULT_OK, new Intent().setData(out));
		// Export writes back the same bytes that were imported, quoting only the fields that need
		// it.
		assertEquals("nový řádek,\"\n\"\r\n\"a, b\",\"\"\"c\"\"\"\r\n", new String(written.toByteArray(), StandardCharsets.UTF_8));
	}
}
