/*
 * Keeps two SQLite databases behind one SQLiteOpenHelper subclass, chosen by variant. Variant 0
 * opens "renvenor" at schema version 9, holding spoken-phrase replacements per language in
 * ZAMENA and note tags in NOTETAGS. Variant 1 opens "historydb" at version 1, holding timestamped
 * note snapshots in NHISTORY. The four-argument constructor gives variant 2, which acts only on
 * downgrade, by dropping the schema. For variant 0, onCreate and onUpgrade both go through
 * seedReplacements, whose versioned steps add up, so a new install and an upgraded one reach the
 * same tables and rows. Each instance method opens its database from the helper and closes it
 * before a normal return, so callers keep no connection between calls.
 */
package app.ui;

import app.tasks.NoteHistory;
import notebook.Replacement;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.util.Pair;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class NoteDatabaseHelper extends SQLiteOpenHelper {

    // 0: replacements and tags database, 1: note history database,
    // 2: helper that drops every table on downgrade
    public final int variant;
    
    /**
     * Builds a variant-2 helper from a caller-chosen name and version; onCreate and onUpgrade
     * switch only on variants 0 and 1, so this helper creates and upgrades nothing.
     */
    public NoteDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        variant = 2;
    }
    
    /**
     * File name and version are chosen together: variant 1 gives "historydb" at version 1, and any
     * other value, 0 included, gives "renvenor" at version 9. The highest step in
     * seedReplacements is oldVersion < 9, so raising this 9 needs a matching new step there.
     */
    public NoteDatabaseHelper(Context context, int variant) {
        super(context, variant == 1 ? "historydb" : "renvenor", null,
                variant == 1 ? 1 : 9);
        this.variant = variant;
    }

    /**
     * Never returns null: when no row has this _id the result keeps empty from and to and
     * its default id. The _id is read as a string and parsed back to int.
     */
    public static Replacement loadReplacement(SQLiteDatabase db, int id) {
        Replacement result = new Replacement();
        result.from = result.to = "";
        Cursor cursor = db.query("ZAMENA", new String[]{"_id", "FROM_STR", "TO_STR"}, "_id = ?",
                new String[]{Integer.toString(id)}, null, null, null);

        if (cursor.moveToFirst()) {
            result.id = Integer.parseInt(cursor.getString(0));
            result.from = cursor.getString(1);
            result.to = cursor.getString(2);
        }

        cursor.close();
        return result;
    }

    /**
     * Checks for no existing row, so calling it twice with the same values stores two rows; the
     * insert result is ignored.
     */
    public static void insertReplacement(SQLiteDatabase db, String langCode, String fromStr, String toStr) {
        ContentValues cv = new ContentValues();
        cv.put("LANG_CODE", langCode);
        cv.put("FROM_STR", fromStr);
        cv.put("TO_STR", toStr);
        db.insert("ZAMENA", null, cv);
    }

    // Brings the replacements database up to version 9, step by step from oldVersion
    public static void seedReplacements(SQLiteDatabase db, int oldVersion) {
        // Each seeded row is keyed by one of these language-region tags, and getReplacements and
        // replaceReplacements match LANG_CODE by the exact same string.
        String en = "en-US";
        String en_gb = "en-GB";
        String fr = "fr-FR";
        String de = "de-DE";
        String it = "it-IT";
        String es = "es-ES";
        String ru = "ru-RU";
        String pt = "pt-PT";
        String pt_br = "pt-BR";
        // onCreate passes 0, so only a new database creates ZAMENA and gets the base phrases. The
        // blocks below are separate ifs, not else branches, so they run in order: oldVersion 0
        // runs all eight blocks, while oldVersion 6 runs only the < 7, < 8 and < 9 blocks.
        if (oldVersion < 1) {
            String sql = "CREATE TABLE " +
                    "ZAMENA (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "LANG_CODE TEXT, " +
                    "FROM_STR TEXT, " +
                    "TO_STR TEXT);";

            db.execSQL(sql);

            // FROM_STR is the spoken phrase and TO_STR the text stored for it; "new line" and
            // "space" map to a newline and a single space.
            insertReplacement(db, en,"full stop", ".");
            insertReplacement(db, en,"comma", ",");
            insertReplacement(db, en,"semicolon", ";");
            insertReplacement(db, en,"colon", ":");
            insertReplacement(db, en,"question mark", "?");
            insertReplacement(db, en,"exclamation mark", "!");
            insertReplacement(db, en,"new line", "\n");
            insertReplacement(db, en,"space", " ");

            insertReplacement(db, en_gb,"full stop", ".");
            insertReplacement(db, en_gb,"comma", ",");
            insertReplacement(db, en_gb,"semicolon", ";");
            insertReplacement(db, en_gb,"colon", ":");
            insertReplacement(db, en_gb,"question mark", "?");
            insertReplacement(db, en_gb,"exclamation mark", "!");
            insertReplacement(db, en_gb,"new line", "\n");
            insertReplacement(db, en_gb,"space", " ");

            // The French targets for colon, semicolon, exclamation and question mark start with a
            // space, while "." and "," have none.
            insertReplacement(db, fr,"double point", " :");
            insertReplacement(db, fr,"point virgule", " ;");
            insertReplacement(db, fr,"point d'exclamation", " !");
            insertReplacement(db, fr,"point d'interrogation", " ?");
            insertReplacement(db, fr,"point", ".");
            insertReplacement(db, fr,"virgule", ",");
            insertReplacement(db, fr,"nouvelle ligne", "\n");
            insertReplacement(db, fr,"espace", " ");

            insertReplacement(db, de,"doppelpunkt", ":");
            insertReplacement(db, de,"semikolon", ";");
            insertReplacement(db, de,"ausrufezeichen", "!");
            insertReplacement(db, de,"fragezeichen", "?");
            insertReplacement(db, de,"punkt", ".");
            insertReplacement(db, de,"komma", ",");
            insertReplacement(db, de,"neue zeile", "\n");

            insertReplacement(db, it,"colon", " :");
            insertReplacement(db, it,"punto e virgola", " ;");
            insertReplacement(db, it,"punto esclamativo", " !");
            insertReplacement(db, it,"punto interrogativo", " ?");
            insertReplacement(db, it,"punto", ".");
            insertReplacement(db, it,"virgola", ",");
            insertReplacement(db, it,"nuova riga", "\n");

            insertReplacement(db, es,"dos puntos", ":");
            insertReplacement(db, es,"punto y coma", ";");
            insertReplacement(db, es,"signo de exclamaci\u00f3n", "!");
            insertReplacement(db, es,"signo de interrogaci\u00f3n", "?");
            insertReplacement(db, es,"punto", ".");
            insertReplacement(db, es,"coma", ",");
            insertReplacement(db, es,"nueva l\u00ednea", "\n");

            insertReplacement(db, ru,"\u0442\u043e\u0447\u043a\u0430 c \u0437\u0430\u043f\u044f\u0442\u043e\u0439", ";");
            insertReplacement(db, ru,"\u0434\u0432\u043e\u0435\u0442\u043e\u0447\u0438\u0435", ":");
            insertReplacement(db, ru,"\u0442\u043e\u0447\u043a\u0430", ".");
            insertReplacement(db, ru,"\u0437\u0430\u043f\u044f\u0442\u0430\u044f", ",");
            insertReplacement(db, ru,"\u0432\u043e\u043f\u0440\u043e\u0441\u0438\u0442\u0435\u043b\u044c\u043d\u044b\u0439 \u0437\u043d\u0430\u043a", "?");
            insertReplacement(db, ru,"\u0432\u043e\u0441\u043a\u043b\u0438\u0446\u0430\u0442\u0435\u043b\u044c\u043d\u044b\u0439 \u0437\u043d\u0430\u043a", "!");
            insertReplacement(db, ru,"\u043d\u043e\u0432\u0430\u044f \u0441\u0442\u0440\u043e\u043a\u0430", "\n");
            insertReplacement(db, ru,"\u043f\u0440\u043e\u0431\u0435\u043b", " ");

            insertReplacement(db, pt,"dois pontos", ":");
            insertReplacement(db, pt,"ponto e v\u00edrgula", ";");
            insertReplacement(db, pt,"ponto de exclama\u00e7\u00e3o", "!");
            insertReplacement(db, pt,"ponto de interroga\u00e7\u00e3o", "?");
            insertReplacement(db, pt,"ponto", ".");
            insertReplacement(db, pt,"v\u00edrgula", ",");
            insertReplacement(db, pt,"nova linha", "\n");
            // Both Portuguese tags get their "#1#" row in this base step, unlike the other
            // languages, which get it in the version-3 step.
            insertReplacement(db, pt,"risca isso", "#1#");

            insertReplacement(db, pt_br,"dois pontos", ":");
            insertReplacement(db, pt_br,"ponto e v\u00edrgula", ";");
            insertReplacement(db, pt_br,"ponto de exclama\u00e7\u00e3o", "!");
            insertReplacement(db, pt_br,"ponto de interroga\u00e7\u00e3o", "?");
            insertReplacement(db, pt_br,"ponto", ".");
            insertReplacement(db, pt_br,"v\u00edrgula", ",");
            insertReplacement(db, pt_br,"nova linha", "\n");
            insertReplacement(db, pt_br,"risca isso", "#1#");
        }

        // Adds "#1#" for the seven tags still without it; pt-PT and pt-BR are left out because the
        // base step already gave them one.
        if (oldVersion < 3) {
            insertReplacement(db, en, "scratch that", "#1#");
            insertReplacement(db, en_gb, "scratch that", "#1#");
            insertReplacement(db, fr, "enleve cela", "#1#");
            insertReplacement(db, de, "entferne das", "#1#");
            insertReplacement(db, it, "rimuovi questo", "#1#");
            insertReplacement(db, es, "eliminar esto", "#1#");
            insertReplacement(db, ru, "\u0443\u0434\u0430\u043b\u0438\u0442\u044c \u044d\u0442\u043e", "#1#");
        }

        if (oldVersion < 4) {
            insertReplacement(db, en, "(^|\\b)i($|\\b)", "I");
            insertReplacement(db, en_gb, "(^|\\b)i($|\\b)", "I");
        }

        if (oldVersion < 5) {
            // Targets of the form "#n#" are marker tokens, not literal text. The steps for
            // versions 5 to 8 each add one marker number, with one row for each of the nine tags.
            insertReplacement(db, en, "timestamp", "#2#");
            insertReplacement(db, en_gb, "timestamp", "#2#");
            insertReplacement(db, fr, "horodatage", "#2#");
            insertReplacement(db, de, "zeitstempel", "#2#");

            insertReplacement(db, it, "timestamp", "#2#");
            insertReplacement(db, es, "marca de tiempo", "#2#");
            insertReplacement(db, ru, "\u043c\u0435\u0442\u043a\u0430 \u0432\u0440\u0435\u043c\u0435\u043d\u0438", "#2#");
            insertReplacement(db, pt, "carimbo de hora", "#2#");
            insertReplacement(db, pt_br, "carimbo de hora", "#2#");
        }

        if (oldVersion < 6) {
            insertReplacement(db, en, "delete phrase", "#3#");
            insertReplacement(db, en_gb, "delete phrase", "#3#");
            insertReplacement(db, fr, "supprimer la phrase", "#3#");
            insertReplacement(db, de, "Satz l\u00f6schen", "#3#");

            insertReplacement(db, it, "eliminare la frase", "#3#");
            insertReplacement(db, es, "borrar frase", "#3#");
            insertReplacement(db, ru, "\u0443\u0434\u0430\u043b\u0438\u0442\u044c \u0444\u0440\u0430\u0437\u0443", "#3#");
            insertReplacement(db, pt, "excluir frase", "#3#");
            insertReplacement(db, pt_br, "excluir frase", "#3#");
        }

        if (oldVersion < 7) {
            insertReplacement(db, en, "stop recording", "#4#");
            insertReplacement(db, en_gb, "stop recording", "#4#");
            insertReplacement(db, fr, "arr\u00eater le son", "#4#");
            insertReplacement(db, de, "Aufzeichnung stoppen", "#4#");

            insertReplacement(db, it, "interrompere la registrazione", "#4#");
            insertReplacement(db, es, "para de grabar", "#4#");
            insertReplacement(db, ru, "\u043e\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u044c \u0437\u0430\u043f\u0438\u0441\u044c", "#4#");
            insertReplacement(db, pt, "pare de gravar", "#4#");
            insertReplacement(db, pt_br, "pare de gravar", "#4#");
        }

        if (oldVersion < 8) {
            insertReplacement(db, en, "capital letters", "#5#");
            insertReplacement(db, en_gb, "capital letters", "#5#");
            insertReplacement(db, fr, "majuscules", "#5#");
            insertReplacement(db, de, "Gro\u00dfbuchstaben", "#5#");

            insertReplacement(db, it, "lettere maiuscole", "#5#");
            insertReplacement(db, es, "letras may\u00fasculas", "#5#");
            insertReplacement(db, ru, "\u043f\u0440\u043e\u043f\u0438\u0441\u043d\u044b\u0435 \u0431\u0443\u043a\u0432\u044b", "#5#");
            insertReplacement(db, pt, "letras mai\u00fasculas", "#5#");
            insertReplacement(db, pt_br, "letras mai\u00fasculas", "#5#");
        }

        // NOTETAGS is created empty in this same file, so the tag methods below need a variant-0
        // helper.
        if (oldVersion < 9) {
            String sql = "CREATE TABLE " +
                    "NOTETAGS (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "NOTE_NAME TEXT, " +
                    "NOTE_TAG TEXT);";
            db.execSQL(sql);
        }
    }

    /**
     * Returns each tag once across all notes, as a raw list of Strings in ascending order; with no
     * rows, moveToFirst is false and the list stays empty.
     */
    public ArrayList getAllTags() {
        ArrayList result = new ArrayList();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT DISTINCT NOTE_TAG FROM NOTETAGS ORDER BY NOTE_TAG ASC", null);

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                result.add(cursor.getString(0));
                cursor.moveToNext();
            }
        }

        cursor.close();
        db.close();
        return result;
    }

    /**
     * Expects a variant-1 helper. ids and labels are filled in parallel, oldest first, so
     * labels.get(k) describes ids.get(k). Each label is the 1-based position padded to width 2,
     * two spaces, then the time: the third row's label starts " 3  ".
     */
    public NoteHistory getHistory(String noteName) {
        SQLiteDatabase db = this.getReadableDatabase();
        NoteHistory history = new NoteHistory();
        history.labels = new ArrayList();
        history.ids = new ArrayList();
        Cursor cursor = db.query("NHISTORY",
                new String[]{"_id", "NOTE_NAME", "NOTE_DATE"},
                "NOTE_NAME = ?",
                new String[]{noteName}, null, null, "NOTE_DATE ASC");

        // Time fields are joined by hyphens, not colons, so 14:05:09 shows as 14-05-09; the
        // formatter uses the default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        int n = 1;

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                history.ids.add(cursor.getLong(0));
                // NOTE_DATE holds the epoch milliseconds that saveHistory wrote.
                Date date = new Date(cursor.getLong(2));
                history.labels.add(String.format("%2d  %s", n, formatter.format(date)));
                n++;
                cursor.moveToNext();
            }
        }

        cursor.close();
        db.close();
        return history;
    }

    /**
     * Gives (NOTE_TEXT, CUR_POS) as a String and an Integer for one history _id, usually taken
     * from getHistory's ids, or null when no row matches.
     */
    public Pair getNoteState(long id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("NHISTORY",
                new String[]{"_id", "NOTE_TEXT", "CUR_POS"},
                "_id = ?",
                new String[]{Long.toString(id)}, null, null, null);
        Pair pair = null;

        if (cursor.moveToFirst()) {
            pair = new Pair(cursor.getString(1), cursor.getInt(2));
        }

        cursor.close();
        db.close();
        return pair;
    }

    /**
     * Like getAllTags but only for one note name; duplicate tag rows for the note show once.
     */
    public ArrayList getTagsForNote(String noteName) {
        ArrayList result = new ArrayList();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT DISTINCT NOTE_TAG FROM NOTETAGS " +
                "WHERE NOTE_NAME = ? ORDER BY NOTE_TAG ASC", new String[]{noteName});

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                result.add(cursor.getString(0));
                cursor.moveToNext();
            }
        }

        cursor.close();
        db.close();
        return result;
    }

    /**
     * Returns one two-element list [FROM_STR, TO_STR] per row of the language, the same shape
     * replaceReplacements takes. The query has no ORDER BY, so no row order is set.
     */
    public ArrayList getReplacements(String langCode) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT FROM_STR, TO_STR  FROM ZAMENA WHERE LANG_CODE = ?",
                new String[]{String.valueOf(langCode)});

        cursor.getColumnNames();
        // Always 2 here, from the two columns named in the SELECT.
        int columnCount = cursor.getColumnCount();
        ArrayList result = new ArrayList();

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                ArrayList row = new ArrayList();

                for (int i = 0; i < columnCount; i++) {
                    row.add(cursor.getString(i));
                }

                result.add(row);
                cursor.moveToNext();
            }
        }

        cursor.close();
        db.close();
        return result;
    }

    /**
     * Dumps every (NOTE_NAME, NOTE_TAG) row, duplicates included, as two-element lists that
     * insertNoteTags accepts unchanged.
     */
    public ArrayList getAllNoteTags() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT NOTE_NAME, NOTE_TAG  FROM NOTETAGS", null);

        int columnCount = cursor.getColumnCount();
        ArrayList result = new ArrayList();

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                ArrayList row = new ArrayList();

                for (int i = 0; i < columnCount; i++) {
                    row.add(cursor.getString(i));
                }

                result.add(row);
                cursor.moveToNext();
            }
        }

        cursor.close();
        db.close();
        return result;
    }

    // When the note already has historyMaxItemCount entries, the oldest one is overwritten
    public void saveHistory(int cursorPos, int historyMaxItemCount, String noteName, String noteTxt) {
        SQLiteDatabase db = this.getWritableDatabase();
        int itemToDelete = -1;

        Cursor cursor = db.query("NHISTORY",
                new String[]{"_id", "NOTE_NAME", "CUR_POS", "NOTE_DATE"},
                "NOTE_NAME = ?",
                new String[]{noteName}, null, null, "NOTE_DATE ASC");

        // Only the first row in ascending NOTE_DATE order is reused. With a limit of 5, five rows
        // cause the oldest to be updated in place with its _id kept, and four rows lead to a fifth
        // insert. If rows already exceed the limit, one is still replaced and the count never
        // shrinks. A limit of 0 inserts the first row, then keeps reusing it.
        if ((cursor.getCount() >= historyMaxItemCount) && cursor.moveToFirst()) {
            itemToDelete = Integer.parseInt(cursor.getString(0));
        }

        cursor.close();
        ContentValues cv = new ContentValues();
        cv.put("NOTE_NAME", noteName);
        cv.put("NOTE_TEXT", noteTxt);
        cv.put("CUR_POS", cursorPos);
        // Because NOTE_DATE is refreshed on update too, a reused row moves to the newest place in
        // the NOTE_DATE order.
        cv.put("NOTE_DATE", System.currentTimeMillis());

        if (itemToDelete == -1) {
            db.insert("NHISTORY", null, cv);
        } else {
            db.update("NHISTORY", cv, "_id = ?", new String[]{Integer.toString(itemToDelete)});
        }

        db.close();
    }

    /**
     * Stores duplicates as separate rows; getAllTags and getTagsForNote hide them through
     * DISTINCT.
     */
    public void insertTag(String noteName, String noteTag) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("NOTE_NAME", noteName);
        cv.put("NOTE_TAG", noteTag);
        db.insert("NOTETAGS", null, cv);
        db.close();
    }

    /**
     * Removes every row that gives noteTag to noteName; both are bound as parameters.
     */
    public void deleteTag(String noteName, String noteTag) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("NOTETAGS", "NOTE_NAME = ? AND NOTE_TAG = ?", new String[]{noteName, noteTag});
        db.close();
    }

    /**
     * Swaps the whole replacement set of one language: one delete, then one insertOrThrow per row.
     * Each row must be a List whose first two elements are Strings (FROM_STR, TO_STR); other
     * elements are ignored. No transaction wraps these calls, so an insert that throws leaves the
     * delete and the earlier inserts in place. On success it returns replacements.size().
     */
    public int replaceReplacements(String langCode, ArrayList replacements) {
        SQLiteDatabase db = this.getWritableDatabase();
        int result = 0;
        db.delete("ZAMENA", "LANG_CODE = ?", new String[]{langCode});

        for (Object o : replacements) {
            List row = (List) o;
            ContentValues cv = new ContentValues();
            cv.put("LANG_CODE", langCode);
            cv.put("FROM_STR", (String) row.get(0));
            cv.put("TO_STR", (String) row.get(1));
            db.insertOrThrow("ZAMENA", null, cv);
            ++result;
        }

        db.close();
        return result;
    }

    /**
     * Appends without deleting, so importing the same list twice doubles every pair; each row is a
     * List of (NOTE_NAME, NOTE_TAG) Strings, and the row count is returned.
     */
    public int insertNoteTags(ArrayList tags) {
        SQLiteDatabase db = this.getWritableDatabase();

        int result = 0;

        for (Object o : tags) {
            List row = (List) o;
            ContentValues cv = new ContentValues();
            cv.put("NOTE_NAME", (String) row.get(0));
            cv.put("NOTE_TAG", (String) row.get(1));
            db.insertOrThrow("NOTETAGS", null, cv);
            ++result;
        }

        db.close();
        return result;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Variant 0 seeds from version 0, so every step runs; variant 1 creates the history table;
        // variant 2 has no case and creates nothing.
        switch (this.variant) {
            case 0: {
                seedReplacements(db, 0);
                return;
            }
            case 1: {
                // CUR_POS and NOTE_DATE are INTEGER, holding the cursor position and epoch
                // milliseconds that saveHistory writes.
                db.execSQL("CREATE TABLE NHISTORY (_id INTEGER PRIMARY KEY AUTOINCREMENT, NOTE_NAME TEXT, NOTE_TEXT TEXT, CUR_POS INTEGER, NOTE_DATE INTEGER);");
                return;
            }
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Variant 2 clears the schema; other variants use SQLiteOpenHelper's default downgrade,
        // which throws.
        switch (this.variant) {
            case 2: {
                // Drop every table, index, view and trigger except SQLite's own sequence table
                Cursor cursor = database.query("sqlite_master", new String[]{"type", "name"},
                        null, null, null, null, null);
                try {
                    while (cursor.moveToNext()) {
                        String type = cursor.getString(0);
                        String name = cursor.getString(1);
                        // sqlite_sequence is skipped because SQLite refuses to drop it; it holds
                        // the AUTOINCREMENT counters.
                        if ("sqlite_sequence".equals(name))
                            continue;
                        // type comes from sqlite_master (table, index, view or trigger), so a
                        // statement reads like "DROP index IF EXISTS name". IF EXISTS covers
                        // indexes and triggers that dropping their table has already removed.
                        String query = "DROP " + type + " IF EXISTS " + name;
                        // A failing DROP is logged and the loop goes on, so one object that can't
                        // be dropped does not stop the rest.
                        try {
                            database.execSQL(query);
                        } catch (SQLException e) {
                            Log.e("SADatabaseProvider", "Error executing " + query, e);
                        }
                    }
                } catch (Throwable throwable) {
                    // On any error the cursor is closed, a failure while closing is kept as a
                    // suppressed exception, and the first error is rethrown.
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Throwable th) {
                            throwable.addSuppressed(th);
                        }
                    }
                    throw throwable;
                }
                cursor.close();
                return;
            }
            default: {
                super.onDowngrade(database, oldVersion, newVersion);
                return;
            }
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (this.variant) {
            case 0: {
                // Passes the stored version, so seedReplacements runs only the steps newer than
                // it: going from 7 to 9 adds the version-8 rows and NOTETAGS.
                seedReplacements(db, oldVersion);
                return;
            }
            case 1: {
                // NHISTORY is created only when the old version is below 1; version 1 is the only
                // history schema, so there is nothing else to migrate.
                if (oldVersion < 1) {
                    db.execSQL("CREATE TABLE NHISTORY (_id INTEGER PRIMARY KEY AUTOINCREMENT, NOTE_NAME TEXT, NOTE_TEXT TEXT, CUR_POS INTEGER, NOTE_DATE INTEGER);");
                }
                return;
            }
        }
    }
}
