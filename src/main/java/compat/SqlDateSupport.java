/*
 * Probes once at class load whether java.sql.Date exists, stores the answer in sqlDateAvailable,
 * and sets the three adapter fields from SqlTypeAdapters, or to null when it does not.
 */
package compat;

import typeadapters.ReactionState;

public abstract class SqlDateSupport {
    public static final boolean sqlDateAvailable;
    public static ReactionState sqlDateAdapter;
    public static ReactionState sqlTimeAdapter;
    public static ReactionState sqlTimestampAdapter;

    static {
        // java.sql is not present on every platform, so probe for it first
        boolean flag = false;
        try {
            Class.forName("java.sql.Date");
            flag = true;
        } catch(ClassNotFoundException ex) { }
        sqlDateAvailable = flag;
        // SqlTypeAdapters is read only in this branch, so it is never initialized where java.sql
        // is missing.
        if(sqlDateAvailable) {
            sqlDateAdapter = SqlTypeAdapters.sqlDateAdapter;
            sqlTimeAdapter = SqlTypeAdapters.sqlTimeAdapter;
            sqlTimestampAdapter = SqlTypeAdapters.sqlTimestampAdapter;
        }else{
            sqlDateAdapter = null;
            sqlTimeAdapter = null;
            sqlTimestampAdapter = null;
        }
    }
}
