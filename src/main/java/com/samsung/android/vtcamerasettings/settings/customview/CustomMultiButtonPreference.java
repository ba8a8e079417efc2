/*
 * Preference row that shows up to four image buttons from a RingBuffer of images, an option
 * button, a check mark over the selected slot, a progress circle and four delete icons.
 * onBindViewHolder drives everything: it caches rootView, looks up the views, installs listeners
 * and accessibility delegates, lays out containers and placeholders, and finally places the check.
 * The steps depend on their order, because container setup loops over buttons.length and the check
 * is pinned to a placeholder. Selection requests go through scheduleButtonsUpdate, which posts one
 * UPDATE_BUTTONS message at a time to a main-looper handler. Subclasses change behaviour by
 * overriding the title, alpha, label and update hooks.
 */
package com.samsung.android.vtcamerasettings.settings.customview;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SeslProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.constraintlayout.widget.Placeholder;
import androidx.core.view.ViewCompat;
import androidx.preference.Preference;
import app.settings.ui.HeadingOrButtonAccessibilityDelegate;
import androidx.preference.PreferenceViewHolder;

import com.samsung.android.vtcamerasettings.R;
import com.samsung.android.vtcamerasettings.model.RingBuffer;

import app.settings.SettingsObserver;

import app.settings.ui.ButtonClickListener;
import app.settings.ui.ButtonLongClickListener;
import app.settings.ui.TextAccessibilityDelegate;

import java.util.Objects;

public class CustomMultiButtonPreference extends Preference {
    private static final String TAG = "VSET/CustomMultiButtonPreference";

    /**
     * Message code used both to post an update and to test whether one is still pending.
     */
    public static final int UPDATE_BUTTONS = 100;

    public final Context context;
    /**
     * Assigned only in onBindViewHolder, so any method that touches views needs a bind to have
     * happened first.
     */
    public View rootView;

    /**
     * Index of the selected slot. It is compared against incoming requests in
     * setProgressCircleState and used to place the check on every bind.
     */
    public int selectedIndex = 0;
    // 2 marks the mode in which delete icons are shown and selection is off
    public int selectionMode = 0;

    public final ButtonsUpdateHandler updateHandler = new ButtonsUpdateHandler(this, Looper.getMainLooper(), 3);
    /**
     * When non-null, updateImageButton draws this into the option button. Otherwise the button
     * keeps its current image.
     */
    public Drawable selectedImage = null;

    public final ButtonLongClickListener longClickListener = new ButtonLongClickListener(this);
    /**
     * Five slots. The check mark and the progress circle are constrained to
     * holders[selectedIndex], so an index must be below 5 to be drawn.
     */
    public Placeholder[] holders = null;
    /**
     * Its size decides how many of the four image buttons and containers are shown.
     */
    public final RingBuffer images = new RingBuffer();
    public ImageButton[] buttons = null;
    public ImageButton optionButton = null;
    /**
     * Indices 0 to 3 hold the image buttons and index 4 holds the option button.
     */
    public FrameLayout[] buttonContainers = null;

    public ImageButton[] deleteIcons = null;
    public SettingsObserver buttonSelectedHandler;
    public SettingsObserver longClickHandler;

