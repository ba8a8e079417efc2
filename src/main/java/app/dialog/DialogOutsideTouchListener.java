/*
 * Checks whether a touch lands inside the dialog's content area. If it lands outside, a copy of
 * the event goes to the dialog. The bounds' top-left is captured once and added to the content
 * view's offset on every touch.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class DialogOutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int left;
    public final int top;

    public DialogOutsideTouchListener(Dialog dialog, Rect dialogBounds) {
        this.dialog = dialog;
        this.left = dialogBounds.left;
        this.top = dialogBounds.top;
        ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View viewById = v.findViewById(android.R.id.content);
        int intLeft = this.left + viewById.getLeft();
        int intTop = this.top + viewById.getTop();
        // With bounds left 100 and content left 20, the rect starts at x 120; touches inside
        // return false and are not consumed here.
        if (new RectF(intLeft, intTop, viewById.getWidth() + intLeft, viewById.getHeight() + intTop).contains(event.getX(), event.getY())) {
            return false;
        }
        // Touches outside the content area are forwarded to the dialog as outside events
        MotionEvent obtainedMotionEvent = MotionEvent.obtain(event);
        if (event.getAction() == 1) {
            obtainedMotionEvent.setAction(4);
        }
        v.performClick();
        return this.dialog.onTouchEvent(obtainedMotionEvent);
    }
}
