/*
 * MaterialCheckBox callback that re-tints a button drawable from the checkbox's buttonTintList. It
 * either applies the whole list or one colour resolved for a given state set.
 */
package com.google.android.material.checkbox;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public final class ButtonTintAnimationCallback extends i1.c_2 {

    public final MaterialCheckBox checkBox;

    public ButtonTintAnimationCallback(MaterialCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    /**
     * Applies the checkbox's whole tint list; the drawable is left untouched when no tint is set.
     */
    @Override
    public final void a(Drawable drawable) {
        ColorStateList colorStateList = checkBox.buttonTintList;
        if (colorStateList != null) {
            // Once it has the whole list, the drawable picks the matching colour itself whenever
            // its state changes.
            drawable.setTintList(colorStateList);
        }
    }

    /**
     * Applies the single color for the state set in y, falling back to the list's default color.
     */
    @Override
    public final void b(Drawable drawable) {
        MaterialCheckBox compoundButton = this.checkBox;
        ColorStateList colorStateList = compoundButton.buttonTintList;
        if (colorStateList != null) {
            // getColorForState returns the colour of the first matching state spec, or the default
            // colour when none matches. The drawable then keeps that one colour through later
            // state changes.
            drawable.setTint(colorStateList.getColorForState(compoundButton.y, compoundButton.buttonTintList.getDefaultColor()));
        }
    }
}
