/*
 * Watches device orientation events and asks a FloatingService to reapply its configuration when
 * the display rotation flips by 180 degrees. Each sensor event, and each enable, rereads the
 * rotation from the context's display. previousRotation and currentRotation change only when that
 * reading differs from the stored current value. The context is held weakly; if it is gone, the
 * last previous rotation is used.
 */
package app.floating;

import android.content.Context;
import android.util.Log;
import android.view.OrientationEventListener;

import com.samsung.android.vtcamerasettings.floating.FloatingService;

import java.lang.ref.WeakReference;

public final class OrientationListener extends OrientationEventListener
{
    public final FloatingService service;
    /**
     * A weak reference does not keep the Context alive. Once it is cleared, getScreenRotation
     * falls back to previousRotation.
     */
    public final WeakReference contextRef;
    public int previousRotation;
    public int currentRotation;

    public OrientationListener(FloatingService service, Context context) {
        super(context);
        this.service = service;
        contextRef = new WeakReference<Context>(context);
        // Both fields start equal, so no change is reported until the rotation differs from this
        // first reading.
        currentRotation = previousRotation = getScreenRotation();
    }

    public final int getScreenRotation() {
        try {
            Context context = (Context) contextRef.get();
            // Throwing here sends a cleared context into the same fallback as a display that
            // cannot be read.
            if (context == null) {
                throw new NullPointerException("Context is null");
            }
            return context.getDisplay().getRotation();
        } catch (NullPointerException nullPointerException) {
            Log.e("ScreenOrientationEventListener", "Failed to get screen rotation", nullPointerException);
            return previousRotation;
        }
    }

    public final void updateRotation() {
        int previous;

        int current = getScreenRotation();
        if (currentRotation != current)
        {
            previousRotation = currentRotation;
            currentRotation = current;
            Log.v("ScreenOrientationEventListener", "Rotation changed: " + previousRotation + " => " + currentRotation);

            previous = previousRotation;
            current = currentRotation;
        }
        else
        {
            return;
        }

        // Only a flip by 180 degrees triggers a configuration update
        if (previous == 1 && current == 3 || previous == 3 && current == 1) {

            FloatingService floatingService = service;
            floatingService.onConfigurationChanged(floatingService.getResources().getConfiguration());
        } else if (previous == 0 && current == 2 || previous == 2 && current == 0) {

            FloatingService floatingService2 = service;
            floatingService2.onConfigurationChanged(floatingService2.getResources().getConfiguration());
        }
    }

    @Override
    public final void disable() {
        super.disable();
    }

    @Override
    public final void enable() {
        super.enable();
        // Reading at once on enable handles a rotation that changed while disabled, without
        // waiting for a sensor event.
        updateRotation();
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        updateRotation();
    }
}
