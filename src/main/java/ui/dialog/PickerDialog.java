package ui.dialog;

import android.content.Context;

import androidx.appcompat.app.n_2;

/**
 * Dialog whose theme resource is passed straight to the superclass.
 */
public final class PickerDialog extends n_2 {

    public PickerDialog(Context context, int theme) {
        super(context, theme);
    }
}
