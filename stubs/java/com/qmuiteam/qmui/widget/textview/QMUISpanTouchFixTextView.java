// Stand-in for QMUI 1.x QMUISpanTouchFixTextView: a TextView whose clickable spans (such as
// QMUITouchableSpan) answer taps once setMovementMethodDefault has been called.
package com.qmuiteam.qmui.widget.textview;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

public class QMUISpanTouchFixTextView extends TextView {

    public QMUISpanTouchFixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMovementMethodDefault() {
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
