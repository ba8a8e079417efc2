/*
 * Holds one shared raw HashMap, created empty with initial capacity zero.
 */
package cache;

import java.util.HashMap;

public abstract class StaticCache {
    public static final HashMap CACHE;

    static {
        CACHE = new HashMap<>(0);
    }
}
