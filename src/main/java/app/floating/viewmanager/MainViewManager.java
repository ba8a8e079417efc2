/*
 * Holds the controller's gesture detectors, its click and drag listeners built with this manager
 * as owner, and the reset of all effects.
 */
package app.floating.viewmanager;

import android.view.GestureDetector;
import android.view.MotionEvent;


/**
 * Manages the controller itself: the main button, the title buttons (reset, settings, exit) and
 * dragging of the controller window.
 */
public final class MainViewManager extends FloatingViewManager {
    /**
     * Neither detector is assigned in this class.
     */
    public GestureDetector buttonGestureDetector;
    public GestureDetector controllerGestureDetector;
    public final GestureDetector.OnGestureListener buttonGestureListener = new GestureDetector.SimpleOnGestureListener();
    public final GestureDetector.OnGestureListener controllerGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent event) {
            // Returning true from onDown makes the detector keep following the gesture, which
            // later callbacks such as scroll and fling depend on.
            return true;
        }
    };
    public final FloatingViewClickListener clickListener = new FloatingViewClickListener(12, this);
    public final DragTouchListener touchListener = new DragTouchListener(this);

    /** Turns every effect off: no background, no auto framing or reactions, face and colour tone at 0. */
    public void resetEffects() {
        controllerStatus.setSegmentationMode(0);
        controllerStatus.setBeautyLevel(0);
        controllerStatus.setWbLevel(0);
        controllerStatus.setExposureCompensation(0);
        // Show-only-me mode 1 is the same off value the switch listener sends when unchecked.
        controllerStatus.setOnlyMeMode(1);
    }
}
