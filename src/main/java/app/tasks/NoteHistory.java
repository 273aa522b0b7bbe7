/*
 * A note's history snapshots as NoteDatabaseHelper.getHistory lists them: the row ids and, in the
 * same order, their labels.
 */
package app.tasks;

import java.util.List;

public class NoteHistory {
	public List ids;
	public List labels;
}
