/*
 * Moves the controller content by changing its translation inside a window that covers the screen.
 * A gesture becomes a drag only after it passes the touch slop. A gesture that never did is sent
 * on as a click of the touched view.
 */
package app.floating.viewmanager;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Moves the controller with the finger (the controller window spans the screen, so its content is
 * shifted inside it); a touch that stays within the touch slop is passed on as a click of the
 * touched view.
 */
public final class DragTouchListener implements View.OnTouchListener {
    public final MainViewManager owner;
    /**
     * The raw screen position of the finger at ACTION_DOWN; each move is measured from here.
     */
    private float downX;
    private float downY;
    /**
     * The content's translation at ACTION_DOWN; each move sets an absolute translation from this
     * base rather than adding to the last frame.
     */
    private float startX;
    private float startY;
    /**
     * Set once the slop is passed and kept for the rest of the gesture, so a finger that drifts
     * back does not end the drag.
     */
    private boolean dragging;

    public DragTouchListener(MainViewManager owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (owner.binding == null) {
            // Before the binding exists, the event is not consumed, so the touch goes to other
            // handlers.
            return false;
        }
        View content = owner.binding.controllerLayout;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates do not change when the view itself moves, so translating the
                // content does not feed back into the deltas.
                downX = event.getRawX();
                downY = event.getRawY();
                startX = content.getTranslationX();
                startY = content.getTranslationY();
                dragging = false;
                // Consuming ACTION_DOWN is what makes this listener receive the ACTION_MOVE and
                // ACTION_UP events that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                // With a slop of 24 px, a move of (10, 10) is ignored. A move of (30, 0) starts
                // the drag and sets translationX to startX + 30.
                if (!dragging && Math.abs(dx) < slop && Math.abs(dy) < slop) {
                    return true;
                }
                dragging = true;
                content.setTranslationX(startX + dx);
                content.setTranslationY(startY + dy);
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // A tap that never passed the slop still reaches the view's click handling.
                    view.performClick();
                }
                return true;
            default:
                // ACTION_CANCEL ends up here: no click happens, and the content stays wherever the
                // drag left it.
                return false;
        }
    }
}
