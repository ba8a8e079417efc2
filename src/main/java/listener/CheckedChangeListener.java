/*
 * Drops the RadioGroup argument; subclasses implement the one-argument method, and the final
 * override keeps the forwarding fixed.
 */
package listener;

import android.widget.RadioGroup;

/**
 * Radio-group listener that hands on only the checked id.
 */
public abstract class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        onCheckedChanged(checkedId);
    }

    public abstract void onCheckedChanged(int checkedId);
}
