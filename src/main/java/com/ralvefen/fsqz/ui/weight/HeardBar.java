/*
 * Header bar built from XML attributes, with a back icon, a title, two optional right-hand text
 * actions and an optional right icon. The constructor must read the attributes before inflating,
 * because initView uses those fields to set visibility and text. Each tappable child gets a fixed
 * wrapper listener that looks up the matching stored listener at click time. The setOn...Listener
 * methods can therefore be called at any time after construction, and a null listener makes the
 * tap do nothing. The back icon alone has a fallback: with no listener it finishes the hosting
 * Activity.
 */
package com.ralvefen.fsqz.ui.weight;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvefen.fsqz.R;

/**
 * Description:内容头部自定义
 */

public class HeardBar extends FrameLayout {

    /**
     * Child views found in layout_header_bar; initView sets them and the public setters assume
     * that layout contains them.
     */
    private ImageView mLeftIv;
    private TextView mTitleTv;
    private TextView mRightTv;
    private TextView mRight1Tv;
    private ImageView mRightIv;

    /**
     * Values read from XML attributes and used only while building the view; later changes go
     * straight to the child views.
     */
    private String titleTxt;
    private String rightTxt;
    private String right1Txt;
    private boolean isShowRight;
    private boolean isShowBack;

    /**
     * Caller-supplied click handlers, read by the wrapper listeners on each tap; null means no
     * action, except on the back icon, which then finishes the Activity.
     */
    private OnClickListener mOnRightClickListener;
    private OnClickListener mOnRight1ClickListener;
    private OnClickListener mOnLeftClickListener;
    private OnClickListener mOnRightIvClickListener;

    public HeardBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attributes come first so initView sees the parsed values.
        getAttrs(attrs);
        initView();
    }

    private void getAttrs(AttributeSet attrs) {
        // By default the back arrow is shown and the right icon is hidden.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,R.styleable.HeaderBar);
        isShowBack = typedArray.getBoolean(R.styleable.HeaderBar_isShowBack,true);
        isShowRight = typedArray.getBoolean(R.styleable.HeaderBar_isShowRight,false);
        titleTxt = typedArray.getString(R.styleable.HeaderBar_titleTxt);
        rightTxt = typedArray.getString(R.styleable.HeaderBar_rightTxt);
        right1Txt = typedArray.getString(R.styleable.HeaderBar_right1Txt);
        // Recycle returns the TypedArray to the shared pool; every value was copied into a field
        // beforehand.
        typedArray.recycle();
    }

    private void initView() {
        // Inflates the layout with this view as parent, so the lookups below search these
        // children.
        View.inflate(getContext(), R.layout.layout_header_bar,this);
        mLeftIv = findViewById(R.id.iv_left);
        mTitleTv = findViewById(R.id.tv_title);
        mRightTv = findViewById(R.id.tv_right);
        mRight1Tv = findViewById(R.id.tv_right1);
        mRightIv = findViewById(R.id.iv_right);

        mLeftIv.setVisibility(isShowBack ? VISIBLE : GONE);
        mRightIv.setVisibility(isShowRight ? VISIBLE : GONE);
        mTitleTv.setText(titleTxt);

        // Right text is shown and wired only when the XML gives a non-empty value; otherwise it
        // keeps the layout's visibility until setRightTxt is called.
        if (!TextUtils.isEmpty(rightTxt)){
            mRightTv.setText(rightTxt);
            mRightTv.setVisibility(VISIBLE);
            mRightTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnRightClickListener != null){
                        mOnRightClickListener.onClick(v);
                    }
                }
            });
        }
        // The second right text has no runtime text setter in this class, so it appears and
        // becomes tappable only when right1Txt is set in XML.
        if (!TextUtils.isEmpty(right1Txt)){
            mRight1Tv.setText(right1Txt);
            mRight1Tv.setVisibility(VISIBLE);
            mRight1Tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnRight1ClickListener != null){
                        mOnRight1ClickListener.onClick(v);
                    }
                }
            });
        }

        mLeftIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnLeftClickListener != null){
                    mOnLeftClickListener.onClick(v);
                }else {
                    // When the context is not an Activity instance, the tap does nothing.
                    if (getContext() instanceof Activity){
                        ((Activity) getContext()).finish();
                    }
                }
            }
        });

        mRightIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRightIvClickListener != null){
                    mOnRightIvClickListener.onClick(v);
                }
            }
        });
    }

    public void setTitleTxt(String titleTxt) {
        mTitleTv.setText(titleTxt);
    }

    /**
     * Shows the right text even if it was hidden at build time and attaches the same delegating
     * listener, so a handler set with setOnRightClickListener works whether it was set before or
     * after this call.
     */
    public void setRightTxt(String rightTxt) {
        mRightTv.setText(rightTxt);
        mRightTv.setVisibility(VISIBLE);
        mRightTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRightClickListener != null){
                    mOnRightClickListener.onClick(v);
                }
            }
        });
    }

    public void setOnRightClickListener(OnClickListener onRightClickListener) {
        mOnRightClickListener = onRightClickListener;
    }

    public void setOnRight1ClickListener(OnClickListener onRight1ClickListener) {
        mOnRight1ClickListener = onRight1ClickListener;
    }

    public void setOnRightIvClickListener(OnClickListener onRightIvClickListener) {
        mOnRightIvClickListener = onRightIvClickListener;
    }

    public void setOnLeftClickListener(OnClickListener onLeftClickListener) {
        mOnLeftClickListener = onLeftClickListener;
    }
}
