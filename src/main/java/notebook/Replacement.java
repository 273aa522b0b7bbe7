/*
 * One replacement rule of the ZAMENA table: its row id, the spoken text and what replaces it.
 */
package notebook;

public class Replacement {
	public int id;
	public String from;
	public String to;
}
