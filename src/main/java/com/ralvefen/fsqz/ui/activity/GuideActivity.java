/*
 * Builds the guide screen. initView creates one GuideFragment per image, passing in its arguments
 * the image and whether it is the last page. It then hands the list to a GuidePageAdapter on the
 * layout's pager. The screen has no presenter.
 */
package com.ralvefen.fsqz.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.ralvefen.fsqz.R;
import com.ralvefen.fsqz.ui.adapter.GuidePageAdapter;
import com.ralvefen.fsqz.ui.base.BaseActivity;
import com.ralvefen.fsqz.ui.base.BaseFragment;
import com.ralvefen.fsqz.ui.base.BasePresenter;
import com.ralvefen.fsqz.ui.fragment.GuideFragment;

import java.util.ArrayList;
import java.util.List;

/**************
 * 类描述：引导页
 *************/
public class GuideActivity extends BaseActivity {

    /**
     * One guide page per image; the last page carries the enter button.
     */
    private static final int[] GUIDE_IMAGES = {R.mipmap.img_guide1, R.mipmap.img_guide2, R.mipmap.img_guide3};

    @Override
    protected BasePresenter createPresenter() {
        // With null here, mPresenter stays null on this screen.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initView() {
        List<BaseFragment> list = new ArrayList<>();
        for (int i = 0; i < GUIDE_IMAGES.length; i++) {
            Bundle bundle = new Bundle();
            // With the three images, only i == 2 is flagged as last.
            bundle.putBoolean(GuideFragment.IS_LAST, i == GUIDE_IMAGES.length - 1);
            bundle.putInt(GuideFragment.IMG_RESOURCE_ID, GUIDE_IMAGES[i]);
            GuideFragment fragment = new GuideFragment();
            fragment.setArguments(bundle);
            list.add(fragment);
        }
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new GuidePageAdapter(list, getSupportFragmentManager()));
    }
}
