/*
 * Holds a color picker dialog fragment, a Bundle and the FragmentActivity passed at construction,
 * and is typed as a ColorPickerListener. All three references are final and set once.
 */
package ui.dialog;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.picker3.app.SeslColorPickerDialogFragment;
import androidx.picker3.widget.ColorPickerListener;

public final class PickerDialogHolder implements ColorPickerListener {
    public final SeslColorPickerDialogFragment fragment;
    public final Bundle bundle;
    public final FragmentActivity activity;

    public PickerDialogHolder(SeslColorPickerDialogFragment seslColorPickerDialogFragment, Bundle bundle, FragmentActivity fragmentActivity) {
        this.fragment = seslColorPickerDialogFragment;
        this.bundle = bundle;
        this.activity = fragmentActivity;
    }
}
