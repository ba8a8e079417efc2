/*
 * Keeps one mutable register state; every change made through setRegisterState is logged before it
 * is stored.
 */
package tracking;

import android.util.Log;

/** Holds the SCPM register state: 1 registered, 2 not available, 3 failed. */
public class ResultTracker {
    public final int kind;
    public int registerState;

    public ResultTracker(int kind) {
        this.kind = kind;
    }

    public void setRegisterState(int state) {
        // The value is logged before the field changes, so the log shows each transition even when
        // the same state is set twice.
        Log.i("VSET/ScpmHelper", "setRegisterState: " + state);
        registerState = state;
    }
}
