/*
 * Cancel listener with an empty callback, so cancelling triggers nothing further.
 */
package app.settings;

import android.content.DialogInterface;

public final class CancelLogListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
    }
}
