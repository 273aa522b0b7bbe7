/*
 * MainActivity's snapshots of the editor while dictating: the current text and selection and the
 * saved ones that undo and cancel put back, and whether a result is pending.
 */
package notebook;

public class SpeechState {
	public boolean pending;
	public String text;
	public int start;
	public int end;
	public String savedText;
	public int savedStart;
	public int savedEnd;
}
