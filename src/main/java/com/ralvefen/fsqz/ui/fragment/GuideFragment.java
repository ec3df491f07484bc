/*
 * One page of the guide pager. initView reads the arguments bundle for the background image and
 * for whether this is the last page. Only the last page shows the enter button, which stores
 * isGuidePageShowed as true, opens MainCopyActivity and finishes the host activity. The page has
 * no presenter and loads no data.
 */
package com.ralvefen.fsqz.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.ralvefen.fsqz.R;
import com.ralvefen.fsqz.ui.activity.MainCopyActivity;
import com.ralvefen.fsqz.ui.base.BaseFragment;
import com.ralvefen.fsqz.ui.base.BasePresenter;
import com.ralvefen.fsqz.utils.PreUtils;

/**
 * 引导 Fragment 界面
 */
public class GuideFragment extends BaseFragment {
    /**
     * initView reads these keys from getArguments(), so whoever creates the fragment must set an
     * arguments bundle.
     */
    public static final String IS_LAST = "isLast";
    public static final String IMG_RESOURCE_ID = "imgResourceId";
    @Bind(R.id.fl_root)
    FrameLayout mFlRoot;
    @Nullable
    @Bind(R.id.btn_enter)
    Button mBtnEnter;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_guide;
    }

    @Override
    public void initView(View rootView) {

        Bundle bundle = getArguments();
        boolean isLast = bundle.getBoolean(IS_LAST, false);
        // If no image id is passed, the page falls back to img_guide1.
        int imgResId = bundle.getInt(IMG_RESOURCE_ID, R.mipmap.img_guide1);
        mFlRoot.setBackgroundResource(imgResId);

        if (isLast) {
            mBtnEnter.setVisibility(View.VISIBLE);
            mBtnEnter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //进入主页
                    PreUtils.putBoolean("isGuidePageShowed", true);
                    startActivity(new Intent(mActivity, MainCopyActivity.class));
                    mActivity.finish();
                }
            });
        }
    }

    @Override
    protected void loadData() {

    }
}
