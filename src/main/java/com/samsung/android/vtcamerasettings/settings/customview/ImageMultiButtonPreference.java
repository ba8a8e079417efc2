/*
 * Image variant of the multi-button row. The option container becomes an add-image slot with its
 * own frame, and the four image slots can show delete icons. In selectionMode 2 the check is
 * hidden, the add-image slot is dimmed and disabled, and a delete icon appears on every loaded
 * image. This mode overrides the base class's container and status updates, the option-button
 * drawing and accessibility setup, and adds delete accessibility delegates on top of the base
 * delete-icon setup.
 */
package com.samsung.android.vtcamerasettings.settings.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import com.samsung.android.vtcamerasettings.R;

import app.settings.ui.ImageButtonAccessibilityDelegate;
import app.settings.ui.ImageDeleteAccessibilityDelegate;
import app.settings.ui.MultiButtonAccessibilityDelegate;

import java.util.Objects;

public class ImageMultiButtonPreference extends CustomMultiButtonPreference {
    public ImageMultiButtonPreference(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public final String getButtonTitle() {
        return context.getString(R.string.settings_title_image);
    }

    @Override
    public final String getOptionLabel() {
        return getContext().getResources().getString(R.string.add_image);
    }

    @Override
    public final void initButtonContainers() {
        // The base call frames all five containers first, then index 4 gets the add-image frame
        // instead.
        super.initButtonContainers();
        Drawable addImageButtonBg = getContext().getDrawable(R.drawable.ic_add_icon_frame);
        buttonContainers[4].setBackground(addImageButtonBg);
    }

    @Override
    public final void setupButtonListeners() {
        // Image buttons pass 1 as the delegate's last argument, where the colour variant passes 0.
        for (int i = 0; i < buttons.length; i++) {
            String radioButtonText = context.getResources().getString(R.string.button);
            ViewCompat.setAccessibilityDelegate(buttons[i],
                    new MultiButtonAccessibilityDelegate(this, radioButtonText, i, 1));
        }
        if (Objects.nonNull(optionButton)) {
            String optionButtonText = context.getResources().getString(R.string.button);
            ViewCompat.setAccessibilityDelegate(optionButton,
                    new ImageButtonAccessibilityDelegate(this, optionButtonText));
        }
    }

    @Override
    public final void initDeleteIcons() {
        // The base call creates the icons, attaches their click listeners and hides them. The
        // delegates below are added on top.
        super.initDeleteIcons();
        if (Objects.isNull(deleteIcons)) {
            return;
        }
        for (int i = 0; i < deleteIcons.length; ++i) {
            String deleteButtonText = context.getResources().getString(R.string.button);
            // Each delete delegate carries its slot index so it can name the image it removes.
            ViewCompat.setAccessibilityDelegate(deleteIcons[i],
                    new ImageDeleteAccessibilityDelegate(this, deleteButtonText, i));
        }
    }

    /**
     * In selection mode 2 the add-image container is dimmed to 0.4 and disabled, even when the row
     * is enabled; a disabled row keeps it disabled too.
     */
    @Override
    public final void updateButtonContainers() {
        // The base call handles containers 0 to 3, and the lines below handle index 4.
        super.updateButtonContainers();
        buttonContainers[4].setAlpha(
                (rootView.isEnabled() && (selectionMode != 2)) ? 1.0f : 0.4f);
        buttonContainers[4].setEnabled(rootView.isEnabled() && (selectionMode != 2));
    }

    @Override
    public final void updateButtonStatus(int selectedIndex) {
        Log.i("VSET/ImageMultiButtonPreference", "updateButtonStatus: enabled? " + rootView.isEnabled());
        setProgressCircleState(selectedIndex, View.GONE);

        ImageView check = rootView.findViewById(R.id.check);
        check.setAlpha(rootView.isEnabled() ? 1.0f : 0.2f);

        // Mode 2 hides the check even when the index addresses a loaded image.
        if ((selectionMode == 2) || (selectedIndex < 0 || selectedIndex >= images.size())) {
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
        }

        Log.i("VSET/ImageMultiButtonPreference", "updateButtonStatus: " + selectionMode + " / " + images.size());
        // With 3 images in mode 2, icons 0 to 2 are shown and icon 3 is hidden. In any other mode,
        // all icons are hidden.
        for (int i = 0; i < deleteIcons.length; ++i) {
            if (i < images.size()) {
                int visibility = (selectionMode == 2)
                        ? View.VISIBLE : View.GONE;
                deleteIcons[i].setVisibility(visibility);
            } else {
                deleteIcons[i].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void updateImageButton() {
        if (Objects.nonNull(selectedImage)) {
            optionButton.setImageDrawable(selectedImage);
            // The background is cleared so the chosen image replaces the add-image frame, and it
            // is drawn centred rather than cropped.
            optionButton.setBackground(null);
            optionButton.setClipToOutline(true);
            optionButton.setScaleType(ImageButton.ScaleType.CENTER);
            optionButton.setAlpha(getAlphaForState(rootView.isEnabled()));
        }
    }

    public ImageMultiButtonPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        // Builds the row exactly as the two-argument constructor does.
        super(context, attrs);
    }

}
