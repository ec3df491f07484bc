/*
 * Password field whose right-hand compound icon toggles between masked and plain text. init calls
 * the toggle once at construction, which installs the hide icon and the password mask. After that,
 * onTouchEvent calls the toggle again each time a touch ends over the right drawable. The field
 * also offers a horizontal shake animation, which takes focus first.
 */
package com.ralvefen.fsqz.ui.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.ralvefen.fsqz.R;

/**
 * Description:限制输入密码形式,点击后显示,还有这个输入框的工具类
 */

public class ShowOrHideEditText extends AppCompatEditText{


    /**
     * Holds the state the next toggle will apply, the opposite of what is shown: false on the
     * first call gives masked text and flips to true, so the next tap shows plain text.
     */
    private boolean mIsShowTxt;

    public ShowOrHideEditText(Context context) {
        this(context, null);
    }

    public ShowOrHideEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ShowOrHideEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setShowOrHideTxt();
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 of the compound drawables is the right one.
            Drawable drawable = getCompoundDrawables()[2];
            //如果右边没有图片，不再处理
            if (drawable == null) {
                return super.onTouchEvent(event);
            }
            //图片不为空才能进到这里
            //判断触摸点是否在水平范围内
            boolean isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight())) &&
                    (event.getX() < (getWidth() - getPaddingRight()));
            // Only the horizontal band between the drawable's left edge and the right padding
            // counts, and any height passes; with width 600, paddingRight 20 and totalPaddingRight
            // 80, the band runs from 520 to 580.
            if (isInnerWidth) {
                setShowOrHideTxt();
            }
        }
        // The event still goes to the base class, so cursor placement and focus keep working after
        // a toggle.
        return super.onTouchEvent(event);
    }

    private void setShowOrHideTxt() {
        Drawable drawable = getResources().getDrawable(mIsShowTxt ? R.mipmap.ic_gray_show : R.mipmap.ic_gray_hide);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The left, top and bottom drawables are kept; only the right one is replaced.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], drawable, getCompoundDrawables()[3]);

        setTransformationMethod(mIsShowTxt ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        mIsShowTxt = !mIsShowTxt;
    }

    public void setShakeAnimation() {
        // Takes focus, then plays shakeAnimation with 5 cycles.
        this.requestFocus();
        this.startAnimation(shakeAnimation(5));
    }

    /**
     * Moves 10 px right and back cycleTimes times over 1000 ms; with 5 cycles each swing takes 200
     * ms.
     */
    public Animation shakeAnimation(int cycleTimes) {
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(cycleTimes));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }
}
