/*
 * Keeps string properties in a concurrent map filled by set(). get() falls back to a Java system
 * property of the same key and then to the caller's default, treating an empty string as missing.
 * getInt() and getBoolean() parse that string, return def for anything unparseable, and give the
 * country ISO and sales code fixed defaults.
 */
package android.os;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Samsung platform's SemSystemProperties, which this host lacks. Values come from
 * set(), then from a Java system property of the same key (-Dkey=value), then the caller's
 * default. Country ISO and sales code default to "US" and "XAA": callers build LIKE patterns
 * '%'+code+'%', which an empty code would turn into a match-all.
 */
public final class SemSystemProperties {
    public static final String COUNTRY_ISO = "sem.country_iso";
    public static final String SALES_CODE = "sem.sales_code";

    private static final Map<String, String> values = new ConcurrentHashMap<>();

    private SemSystemProperties() {
    }

    /** For runs and tests; a null value removes the key. */
    public static void set(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public static String get(String key) {
        return get(key, "");
    }

    public static String get(String key, String def) {
        String value = values.get(key);
        if (value == null) {
            value = System.getProperty(key);
        }
        return value == null || value.isEmpty() ? def : value;
    }

    public static int getInt(String key, int def) {
        try {
            return Integer.parseInt(get(key, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static boolean getBoolean(String key, boolean def) {
        String value = get(key, "").trim();
        if (value.equals("1") || value.equalsIgnoreCase("true") || value.equalsIgnoreCase("yes")) {
            return true;
        }
        if (value.equals("0") || value.equalsIgnoreCase("false") || value.equalsIgnoreCase("no")) {
            return false;
        }
        return def;
    }

    public static String getCountryIso() {
        return get(COUNTRY_ISO, "US");
    }

    public static String getSalesCode() {
        return get(SALES_CODE, "XAA");
    }
}
