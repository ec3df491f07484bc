/*
 * Main screen: a ViewPager holding a home page and a mine page, driven by a two-tab bar. initView
 * builds the tabs first, then the fragment list and adapter, and last links the tab bar to the
 * pager. Tab order and list order must match because page selection casts list entries by index.
 * Selecting a page asks that fragment to reload its data, and the back key needs two presses
 * within two seconds to leave.
 */
package com.ralvefen.fsqz.ui.activity;

import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.ralvefen.fsqz.R;
import com.ralvefen.fsqz.ui.adapter.GuidePageAdapter;
import com.ralvefen.fsqz.ui.base.BaseActivity;
import com.ralvefen.fsqz.ui.base.BaseFragment;
import com.ralvefen.fsqz.ui.base.BasePresenter;
import com.ralvefen.fsqz.ui.fragment.HomeFragment;
import com.ralvefen.fsqz.ui.fragment.MineFragment;
import com.ralvefen.fsqz.utils.UIUtils;
import com.qmuiteam.qmui.widget.QMUITabSegment;

import java.util.ArrayList;
import java.util.List;

/**************
 * 类描述：主界面
 *************/
public class MainCopyActivity extends BaseActivity {


    @Bind(R.id.pager)
    ViewPager mPager;
    @Bind(R.id.tabs)
    QMUITabSegment mTabSegment;
    private GuidePageAdapter mViewAdapter;

    /**
     * Time of the last back press that only showed the hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long mPreTime;
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_main_copy;
    }

    @Override
    public void initView() {
        super.initView();
        initTabs();
        // Index 0 must stay HomeFragment and index 1 MineFragment: onPageSelected casts by these
        // positions, and the tabs from initTabs follow the same order.
        final List<BaseFragment> list = new ArrayList<>();
        list.add(new HomeFragment());
        list.add(new MineFragment());
        mViewAdapter = new GuidePageAdapter(list, getSupportFragmentManager());
        mPager.setAdapter(mViewAdapter);

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every selection calls reloadData, including a return to a page that was already
                // built, so the shown page refreshes each time.
                if (position==0){
                    HomeFragment fragment = (HomeFragment) list.get(position);
                    fragment.reloadData();
                }else if (position==1){
                    MineFragment fragment = (MineFragment) list.get(position);
                    fragment.reloadData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Runs after initTabs, so the home and mine tabs already exist when the tab bar is tied to
        // the pager.
        mTabSegment.setupWithViewPager(mPager, false);
    }

    private void initTabs() {
        int normalColor = ContextCompat.getColor(this, R.color.color_999999);
        int selectColor = ContextCompat.getColor(this, R.color.colorPrimary);
        mTabSegment.setDefaultNormalColor(normalColor);
        mTabSegment.setDefaultSelectedColor(selectColor);
        /**
         * 首页选中 未选中
         * */

        QMUITabSegment.Tab home = new QMUITabSegment.Tab(
                ContextCompat.getDrawable(this, R.mipmap.icon_home_normal),
                ContextCompat.getDrawable(this, R.mipmap.icon_home_press),
                getString(R.string.home), false);
        /**
         * 我的选中 未选中
         * */
        QMUITabSegment.Tab mine = new QMUITabSegment.Tab(ContextCompat.getDrawable(this, R.mipmap.icon_user_normal),
                ContextCompat.getDrawable(this, R.mipmap.icon_user_press),
                getString(R.string.mine), false);
        mTabSegment.addTab(home)
                .addTab(mine);

    }

    @Override
    public void onBackPressed() {
        // Example: a press at t shows the hint and stores t. A second press at t+1500 ms falls
        // within 2000 and exits, while one at t+2500 shows the hint again.
        if (System.currentTimeMillis() - mPreTime > 2000) {
            UIUtils.showToast("再按一次，退出应用");
            mPreTime = System.currentTimeMillis();
        } else {
            //关闭整个app的activity
            exitApp();
            super.onBackPressed();
        }
    }
}
