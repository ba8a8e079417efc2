package app.appinfo;

import java.util.Arrays;
import java.util.List;

public abstract class ArrayConverter {

    public static String join(String[] list) {
        // Null or empty input gives "". Anything else gives the "[a, b]" form that
        // getAllowedValues parses back.
        if (list == null || list.length == 0) {
            return "";
        }

        return Arrays.toString(list);
    }

    public static List<String> asList(String[] list) {
        return list == null ? null : Arrays.asList(list);
    }

    public static String[] toStringArray(List<String> list) {
        // An empty list becomes null, not an empty array.
        return list == null || list.isEmpty()
                ? null : list.toArray(new String[0]);
    }

    public static String[] splitSemicolon(String join) {
        // Trailing empty parts are dropped, e.g. "a;b;" gives ["a", "b"].
        return join == null ? null : join.split(";");
    }

    /**
     * Expects bare comma-separated numbers, e.g. "1,2,3" gives [1, 2, 3]. Spaces, brackets or an
     * empty string throw NumberFormatException.
     */
    public static int[] parseIntArray(final String RAW) {
        if (RAW == null) return null;
        final var LIST = Arrays.asList(RAW.split(","));
        final int[] RESULT = new int[LIST.size()];
        for (int index = 0; index < LIST.size(); index++) {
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
