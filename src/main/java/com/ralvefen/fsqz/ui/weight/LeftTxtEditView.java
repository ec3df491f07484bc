/*
 * Labeled input row with a left label and a right EditText, configured from left_and_right_attrs
 * and changed later through setters. The constructor reads the label, value, hint, input type code
 * and enabled flag into fields. It then inflates layout_left_and_right_txt into this view, and
 * initView applies those fields to the children. initView tolerates missing children, but the
 * setters do not check for null and need the layout to contain both ids.
 */
package com.ralvefen.fsqz.ui.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvefen.fsqz.R;

/**
 * Description:帮助类可以显示左右两边的文字,右边支持输入类型的设置
 */

public class LeftTxtEditView extends LinearLayout {

    private String leftTxt;
    private String rightTxt;
    private String hintTxt;
    private int inputType;
    private boolean enable;

    /**
     * Codes for the rightInputType attribute; initView maps each one to an InputType, and any
     * other value leaves the input type the layout gave the field.
     */
    private static final int INPUT_TYPE_TEXT = 0;
    private static final int INPUT_TYPE_PHONE = 1;
    private static final int INPUT_TYPE_TEXT_PASSWORD = 2;
    private static final int INPUT_TYPE_NUMBER = 3;

    private TextView mTvLeft;
    private EditText mEdRight;



    public LeftTxtEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // By default the field is enabled and the input type is text.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.left_and_right_attrs);
        leftTxt = ta.getString(R.styleable.left_and_right_attrs_leftTxt);
        rightTxt = ta.getString(R.styleable.left_and_right_attrs_rightValue);
        hintTxt = ta.getString(R.styleable.left_and_right_attrs_rightHint);
        // Example: rightInputType=3 gives INPUT_TYPE_NUMBER, which initView turns into
        // TYPE_CLASS_NUMBER.
        inputType = ta.getInt(R.styleable.left_and_right_attrs_rightInputType,INPUT_TYPE_TEXT);
        enable = ta.getBoolean(R.styleable.left_and_right_attrs_rightEnable,true);

        LayoutInflater.from(getContext()).inflate(R.layout.layout_left_and_right_txt,this,true);
        // Set after the super constructor has applied attributes, so it overrides any background
        // given in the XML.
        setBackgroundColor(Color.WHITE);
        // The fields already hold copies of the values, so recycling before initView is fine.
        ta.recycle();

        initView();
    }

    private void initView() {
        mTvLeft = findViewById(R.id.tv_left);
        mEdRight = findViewById(R.id.tv_right);
        if (mTvLeft != null){
            mTvLeft.setText(leftTxt);
        }
        if (mEdRight != null){
            mEdRight.setText(rightTxt);
            mEdRight.setHint(hintTxt);
            mEdRight.setEnabled(enable);
            switch (inputType){
                case INPUT_TYPE_TEXT:
                    mEdRight.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                case INPUT_TYPE_PHONE:
                    mEdRight.setInputType(InputType.TYPE_CLASS_PHONE);
                    break;
                case INPUT_TYPE_TEXT_PASSWORD:
                    // Password mode sets both the masking transformation and the password text
                    // variation.
                    mEdRight.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEdRight.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    break;
                case INPUT_TYPE_NUMBER:
                    mEdRight.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
            }
        }
    }

    /**
     * Size is in pixels, not sp; pass a dimension that is already converted.
     */
    public void setLeftTxtSize(float leftTxtSize) {
        mTvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTxtSize);
    }

    public void setRightTxtSize(float rightTxtSize) {
        mEdRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTxtSize);
    }

    public void setLeftTxt(String leftTxt) {
        mTvLeft.setText(leftTxt);
    }

    public void setLeftTxtColor(int leftTxtColor) {
        mTvLeft.setTextColor(leftTxtColor);
    }

    public void setRightTxt(String rightTxt) {
        mEdRight.setText(rightTxt);
    }

    public void setRightTxtColor(int rightTxtColor) {
        mEdRight.setTextColor(rightTxtColor);
    }

    /**
     * Reads the live field content, so it reflects user edits; an empty field returns an empty
     * string.
     */
    public String getRightTxt() {
        return mEdRight.getText().toString();
    }

    public void setRightEnable(boolean enable){
        mEdRight.setEnabled(enable);
    }

    /**
     * Returns the EditText under its TextView type; cast it back to use EditText methods.
     */
    public TextView getTvRight() {
        return mEdRight;
    }
}
