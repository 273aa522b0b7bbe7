/*
 * Wraps android.util.Log with a fixed tag and a prefix built from context strings; contexts a and
 * b give the prefix [a,b] before every message. The constructor probes Log.isLoggable once to
 * store the lowest enabled level, which debug consults, while warn logs without checking it.
 */
package app.ui;

import android.util.Log;

import java.util.Locale;

/**
 * Logs messages under a tag, each prefixed with an optional bracketed context list.
 */

public final class Logger {
    public String messagePrefix;
    public String tag;
    public int logLevel;

    public Logger(String tag, String... context) {
        // -- prepare message prefix
        String messagePrefix;
        int count = context.length;
        if (count == 0) {
            messagePrefix = "";
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append('[');
            for (int i = 0; i < count; ++i) {
                String e = context[i];
                // A comma is added only once something follows the opening bracket, so the first
                // element gets none.
                if (sb.length() > 1) {
                    sb.append(",");
                }
                sb.append(e);
            }
            messagePrefix = sb.append("] ").toString();
        }
        this.messagePrefix = messagePrefix;
        this.tag = tag;
        // Tags over 23 characters are rejected; the check comes after the fields are set, but the
        // exception still aborts construction.
        if (tag.length() > 23) {
            throw new IllegalArgumentException(String.format("tag \"%s\" is longer than the %d character maximum", tag, 23));
        }
        // -- lowest level that is loggable for the tag
        int level = Log.VERBOSE;
        while (level <= Log.ASSERT) {
            if (Log.isLoggable(this.tag, level)) break;
            ++level;
        }
        logLevel = level;
    }

    public Logger() {
    }

    /**
     * Log a debug-level message.
     *
     * @param format   The format string, see {@link String#format}
     * @param objects  Format arguments
     */
    public void debug(String format, Object... objects) {
        if (logLevel <= Log.DEBUG) {
            Log.d(tag, formatMessage(format, objects));
        }
    }

    public String formatMessage(String format, Object... objects) {
        String messageBase = format;
        // Without arguments the format is used as is, so a literal % in it is not read as a format
        // specifier.
        if (objects.length > 0) {
            // Locale.US keeps number formatting the same whatever the device locale.
            messageBase = String.format(Locale.US, format, objects);
        }
        return messagePrefix.concat(messageBase);
    }

    /**
     * Log a warning-level message.
     *
     * @param format   The format string, see {@link String#format}
     * @param objects  Format arguments
     */
    public void warn(String format, Object... objects) {
        Log.w(tag, formatMessage(format, objects));
    }

}
