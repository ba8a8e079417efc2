/*
 * Reports whether system tracing is currently enabled through android.os.Trace.
 */
package trace;

import android.os.Trace;

import androidx.annotation.DoNotInline;

public abstract class TraceCompat {
    @DoNotInline
    public static boolean isTraceEnabled() {
        return Trace.isEnabled();
    }
}
