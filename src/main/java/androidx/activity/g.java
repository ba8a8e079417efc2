package androidx.activity;

import android.util.Log;

/** The app's shared string and log helpers, merged by R8 under this name. */
public final class g {
    private g() {
    }

    public static String h(String first, String second) {
        return first + second;
    }

    public static String i(String first, String second, String third) {
        return first + second + third;
    }

    public static String j(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static StringBuilder l(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static void p(Throwable e, StringBuilder message, String tag) {
        Log.e(tag, message.append(e).toString());
    }

    public static void q(Object value) {
        Log.d("VSET", String.valueOf(value));
    }
}
