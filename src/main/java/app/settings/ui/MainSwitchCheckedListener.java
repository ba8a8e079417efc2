/*
 * Logs each checked-state change of the main switch and takes no other action.
 */
package app.settings.ui;

import android.util.Log;
import android.widget.CompoundButton;

public final class MainSwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checkedChanged) {
        Log.i("VSET/MainSwitchBar", "click mSwitch " + checkedChanged);
    }
}
