package com.google.android.material.checkbox;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public final class a extends i1.c_2 {

    public final MaterialCheckBox b;

    public a(MaterialCheckBox checkBox) {
        this.b = checkBox;
    }

    /**
     * Applies the checkbox's whole tint list; the drawable is left untouched when no tint is set.
     */
    @Override
    public final void a(Drawable drawable) {
        ColorStateList colorStateList = b.buttonTintList;
        if (colorStateList != null) {
            drawable.setTintList(colorStateList);
        }
    }

    /**
     * Applies the single color for the state set in y, falling back to the list's default color.
     */
    @Override
    public final void b(Drawable drawable) {
        MaterialCheckBox compoundButton = this.b;
        ColorStateList colorStateList = compoundButton.buttonTintList;
        if (colorStateList != null) {
            drawable.setTint(colorStateList.getColorForState(compoundButton.y, compoundButton.buttonTintList.getDefaultColor()));
        }
    }
}
