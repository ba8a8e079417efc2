/*
 * Base seek bar that holds the drawing state subclasses use to paint a custom track beneath the
 * standard SeekBar drawing: a rect, a paint, the line height, two colors, a step count and an
 * enable offset. onDraw hands the thumb offset to drawSeekBar before super.onDraw, so the thumb is
 * drawn over the track. setSeekBarState switches the line height, enable offset and thumb drawable
 * among states 0, 1 and 2. The height is updated before the offset, because state 2 copies the
 * height into the offset.
 */
package com.samsung.android.vtcamerasettings.floating.view.seekbar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.samsung.android.vtcamerasettings.R;

abstract public class FloatingSeekBar extends SeekBar {

    /**
     * Number of progress steps across the track; drawSeekBar divides by it, so it must be set to a
     * nonzero value before drawing.
     */
    int mSeekBarSize;
    RectF mSeekBarRect = new RectF();
    Paint mSeekBarPaint = new Paint();
    float mSeekBarHeight;
    int mSeekBarLineEnableColor;
    int mSeekBarLineDisableColor;
    /**
     * Pixels held back from the track ends when the filled segment's reach is computed.
     */
    float mSeekBarEnableOffset;

    abstract public void drawSeekBar(Canvas canvas, int startOffset);

    public void setSeekBarEnableOffset(float seekBarEnableOffset) {
        mSeekBarEnableOffset = seekBarEnableOffset;
    }

    /**
     * A private overload, selected by its int argument. States 0 and 1 clear the offset, state 2
     * copies the current line height, and any other value leaves the offset unchanged.
     */
    private void setSeekBarEnableOffset(int state) {
        switch (state) {
            case 0:
            case 1:
                mSeekBarEnableOffset = 0;
                return;
            case 2:
                mSeekBarEnableOffset = mSeekBarHeight;
                return;
            default:
                return;
        }
    }

    public FloatingSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources res = context.getResources();
        mSeekBarHeight = res.getDimension(R.dimen.floating_seek_bar_line_height);
        mSeekBarLineEnableColor = res.getColor(R.color.service_floating_seek_bar_line_enable);
        mSeekBarLineDisableColor = res.getColor(R.color.service_floating_seek_bar_line_disable);
    }

    public float getSeekBarEnableOffset() {
        return mSeekBarEnableOffset;
    }

    public float getSeekBarHeight() {
        return mSeekBarHeight;
    }

    public int getSeekBarSize() {
        return mSeekBarSize;
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        // The custom track is drawn first so that the standard drawing, including the thumb, lands
        // on top of it.
        drawSeekBar(canvas, getThumbOffset());
        super.onDraw(canvas);
    }

    public void setSeekBarHeight(float seekBarHeight) {
        mSeekBarHeight = seekBarHeight;
    }

    public void setSeekBarPaint(Paint seekBarPaint) {
        mSeekBarPaint = seekBarPaint;
    }

    public void setSeekBarRect(RectF seekBarRect) {
        mSeekBarRect = seekBarRect;
    }

    public void setSeekBarSize(int seekbarSize) {
        mSeekBarSize = seekbarSize;
    }

    /**
     * State 0 uses the resting height and the normal thumb. States 1 and 2 use the touching height
     * and the clear thumb. Any other value changes only what the private offset overload allows,
     * which is nothing. The method is synchronized, like onDraw.
     */
    public synchronized void setSeekBarState(Context context, int state) {
        switch (state) {
            case 0:
                mSeekBarHeight = context.getResources().getDimension(R.dimen.floating_seek_bar_line_height);
                break;
            case 1:
            case 2:
                mSeekBarHeight = context.getResources().getDimension(R.dimen.floating_seek_bar_line_height_touching);
                break;
        }
        // This must follow the height update, because state 2 copies the new mSeekBarHeight into
        // the offset.
        setSeekBarEnableOffset(state);
        switch (state) {
            case 0:
                setThumb(context.getDrawable(R.drawable.service_floating_seekbar_thumb));
                break;
            case 1:
            case 2:
                setThumb(context.getDrawable(R.drawable.service_floating_seekbar_thumb_clear));
                break;
        }
    }
}
