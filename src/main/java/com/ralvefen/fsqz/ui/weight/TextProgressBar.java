/*
 * ProgressBar in horizontal style whose onDraw draws the bar and then writes the percentage
 * centered over it, in a 12sp paint of color_222222.
 */
package com.ralvefen.fsqz.ui.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.ralvefen.fsqz.R;

/**
 * A horizontal progress bar that writes its progress, such as "60%", in its middle.
 */
public class TextProgressBar extends ProgressBar {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mTextBounds = new Rect();

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        mPaint.setColor(ContextCompat.getColor(context, R.color.color_222222));
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer math drops fractions: progress 37 of max 200 gives 37*100/200 = 18, shown as
        // "18%".
        String text = getProgress() * 100 / getMax() + "%";
        mPaint.getTextBounds(text, 0, text.length(), mTextBounds);
        float x = (getWidth() - mTextBounds.width()) / 2f;
        // Halving height plus text height puts the baseline so the text bounds sit vertically
        // centered; e.g. height 40 and text height 12 give a baseline at 26.
        float y = (getHeight() + mTextBounds.height()) / 2f;
        canvas.drawText(text, x, y, mPaint);
    }
}
