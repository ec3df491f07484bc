// Stand-in for QMUI 1.x QMUITabSegment: a row of tabs, each an icon above its text, whose selection
// follows a ViewPager both ways. Only the members the app calls.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QMUITabSegment extends LinearLayout {

    private final List<Tab> mTabs = new ArrayList<>();
    private int mNormalColor;
    private int mSelectedColor;
    private ViewPager mViewPager;

    public QMUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setDefaultNormalColor(int color) {
        mNormalColor = color;
    }

    public void setDefaultSelectedColor(int color) {
        mSelectedColor = color;
    }

    /**
     * Adds the tab at the end; all tabs share the row equally. A click selects the tab and, once
     * set up, the pager page of the same index.
     */
    public QMUITabSegment addTab(Tab tab) {
        final int index = mTabs.size();
        mTabs.add(tab);
        tab.mView = new TextView(getContext());
        tab.mView.setText(tab.mText);
        tab.mView.setGravity(Gravity.CENTER);
        tab.mView.setOnClickListener(v -> selectTab(index));
        addView(tab.mView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return this;
    }

    /**
     * Tab clicks set the pager's page and page changes select the tab. The tabs are the ones added
     * with addTab; the app passes false for useAdapterTitle, so no tabs are made from the adapter.
     */
    public void setupWithViewPager(ViewPager viewPager, boolean useAdapterTitle) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int index) {
        for (int i = 0; i < mTabs.size(); i++) {
            showState(mTabs.get(i), i == index);
        }
        if (mViewPager != null && mViewPager.getCurrentItem() != index) {
            mViewPager.setCurrentItem(index, false);
        }
    }

    private void showState(Tab tab, boolean selected) {
        int color = selected ? mSelectedColor : mNormalColor;
        Drawable icon = selected ? tab.mSelectedIcon : tab.mNormalIcon;
        tab.mView.setTextColor(color);
        tab.mView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
    }

    public static class Tab {
        private final Drawable mNormalIcon;
        private final Drawable mSelectedIcon;
        private final CharSequence mText;
        private TextView mView;

        /**
         * The app passes false for dynamicChangeIconColor: the icons keep their own colours.
         */
        public Tab(Drawable normalIcon, Drawable selectedIcon, CharSequence text, boolean dynamicChangeIconColor) {
            mNormalIcon = normalIcon;
            mSelectedIcon = selectedIcon;
            mText = text;
        }
    }
}
