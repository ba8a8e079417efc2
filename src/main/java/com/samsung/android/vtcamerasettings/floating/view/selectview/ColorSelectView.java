/*
 * Builds a four-swatch color picker on top of FloatingSelectView. initView inflates the layout and
 * fills the shared arrays of swatch images, clickable wrappers and six spacer views; the attribute
 * constructor then applies per-swatch backgrounds from XML. setSelectImageBackground records the
 * chosen index and puts a check mark on that swatch alone. setContentDescription reads that index
 * to tell screen readers whether a swatch is selected, so selection should be set before
 * descriptions are built or the spoken state will lag.
 */
package com.samsung.android.vtcamerasettings.floating.view.selectview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.samsung.android.vtcamerasettings.R;

public class ColorSelectView extends FloatingSelectView {
    /**
     * A value of -1 means nothing is selected; no swatch index matches it, so every swatch is
     * announced as not selected.
     */
    public int selectedIndex = -1;

    public ColorSelectView(Context context) {
        super(context);
        initView();
    }

    public ColorSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        // getAttrs must run after initView, because it writes into the mSelectImages entries that
        // initView fills.
        getAttrs(attrs);
    }

    @Override
    public void getAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FloatingSelectView);
        // Styleable indexes 0 to 3 map to the four swatches; a missing attribute falls back to the
        // default color button drawable.
        int rid = typedArray.getResourceId(0, R.drawable.service_floating_select_color_button);
        mSelectImages[0].setBackgroundResource(rid);

        rid = typedArray.getResourceId(1, R.drawable.service_floating_select_color_button);
        mSelectImages[1].setBackgroundResource(rid);

        rid = typedArray.getResourceId(2, R.drawable.service_floating_select_color_button);
        mSelectImages[2].setBackgroundResource(rid);

        rid = typedArray.getResourceId(3, R.drawable.service_floating_select_color_button);
        mSelectImages[3].setBackgroundResource(rid);

        // Recycling the TypedArray returns it to the framework for reuse; it must not be read
        // after this point.
        typedArray.recycle();
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view =
                inflater.inflate(R.layout.service_floating_background_select_color_view, this, false);

        addView(view);

        mSelectImages[0] = findViewById(R.id.select_color_1);
        mSelectImages[1] = findViewById(R.id.select_color_2);
        mSelectImages[2] = findViewById(R.id.select_color_3);
        mSelectImages[3] = findViewById(R.id.select_color_4);

        mLayoutSelectImages[0] = findViewById(R.id.layout_select_color_1);
        mLayoutSelectImages[1] = findViewById(R.id.layout_select_color_2);
        mLayoutSelectImages[2] = findViewById(R.id.layout_select_color_3);
        mLayoutSelectImages[3] = findViewById(R.id.layout_select_color_4);

        for (int i = 0; i < mLayoutSelectImages.length; i++) {
            // Each wrapper starts with the same generic label, which setContentDescription later
            // replaces per swatch.
            mLayoutSelectImages[i].setContentDescription(getContext().getString(R.string.service_floating_background_color) +
                    getContext().getString(R.string.button));
        }

        mEmpties[0] = findViewById(R.id.empty_color_1);
        mEmpties[1] = findViewById(R.id.empty_color_2);
        mEmpties[2] = findViewById(R.id.empty_color_3);
        mEmpties[3] = findViewById(R.id.empty_color_4);
        mEmpties[4] = findViewById(R.id.empty_color_5);
        mEmpties[5] = findViewById(R.id.empty_color_6);
    }

    /**
     * Joins the selection state, a color name and the radio button label, separated by commas. For
     * example, when index 2 equals selectedIndex and the code is "ff82c5c9", the result is the
     * selected text, the light azure name and the radio button text. Codes other than the four
     * listed are spoken raw. The index must be 0 to 3.
     */
    public void setContentDescription(int index, String colorCode) {
        String result = getContext().getResources().getString(
                selectedIndex == index ? R.string.tts_selected : R.string.tts_not_selected);
        result += ", ";
        switch (colorCode) {
            case "ffa59bdc":
                result += getContext().getResources().getString(R.string.light_violet);
                break;
            case "ffbbca9e":
                result += getContext().getResources().getString(R.string.light_green);
                break;
            case "ff82c5c9":
                result += getContext().getResources().getString(R.string.light_azure);
                break;
            case "fff69fa2":
                result += getContext().getResources().getString(R.string.light_red);
                break;
            default:
                result += colorCode;
                break;
        }
        result += ", " + getContext().getResources().getString(R.string.radio_button);

        mLayoutSelectImages[index].setContentDescription(result);
    }

    @Override
    public void setSelectImageBackground(int index) {
        // An index of -1 keeps both the current check mark and selectedIndex unchanged.
        if (index == -1) {
            return;
        }
        selectedIndex = index;
        for (int i = 0; i < mSelectImages.length; i++) {
            if (i == selectedIndex) {
                // The check is set as a foreground, so the swatch's background color stays visible
                // beneath it.
                mSelectImages[i].setForeground(getContext().getDrawable(R.drawable.ic_check_picker_floating_color));
            } else {
                mSelectImages[i].setForeground(null);
            }
        }
    }
}
