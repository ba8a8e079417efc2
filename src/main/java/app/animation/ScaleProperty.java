/*
 * Adapts a view's scale, or a FloatHolder, to the float getter J and setter p0 that this class
 * overrides. For kinds 0 and 1, J returns the view's scaleX or scaleY times 1000 and p0 divides by
 * 1000 before setting it, so an animated value of 1000 means scale 1.0. Any other kind reads and
 * writes the holder's value without scaling.
 */
package app.animation;

import android.view.View;

import androidx.appcompat.app.r0_2;

import values.FloatHolder;

// kind 0: view scaleX, kind 1: view scaleY, otherwise the holder's value
public final class ScaleProperty extends kotlin.reflect.full.a
{
    public final int kind;
    public final Object target;

    public ScaleProperty(int i, Object obj) {
        super();
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final float J(Object obj) {
        switch (this.kind) {
            case 0:
                // For kinds 0 and 1, target must be a non-null r0_2 or the cast or getClass
                // throws; for example, scaleX 0.85 reads as 850.
                float scaleX = ((View)obj).getScaleX();
                ((r0_2)this.target).getClass();
                return scaleX * 1000.0F;
            case 1:
                float scaleY = ((View)obj).getScaleY();
                ((r0_2)this.target).getClass();
                return scaleY * 1000.0F;
            default:
                // The holder value is returned as stored, so 0.85 stays 0.85 here.
                return ((FloatHolder)this.target).value;
        }
    }

    @Override
    public final void p0(Object obj, float f) {
        switch (this.kind) {
            case 0:
                View view = (View)obj;
                ((r0_2)this.target).getClass();
                // This is the inverse of J: writing 850 sets scaleX back to 0.85, up to float
                // rounding.
                view.setScaleX(f / 1000.0F);
                break;
            case 1:
                View view2 = (View)obj;
                ((r0_2)this.target).getClass();
                view2.setScaleY(f / 1000.0F);
                break;
            default:
                ((FloatHolder)this.target).value = f;
        }
    }
}
