/*
 * On every insets dispatch, forbids the window from laying out into the display cutout and
 * consumes the system window insets. As a result, views below the listener's view receive none of
 * those insets.
 */
package ui.dialog;

import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

public final class CutoutWindowListener implements View.OnApplyWindowInsetsListener {
    public final Window window;

    public CutoutWindowListener(Window window) {
        this.window = window;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        Window window = this.window;
        WindowManager.LayoutParams params = window.getAttributes();
        params.layoutInDisplayCutoutMode = 2; // LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER
        window.setAttributes(params);
        return insets.consumeSystemWindowInsets();
    }
}
