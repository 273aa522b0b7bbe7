/*
 * CSV records as lists of fields (RFC 4180): read takes one record from a reader, null at its end;
 * write puts each list of a list as one record, quoting a field that holds a comma, a quote or a
 * line break and doubling its quotes.
 */
package app.util;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public final class CsvRecords {

    public static ArrayList<String> read(Reader reader) throws IOException {
        int c = reader.read();
        if (c == -1) return null;
        ArrayList<String> record = new ArrayList<>();
        StringBuilder field = new StringBuilder();
        boolean quoted = false;
        for (; c != -1; c = reader.read()) {
            if (quoted) {
                if (c != '"') field.append((char) c);
                else if ((c = reader.read()) == '"') field.append('"');
                else { quoted = false; if (c == -1) break; }
            }
            if (quoted || c == '\r') continue;
            if (c == '"') quoted = true;
            else if (c == ',') { record.add(field.toString()); field.setLength(0); }
            else if (c == '\n') break;
            else field.append((char) c);
        }
        record.add(field.toString());
        return record;
    }

    public static void write(Writer writer, List records) throws IOException {
        for (Object o : records) {
            List record = (List) o;
            for (int i = 0; i < record.size(); i++) {
                String field = String.valueOf(record.get(i));
                if (i > 0) writer.write(',');
                if (field.matches("(?s).*[,\"\r\n].*")) field = '"' + field.replace("\"", "\"\"") + '"';
                writer.write(field);
            }
            writer.write("\r\n");
        }
    }
}
