/*
 * A dialog whose only code passes the context and theme resource to AppCompatDialog.
 */
package ui.dialog;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

public final class PickerDialog extends AppCompatDialog {

    public PickerDialog(Context context, int theme) {
        super(context, theme);
    }
}
