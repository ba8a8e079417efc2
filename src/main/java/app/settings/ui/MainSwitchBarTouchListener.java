/*
 * Touch listener for a MainSwitchBar's container. It holds the bar and the kind it was built with.
 */
package app.settings.ui;

import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.vtcamerasettings.settings.customview.MainSwitchBar;

/**
 * Touch listener of MainSwitchBar's container. It consumes nothing, so the container's own
 * pressed state and click handling run as usual.
 */
public final class MainSwitchBarTouchListener implements View.OnTouchListener {
    public final MainSwitchBar bar;
    public final int kind;

    public MainSwitchBarTouchListener(MainSwitchBar bar, int kind) {
        this.bar = bar;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false leaves the event unconsumed, so the view still runs its own onTouchEvent
        // handling.
        return false;
    }
}
