/*
 * Builds a replacement rule's pattern: the prefix, the spoken phrase, then the suffix.
 */
package regex;

public final class RegexUtil {
    private RegexUtil() {
    }

    public static String buildPattern(StringBuilder prefix, String phrase, String suffix) {
        return prefix.append(phrase).append(suffix).toString();
    }
}