    public CustomMultiButtonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setLayoutResource(R.layout.preference_settings_custom_multi_button);
    }

    public int getMaxButtons() {
        // A value of 1000 acts as no practical limit outside mode 2.
        return (selectionMode == 2) ? 0 : 1000;
    }

    /**
     * Public, so the settings observers can redraw the row after changing selectionMode.
     */
    @Override
    public void notifyChanged() {
        super.notifyChanged();
    }

    /**
     * Default text for the image buttons' accessibility delegates. Subclasses return a real title.
     */
    public String getButtonTitle() {
        return "";
    }

    public float getAlphaForState(boolean enabled) {
        return enabled ? 1.0f : 0.4f;
    }

    public String getOptionLabel() {
        return "Option";
    }

    public void initButtonContainers() {
        // Array order fixes the slot index. Index 4 is always the option container, which
        // subclasses address directly.
        buttonContainers = new FrameLayout[] {
                rootView.findViewById(R.id.first_button_container),
                rootView.findViewById(R.id.second_button_container),
                rootView.findViewById(R.id.third_button_container),
                rootView.findViewById(R.id.fourth_button_container),
                rootView.findViewById(R.id.option_button_container)};

        Drawable bg = getContext().getDrawable(R.drawable.ic_preference_icon_frame);
        // The bound is <=, so with four buttons this covers indices 0 to 4 and includes the option
        // container. buttons must already be assigned, or this throws.
        for (int i = 0; i <= buttons.length; ++i) {
            buttonContainers[i].setBackground(bg);
            buttonContainers[i].setVisibility(View.VISIBLE);
        }
        // Only the option container is made clickable here. Image containers get their
        // clickability in updateButtonContainers.
        buttonContainers[4].setClickable(true);
    }

    public void setupButtonListeners() {
        for (int i = 0; i < buttons.length; ++i) {
            String buttonText = getButtonTitle();
            String columnSelection = context.getResources().getString(R.string.button);
            ViewCompat.setAccessibilityDelegate(buttons[i],
                    new TextAccessibilityDelegate(this, columnSelection, buttonText, true));
        }

        if (Objects.nonNull(optionButton)) {
            String optionButtonText = context.getResources().getString(R.string.button);
            ViewCompat.setAccessibilityDelegate(optionButton,
                    new TextAccessibilityDelegate(this, optionButtonText, getOptionLabel(), false));
        }
    }

    public void initDeleteIcons() {
        deleteIcons = new ImageButton[] {
                rootView.findViewById(R.id.first_delete_icon),
                rootView.findViewById(R.id.second_delete_icon),
                rootView.findViewById(R.id.third_delete_icon),
                rootView.findViewById(R.id.fourth_delete_icon)
        };
        int deleteIconCount = deleteIcons.length;
        for (int i = 0; i < deleteIconCount; ++i) {
            // Delete icons pass 0 as the listener's last argument, where the image buttons pass 1.
            deleteIcons[i].setOnClickListener(new ButtonClickListener(this, i, 0));
        }

        // Every icon starts hidden. Only a subclass's updateButtonStatus shows them again.
        for (ImageButton deleteIcon : deleteIcons) {
            deleteIcon.setVisibility(View.GONE);
        }
    }

    public final void scheduleButtonsUpdate(int selectedIndex, int delayTimeInMillis) {
        Handler handler = this.updateHandler;
        // While a message is queued, new requests are dropped together with their index. For
        // example, a second tap during a 500 ms delay is ignored.
        if (handler.hasMessages(UPDATE_BUTTONS)) {
            Log.i(TAG, "requestUpdateButtonsState: processing....");
            return;
        }
        // The progress circle appears only for delayed updates. The option button passes 0, so it
        // never shows one.
        if (delayTimeInMillis > 0) {
            setProgressCircleState(selectedIndex, View.VISIBLE);
        }
        Log.i(TAG, "sendMessageUpdateButtonsState: " + selectedIndex);
        Bundle bundle = new Bundle();
        bundle.putInt("selectedIndex", selectedIndex);
        Message message = new Message();
        message.what = UPDATE_BUTTONS;
        message.setData(bundle);
        // A zero delay is still posted, so the update runs later on the main looper rather than
        // inline.
        handler.sendMessageDelayed(message, (long) delayTimeInMillis);
    }

    public final void setProgressCircleState(int selectedIndex, int visibility) {
        SeslProgressBar circleProgress = rootView.findViewById(R.id.circle_progress);
        // Any visibility other than VISIBLE is applied at once, with no index checks.
        if (visibility != View.VISIBLE) {
            circleProgress.setVisibility(visibility);
            return;
        }
        // No circle is drawn over the slot that is already selected.
        if (selectedIndex == this.selectedIndex) {
            Log.w(TAG, "setProgressCircleState: couldn't changed it. ");
            return;
        }
        // The index must address a loaded image. With 3 images, index 4 (the option button) draws
        // no circle.
        if (selectedIndex < 0 || selectedIndex >= images.size()) {
            // Nothing to do
            return;
        }

        circleProgress.setVisibility(visibility);
        ConstraintLayout.LayoutParams params =
                (ConstraintLayout.LayoutParams) circleProgress.getLayoutParams();
        // Pinning all four edges to the placeholder centres the circle on that slot.
        params.topToTop = holders[selectedIndex].getId();
        params.bottomToBottom = holders[selectedIndex].getId();
        params.startToStart = holders[selectedIndex].getId();
        params.endToEnd = holders[selectedIndex].getId();
        circleProgress.setLayoutParams(params);
        circleProgress.setVisibility(View.VISIBLE);

        // The check is hidden while a slot shows progress. updateButtonStatus restores it.
        ImageView check = rootView.findViewById(R.id.check);
        check.setVisibility(View.GONE);
    }

    public void updateButtonContainers() {
        Log.i(TAG, "updateButtonContainers: " + getKey() + " / " + images.size());
        for (int i = 0; i < buttons.length; ++i) {
            // With 2 images, containers 0 and 1 stay clickable at full or 0.4 alpha, and
            // containers 2 and 3 are collapsed. The option container is not touched here.
            if (i < images.size()) {
                buttonContainers[i].setAlpha(rootView.isEnabled() ? 1.0f : 0.4f);
                buttonContainers[i].setClickable(true);
            } else {
                buttonContainers[i].setClickable(false);
                buttonContainers[i].setAlpha(0f);
                buttonContainers[i].setVisibility(View.GONE);
            }
        }
    }

    public void updateButtonStatus(int selectedIndex) {
        Log.i(TAG, "updateButtonStatus: enabled? " + rootView.isEnabled());
        // Any progress circle is cleared before the check is placed.
        setProgressCircleState(selectedIndex, View.GONE);

        ImageView check = rootView.findViewById(R.id.check);
        check.setAlpha(rootView.isEnabled() ? 1.0f : 0.2f);

        // With 2 images, a selectedIndex of 2 or more, including 4 for the option button, hides
        // the check.
        if (selectedIndex < 0 || selectedIndex >= images.size()) {
            check.setVisibility(View.GONE);
        } else {
            check.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams params =
                    (ConstraintLayout.LayoutParams) check.getLayoutParams();
            params.topToTop = holders[selectedIndex].getId();
            params.bottomToBottom = holders[selectedIndex].getId();
            params.startToStart = holders[selectedIndex].getId();
            params.endToEnd = holders[selectedIndex].getId();
            check.setLayoutParams(params);
            check.setVisibility(View.VISIBLE);
        }
    }

    public void updateImageButton() {
        // A null selectedImage leaves the option button as it is.
        if (Objects.nonNull(selectedImage)) {
            optionButton.setImageDrawable(selectedImage);
            optionButton.setClipToOutline(true);
            optionButton.setAlpha(getAlphaForState(rootView.isEnabled()));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        rootView = holder.itemView;
        // The row itself ignores clicks, so input only reaches the buttons.
        rootView.setClickable(false);
        Log.i(TAG, "onBindViewHolder: " + rootView.isEnabled());
        ViewCompat.setAccessibilityDelegate(rootView.findViewById(android.R.id.title),
                new HeadingOrButtonAccessibilityDelegate(3, this));

        holders = new Placeholder[] {
                rootView.findViewById(R.id.first_holder),
                rootView.findViewById(R.id.second_holder),
                rootView.findViewById(R.id.third_holder),
                rootView.findViewById(R.id.fourth_holder),
                rootView.findViewById(R.id.fifth_holder)};

        buttons = new ImageButton[] {
                rootView.findViewById(R.id.first_button),
                rootView.findViewById(R.id.second_button),
                rootView.findViewById(R.id.third_button),
                rootView.findViewById(R.id.fourth_button)};
        for (int i = 0; i < buttons.length; i++) {
            // Image buttons pass 1 as the listener's last argument, and all of them share one
            // long-click listener.
            buttons[i].setOnClickListener(new ButtonClickListener(this, i, 1));
            buttons[i].setOnLongClickListener(longClickListener);
        }

        optionButton = rootView.findViewById(R.id.option_button);
        // The option button requests index 4 with no delay, so no progress circle is shown.
        optionButton.setOnClickListener(v -> scheduleButtonsUpdate(4, 0));

        // These calls need buttons and optionButton to be assigned above. initButtonContainers
        // also needs buttons for its loop bound.
        setupButtonListeners();
        initDeleteIcons();
        initButtonContainers();

        if (Objects.nonNull(rootView)) {
            // Orientation is read from the system resources, not from this preference's context.
            boolean isLandscape = Resources.getSystem().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE;
            Guideline leftGuideline = rootView.findViewById(R.id.buttons_left_guideline);
            Guideline rightGuideline = rootView.findViewById(R.id.buttons_right_guideline);
            // The margins are symmetric: 8.4% on each side in landscape and 9.6% in portrait.
            leftGuideline.setGuidelinePercent(isLandscape ? 0.084f : 0.096f);
            rightGuideline.setGuidelinePercent(isLandscape ? 0.916f : 0.904f);
        }
        updateButtonContainers();

        Log.i(TAG, "updateButtonUI: " + getKey() + " / " + images.size());
        for (int i = 0; i < buttons.length; i++) {
            if (i < images.size()) {
                buttons[i].setVisibility(View.VISIBLE);
                buttons[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
                buttons[i].setClipToOutline(true);
                // Entries in images are cast to Drawable, so each one must be a Drawable.
                buttons[i].setImageDrawable((Drawable) images.get(i));
                buttons[i].setAlpha(rootView.isEnabled() ? 1.0f : 0.4f);
            } else {
                buttons[i].setVisibility(View.GONE);
            }
        }
        updateImageButton();

        Log.i(TAG, "updatePlaceHolders: " + images.size());
        // All five placeholders are cleared before the slots are reassigned.
        for (int i = 0; i < holders.length; i++) {
            holders[i].setVisibility(View.GONE);
            holders[i].setContentId(-1);
        }
        // With 2 images, holders 0 and 1 take containers 0 and 1, and holders 2 and 3 stay empty.
        for (int j = 0; j < buttons.length; ++j) {
            if (j < images.size()) {
                holders[j].setContentId(buttonContainers[j].getId());
            } else {
                holders[j].setVisibility(View.GONE);
                holders[j].setContentId(-1);
                holders[j].setVisibility(View.GONE);
            }
        }
        // The option container moves into the first free placeholder. With 2 images it goes to
        // holders[2], and with 4 or more it is capped at holders[4].
        holders[Math.min(images.size(), 4)].setContentId(buttonContainers[4].getId());

        // This runs last, because the check is constrained to placeholders wired just above.
        updateButtonStatus(selectedIndex);
    }
}
