/*
 * One class serves both the face and the reactions menu, chosen by mode. The constructor wires the
 * listeners for that menu, and selectOption turns an option code into an Option of Mode.FACE or
 * Mode.REACTIONS and pushes it to serviceView and the icon row.
 */
package app.floating.viewmanager;

import android.util.Log;
import android.view.View;

import com.samsung.android.vtcamerasettings.floating.enums.Mode;
import com.samsung.android.vtcamerasettings.floating.enums.Option;
import com.samsung.android.vtcamerasettings.manager.FaceSeekBarChangeListener;

public final class FaceReactionsViewManager extends FloatingViewManager {
    public final int mode;
    public final View.OnClickListener clickListener;

    /**
     * Mode 1 stores a RadioChangeListener whose default branch handles reactions; any other mode
     * stores a FaceSeekBarChangeListener.
     */
    public final Object changeListener;

    // Mode 0 manages the face menu, mode 1 the reactions menu.
    public FaceReactionsViewManager(int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                clickListener = new app.floating.viewmanager.FloatingViewClickListener(9, this);
                changeListener = new RadioChangeListener(this, 2);
                return;
            default:
                clickListener = new app.floating.viewmanager.FloatingViewClickListener(7, this);
                changeListener = new FaceSeekBarChangeListener(this);
                return;
        }
    }

    public void selectOption(int optionCode) {
        // Only mode 0 takes the face branch here, while the constructor sends only mode 1 to
        // reactions. A value outside 0 and 1 therefore gets face listeners but reaction option
        // handling.
        switch (mode) {
            case 0: {
                try {
                    resolveViews();
                } catch (IllegalStateException e) {
                    return;
                }

                Mode floatingMode = Mode.FACE;
                Option option = Option.optionFromCode(floatingMode, optionCode);
                Log.i("VSET/FaceViewManager", "setFaceMenuByOption: " + option.getDescription());
                serviceView.updateOption(floatingMode, option);
                binding.iconView.updateIconViews();
                break;
            }
            default: {
                try {
                    resolveViews();
                } catch (IllegalStateException e) {
                    return;
                }

                Mode floatingMode = Mode.REACTIONS;
                Option option = Option.optionFromCode(floatingMode, optionCode);
                Log.i("VSET/ReactionsViewManager", "onChangeViewByOption: " + option.getDescription());
                // The radio button is set before updateOption, so the group shows the option
                // before the service view reacts to it.
                binding.reactionsView.setRadioButton(option);
                serviceView.updateOption(floatingMode, option);
                binding.iconView.updateIconViews();

                // The reactions picker is shown only for code 6 (reactions on) and only while
                // reactionsView is visible. When reactionsView is hidden, the picker's visibility
                // is left as it was.
                if (binding.reactionsView.getVisibility() == View.VISIBLE) {
                    binding.reactionsSelectView.setVisibility(optionCode == 6 ? View.VISIBLE : View.GONE);
                }
            }
        }
    }
}
