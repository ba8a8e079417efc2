/*
 * Routes clicks and switch changes from the floating views to their manager. The kind given at
 * construction selects a branch, and inside a branch the clicked view is matched by id or by
 * identity against the owner's binding. A branch changes visibility or calls the owner or its
 * controllerStatus, then records the click through FloatingServiceSALog. onCheckedChanged does not
 * look at kind.
 */
package app.floating.viewmanager;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import app.databinding.FloatingViewBindingBase;
import com.samsung.android.vtcamerasettings.R;
import com.samsung.android.vtcamerasettings.floating.enums.Mode;
import com.samsung.android.vtcamerasettings.logging.FloatingServiceSALog;
import com.samsung.android.vtcamerasettings.settings.SettingsActivity;

/**
 * Click listener of the floating views; the kind names the owner: 5 background popup (exit,
 * colour and image buttons), 6 colour-tone exit, 7 face exit, 8 auto-framing exit, 9 reactions
 * (exit, tips, tips exit), 10 show-only-me next person, 11 show-only-me switch (checked change),
 * 12 main controller (main button, reset, settings, exit).
 */
public final class FloatingViewClickListener implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final FloatingViewManager owner;

    public FloatingViewClickListener(int kind, FloatingViewManager owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Returns the position of id among ids, the first match winning, or -1 when it is absent. For
     * example, an id equal to the third entry of ids gives 2.
     */
    private static int indexOf(int id, int... ids) {
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == id) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onClick(View view) {
        FloatingViewBindingBase binding = owner.binding;
        switch (kind) {
            case 5: {
                // Kind 5 needs the owner to be a BackgroundViewManager; any other owner makes this
                // cast throw.
                BackgroundViewManager manager = (BackgroundViewManager) owner;
                // Both lookups run on every click. A click in neither group leaves both at -1 and
                // takes the exit branch. Example: the third colour tile gives color 2, which
                // selectColor stores before background mode 1 is set.
                int color = indexOf(view.getId(), R.id.layout_select_color_1, R.id.layout_select_color_2,
                        R.id.layout_select_color_3, R.id.layout_select_color_4);
                int image = indexOf(view.getId(), R.id.layout_select_image_1, R.id.layout_select_image_2,
                        R.id.layout_select_image_3, R.id.layout_select_image_4);
                if (color >= 0) {
                    manager.controllerStatus.colorPickerViewModel.selectColor(color);
                    manager.setBackgroundMode(1);
                    FloatingServiceSALog.clickBackgroundSelectButton(manager.context, 1);
                } else if (image >= 0) {
                    manager.clickImageSelector(image);
                    FloatingServiceSALog.clickBackgroundSelectButton(manager.context, 4);
                } else {
                    manager.showMainViewFromPopupView(Mode.BACKGROUND);
                }
                return;
            }
            case 6:
                owner.showMainViewFromPopupView(Mode.COLOR_TONE);
                return;
            case 7:
                owner.showMainViewFromPopupView(Mode.FACE);
                return;
            case 8:
                owner.showMainViewFromPopupView(Mode.AUTO_FRAMING);
                return;
            case 9:
                // Views are compared by identity with the binding's accessors, so only these exact
                // instances match. Any other view of the reactions popup closes the popup.
                if (view == binding.reactionsView.getTipsButton()) {
                    // The reactions view and its tips view swap visibility, so one of them shows
                    // at a time.
                    binding.reactionsView.setVisibility(View.GONE);
                    binding.reactionsTipsView.setVisibility(View.VISIBLE);
                    FloatingServiceSALog.clickReactionsInfo();
                } else if (view == binding.reactionsTipsView.getExitButton()) {
                    binding.reactionsTipsView.setVisibility(View.GONE);
                    binding.reactionsView.setVisibility(View.VISIBLE);
                } else {
                    owner.showMainViewFromPopupView(Mode.REACTIONS);
                }
                return;
            case 10:
                // The next person is asked for by sending the show-only-me request again.
                owner.controllerStatus.setOnlyMeMode(2);
                FloatingServiceSALog.clickNextPerson();
                return;
            case 12:
                // The reset branch needs the owner to be a MainViewManager for this cast.
                if (view == binding.menuBarView.getButtonReset()) {
                    ((MainViewManager) owner).resetEffects();
                    FloatingServiceSALog.clickReset(owner.context);
                } else if (view == binding.menuBarView.getButtonSetting()) {
                    Intent intent = new Intent(owner.context, SettingsActivity.class);
                    // owner.context is not known to be an activity, and starting an activity from
                    // a non-activity context requires NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    owner.context.startActivity(intent);
                    FloatingServiceSALog.clickSetting();
                } else if (view == binding.menuBarView.getButtonExit()) {
                    owner.controllerStatus.hideControllerView();
                    FloatingServiceSALog.clickExit();
                } else if (view == binding.mainButton) {
                    // The main button sets menu status 0. A view matching none of these four does
                    // nothing.
                    owner.controllerStatus.floatingViewViewModel.setMenuStatus(0);
                }
                return;
            // Kinds without a click branch, 11 among them, are only logged.
            default:
                Log.w("VSET/FloatingViewManager", "onClick: kind " + kind);
        }
    }

    /**
     * Serves the show-only-me switch. Because kind is never checked, any listener attached for
     * checked changes drives show-only-me.
     */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // kind 11: show-only-me on (2) or off (1)
        owner.controllerStatus.setOnlyMeMode(isChecked ? 2 : 1);
        FloatingServiceSALog.clickShowOnlyMe(isChecked);
    }
}
