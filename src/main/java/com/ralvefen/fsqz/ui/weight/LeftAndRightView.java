/*
 * Row widget showing an icon and a text, both taken from XML attributes in the
 * left_and_right_attrs styleable. The constructor reads the attributes, inflates
 * view_left_and_right into itself, binds the child fields through ButterKnife and then applies the
 * values.
 */
package com.ralvefen.fsqz.ui.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralvefen.fsqz.R;

/**
 * Description:支持显示左边图片和右边文字的帮助类
 */

public class LeftAndRightView extends FrameLayout {
    /**
     * Fields are package-private so the binder in this package can assign them; they stay null
     * until ButterKnife.bind runs.
     */
    @Bind(R.id.iv_icon)
    ImageView mIvIcon;
    @Bind(R.id.tv_content)
    TextView mTvContent;
    @Bind(R.id.iv_right)
    ImageView mIvRight;

    public LeftAndRightView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);

    }

    /**
     * The drawable is cast to BitmapDrawable, so a non-bitmap drawable in XML throws
     * ClassCastException.
     */
    private void initView(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.left_and_right_attrs);
        BitmapDrawable drawable = (BitmapDrawable)ta.getDrawable(R.styleable.left_and_right_attrs_leftIcon);
        String content = ta.getString(R.styleable.left_and_right_attrs_contentTxt);
        // The icon and text are copied out before recycling, so the array is not touched
        // afterwards.
        ta.recycle();
        //inflate指定的Layout，inflate的时候将this作为Parent
        LayoutInflater.from(context).inflate(R.layout.view_left_and_right, this,true);
        // Binding must follow inflation, since it looks the ids up among this view's children.
        ButterKnife.bind(this);
        // A missing leftIcon attribute yields null, which leaves the icon empty.
        mIvIcon.setImageDrawable(drawable);
        mTvContent.setText(content);
    }
}
