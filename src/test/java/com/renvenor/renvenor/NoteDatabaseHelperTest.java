/*
 * Tests NoteDatabaseHelper directly on the Robolectric application: a history store that keeps a
 * bounded number of snapshots per note, and replacement pairs seeded into a new database.
 */
package com.renvenor.renvenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.tasks.NoteHistory;
import app.ui.NoteDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class NoteDatabaseHelperTest {
	@Test
	public void historyKeepsAtMostTheLimitAndRestoresASnapshot() throws Exception {
		NoteDatabaseHelper history = new NoteDatabaseHelper(RuntimeEnvironment.getApplication(), 1);
		history.saveHistory(1, 2, "note", "one");
		// Sleeping between saves gives each snapshot a distinct millisecond so their order is
		// fixed.
		Thread.sleep(2); // snapshots are ordered by their save time in milliseconds
		history.saveHistory(2, 2, "note", "two");
		Thread.sleep(2);
		history.saveHistory(3, 2, "note", "three");
		NoteHistory list = history.getHistory("note");
		// Three saves leave two snapshots, so the oldest, "one", was dropped.
		assertEquals(2, list.ids.size());
		assertTrue(((String) list.labels.get(0)).startsWith(" 1  "));
		// ids run from oldest to newest, so index 1 is "three". Its Pair holds the saved text and
		// the first argument that saveHistory was given, 3.
		Pair state = history.getNoteState((Long) list.ids.get(1));
		assertEquals("three", state.first);
		assertEquals(3, state.second);
	}

	@Test
	public void newDatabaseSeedsReplacementsPerLanguage() {
		NoteDatabaseHelper db = new NoteDatabaseHelper(RuntimeEnvironment.getApplication(), 0);
		List pairs = db.getReplacements("en-US");
		// Each pair comes back as a list of the from and to strings.
		assertTrue(pairs.contains(new ArrayList(List.of("comma", ","))));
	}
}
