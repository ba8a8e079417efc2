/*
 * Draws a seek bar track whose filled part grows outward from the horizontal center: to the left
 * for negative progress and to the right for positive progress. FloatingSeekBar.onDraw calls
 * drawSeekBar with the thumb offset. This class reuses the rect, paint, line height, colors and
 * enable offset that the base class holds. mSeekBarSize must be nonzero before the first draw,
 * because the usable width is divided by it.
 */
package com.samsung.android.vtcamerasettings.floating.view.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CenterStartSeekBar extends FloatingSeekBar {

    public CenterStartSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void drawSeekBar(Canvas canvas, int startOffset) {
        // The track is centered vertically, with top and bottom half a line height above and below
        // the view's middle.
        float height = getHeight() / 2.0f;
        float halfSeekBarHeight = mSeekBarHeight / 2.0f;
        mSeekBarRect.top = height - halfSeekBarHeight;
        mSeekBarRect.bottom = height + halfSeekBarHeight;
        mSeekBarRect.left = (float) startOffset;
        mSeekBarRect.right = (float) (getWidth() - startOffset);
        mSeekBarPaint.setColor(mSeekBarLineDisableColor);
        // The whole line is painted first in the disable color, and the enabled segment is painted
        // over it.
        canvas.drawRoundRect(mSeekBarRect, mSeekBarHeight, mSeekBarHeight, mSeekBarPaint);
        int width = (int) (getWidth() - startOffset - mSeekBarEnableOffset);
        // Integer pixels per progress step. For example, width 240, startOffset 20, enable offset
        // 0 and size 20 give 220 / 20 = 11, so progress -3 puts pos at -33 + 120 = 87. A size of 0
        // throws ArithmeticException.
        int interval = width / mSeekBarSize;
        int pos = (getProgress() * interval) + (getWidth() / 2);
        float center = ((float) getWidth()) / 2.0f;
        // At progress zero only the gray full line is drawn.
        if (getProgress() != 0) {
            // true while the enabled part ends inside the line, so its outer end is drawn square
            boolean isErasePaint = true;
            if (getProgress() <= 0) {
                int activateRegion = (int) (((float) startOffset) + mSeekBarEnableOffset);
                // At the minimum progress of -size/2, pos snaps to the left limit so that the
                // rounded full-length branch below is taken.
                if (getProgress() == (-mSeekBarSize) / 2) {
                    pos = activateRegion;
                }
                mSeekBarRect.right = center;
                // When the segment reaches the left limit, it runs to the track start and gets a
                // rounded outer end.
                if (pos <= activateRegion) {
                    mSeekBarRect.left = (float) startOffset;
                    isErasePaint = false;
                } else {
                    mSeekBarRect.left = Math.max(pos, activateRegion);
                }
            } else {
                int activateRegion2 = (int) ((((float) getWidth()) - ((float) startOffset)) - mSeekBarEnableOffset);
                if (getProgress() == mSeekBarSize / 2) {
                    pos = activateRegion2;
                }
                mSeekBarRect.left = center;
                // Once pos reaches width, the segment runs to the right track end and is drawn
                // rounded.
                if (pos >= width) {
                    mSeekBarRect.right = (float) (getWidth() - startOffset);
                    isErasePaint = false;
                } else {
                    mSeekBarRect.right = Math.min(pos, activateRegion2);
                }
            }
            mSeekBarPaint.setColor(mSeekBarLineEnableColor);
            // A segment that ends inside the track is drawn as a plain rectangle, with square ends
            // on both sides.
            if (isErasePaint) {
                canvas.drawRect(mSeekBarRect, mSeekBarPaint);
                return;
            }
            // drawRoundRect rounds both ends, including the end at the center, so a square patch
            // one line height wide is painted over whichever edge sits at the center.
            canvas.drawRoundRect(mSeekBarRect, mSeekBarHeight, mSeekBarHeight, mSeekBarPaint);
            RectF rect = new RectF();
            rect.top = mSeekBarRect.top;
            rect.bottom = mSeekBarRect.bottom;
            // The edges are floats, so equality with the center is tested within a small
            // tolerance.
            if (Math.abs(mSeekBarRect.right - center) < 1.0E-5f) {
                rect.right = mSeekBarRect.right;
                rect.left = mSeekBarRect.right - mSeekBarHeight;
                canvas.drawRect(rect, mSeekBarPaint);
            } else if (Math.abs(mSeekBarRect.left - center) < 1.0E-5f) {
                rect.left = mSeekBarRect.left;
                rect.right = mSeekBarRect.left + mSeekBarHeight;
                canvas.drawRect(rect, mSeekBarPaint);
            }
        }
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
