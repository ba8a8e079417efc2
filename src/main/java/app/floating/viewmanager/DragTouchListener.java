package app.floating.viewmanager;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * Moves the controller window with the finger; a touch that does not move further than the touch
 * slop is passed on as a click of the touched view.
 */
public final class DragTouchListener implements View.OnTouchListener {
    public final MainViewManager owner;
    private float downX;
    private float downY;
    private int startX;
    private int startY;
    private boolean dragging;

    public DragTouchListener(MainViewManager owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        FloatingServiceView serviceView = owner.weakServiceView != null ? owner.weakServiceView.get() : null;
        if (serviceView == null || serviceView.windowManager == null || owner.binding == null) {
            return false;
        }
        View window = owner.binding.controllerLayout;
        if (!(window.getLayoutParams() instanceof WindowManager.LayoutParams)) {
            return false;
        }
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = params.x;
                startY = params.y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                if (!dragging && Math.abs(dx) < slop && Math.abs(dy) < slop) {
                    return true;
                }
                dragging = true;
                params.x = startX + (int) dx;
                params.y = startY + (int) dy;
                serviceView.windowManager.updateViewLayout(window, params);
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    view.performClick();
                }
                return true;
            default:
                return false;
        }
    }
}
