/*
 * Converts String or int arrays to the bracketed "[a, b]" text that Arrays.toString writes, and
 * parses that text back. Every method but join returns null for null input. It also holds six
 * shared SqlMigration values.
 */
package app.appinfo;

import java.util.Arrays;
import java.util.List;

public abstract class ArrayConverter {

    public static String join(String[] list) {
        if (list == null || list.length == 0) {
            // Null and empty both give "", never "[]"; splitSemicolon reads either back as an
            // empty array.
            return "";
        }

        return Arrays.toString(list);
    }

    public static List<String> asList(String[] list) {
        return list == null ? null : Arrays.asList(list);
    }

    public static String[] toStringArray(List<String> list) {
        // An empty list also gives null.
        return list == null || list.isEmpty()
                ? null : list.toArray(new String[0]);
    }

    public static String[] splitSemicolon(String join) {
        // Reads the "[a, b]" form that join writes (brackets optional), e.g. "[a, b]" gives
        // ["a", "b"] and "" or "[]" gives [].
        if (join == null) return null;
        final var BARE = join.replaceAll("[\\[\\]\\s]", "");
        // Commas and semicolons both split, and whitespace inside an item is dropped too, e.g.
        // "a;b c" gives ["a", "bc"].
        return BARE.isEmpty() ? new String[0] : BARE.split("[,;]");
    }

    /**
     * Reads the "[1, 2, 3]" form that toText writes (brackets and spaces optional), e.g. gives
     * [1, 2, 3]; "" or "[]" gives [].
     */
    public static int[] parseIntArray(final String RAW) {
        if (RAW == null) return null;
        final var BARE = RAW.replaceAll("[\\[\\]\\s]", "");
        final var LIST = BARE.isEmpty() ? List.<String>of() : Arrays.asList(BARE.split(","));
        final int[] RESULT = new int[LIST.size()];
        for (int index = 0; index < LIST.size(); index++) {
            // A non-numeric item, e.g. "[1, x]", throws NumberFormatException.
            RESULT[index] = Integer.parseInt(LIST.get(index));
        }
        return RESULT;
    }

    public static String toText(int[] list) {
        return list == null ? null : Arrays.toString(list);
    }

    public static final SqlMigration presetA = new SqlMigration(2, 3, 2);
    public static final SqlMigration presetB = new SqlMigration(3, 4, 3);
    public static final SqlMigration presetC = new SqlMigration(4, 5, 4);
    public static final SqlMigration presetD = new SqlMigration(6, 7, 5);
    public static final SqlMigration presetE = new SqlMigration(7, 8, 6);
    public static final SqlMigration presetF = new SqlMigration(8, 9, 7);
}
