/*
 * Holds one shared instance whose public AlertDialog slot starts out null.
 */
package deviceid;

import android.app.AlertDialog;

public final class DialogHolder {
    public static final DialogHolder INSTANCE;

    public AlertDialog dialog;

    static {
        DialogHolder holder = new DialogHolder();
        holder.dialog = null;
        INSTANCE = holder;
    }
}
