/*
 * EditText that shows a clear icon as its right compound drawable only while it holds text. A
 * TextWatcher toggles the icon on each change. onTouchEvent empties the field when a touch is
 * released over the icon. The other three compound drawables are passed through unchanged each
 * time.
 */
package com.ralvefen.fsqz.ui.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An input with a clear icon on the right while it holds text; tapping the icon empties it.
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable mClearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle keeps the normal EditText look when the view is built from XML.
        super(context, attrs, android.R.attr.editTextStyle);
        init();
    }

    private void init() {
        mClearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        // The icon is as high as the text line.
        int size = getLineHeight();
        // Bounds are required because setCompoundDrawables draws each drawable at its own bounds.
        mClearDrawable.setBounds(0, 0, size, size);
        // Covers text the layout already set, since the watcher only sees later changes.
        setClearIconVisible(length() > 0);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setClearIconVisible(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setClearIconVisible(boolean visible) {
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1],
                visible ? mClearDrawable : null, getCompoundDrawables()[3]);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right-side compound drawable, present only while there is text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The icon lies between the total right padding and the plain right padding. E.g. with
            // width 300, total right padding 60 and right padding 10, an x between 240 and 290
            // clears the text.
            boolean isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight())) &&
                    (event.getX() < (getWidth() - getPaddingRight()));
            if (isInnerWidth) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }
}
