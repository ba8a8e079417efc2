/*
 * Gives a view an outline traced by a MaterialShapeDrawable built from shapeView.u and sized to
 * shapeView.n, reusing one Rect and one cached drawable across calls.
 */
package app.outline;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.MaterialShapeDrawable;

public final class ShapeOutlineProvider extends ViewOutlineProvider {
    public final Rect bounds = new Rect();
    public final ShapeableImageView shapeView;

    public ShapeOutlineProvider(ShapeableImageView shapeView){
        this.shapeView=shapeView;
    }
    @Override
    public final void getOutline(View view, Outline outline) {
        // Without u the outline is left as the caller passed it.
        if(shapeView.u==null){
            return;
        }

        // The drawable is built once and cached in t, so later calls skip construction.
        if(shapeView.t==null){
            shapeView.t=new MaterialShapeDrawable(shapeView.u);
        }
        // Rounding into an integer Rect is needed because setBounds takes integer bounds.
        shapeView.n.round(bounds);
        shapeView.t.setBounds(bounds);

        shapeView.t.getOutline(outline);
    }
}
