/*
 * Home screen that shows a banner carousel, the device's model and memory, and a status-dependent
 * panel for the user's order, and sends button taps to web pages. loadData asks the presenter for
 * banners and, when a stored token exists, for the order status; the presenter answers through
 * getBannerImg, getDataSuccess or onError. getDataSuccess picks layouts, colours and the assess
 * button's label from first_status, and onViewClicked later reads that label to choose which page
 * to open, so the labels set in both methods must stay matched. The token read from RealmUtils is
 * used both for the status request and for every web link.
 */
package com.ralvefen.fsqz.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvefen.fsqz.R;
import com.ralvefen.fsqz.app.ApiConstant;
import com.ralvefen.fsqz.model.entity.Banner;
import com.ralvefen.fsqz.model.entity.OverDown;
import com.ralvefen.fsqz.model.entity.UserInfo;
import com.ralvefen.fsqz.ui.activity.AppWebViewActivity;
import com.ralvefen.fsqz.ui.activity.login.LoginActivity;
import com.ralvefen.fsqz.ui.base.BaseFragment;
import com.ralvefen.fsqz.ui.presenter.HomePresenter;
import com.ralvefen.fsqz.ui.view.HomeView;
import com.ralvefen.fsqz.utils.RealmUtils;
import com.ralvefen.fsqz.utils.StringUtils;
import com.ralvefen.fsqz.utils.UIUtils;
import com.ralvefen.fsqz.utils.glide.GlideUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;

import ezy.ui.view.BannerView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment<HomePresenter> implements HomeView {
    @Bind(R.id.root_view)
    View mRootView;
    @Bind(R.id.banner)
    BannerView mBanner;
    @Bind(R.id.tv_model)
    TextView mTvModel;
    @Bind(R.id.tv_memory)
    TextView mTvMemory;
    @Bind(R.id.tv_max_recovery)
    QMUISpanTouchFixTextView mTvMaxRec;
    @Bind(R.id.layout_model)
    LinearLayout mLayoutModel;
    @Bind(R.id.iv_ball)
    ImageView mIvBall;
    @Bind(R.id.tv_day)
    TextView mTvDay;
    @Bind(R.id.tv_break)
    TextView mTvBreak;
    @Bind(R.id.tv_tip)
    TextView mTvTip;
    @Bind(R.id.layout_count_down)
    RelativeLayout mLayoutCountDown;
    @Bind(R.id.layout_bottom)
    View mLayoutBottom;
    @Bind(R.id.layout_btn)
    View mLayoutBtn;
    @Bind(R.id.btn_cancel)
    TextView mBtnCancel;
    @Bind(R.id.btn_assess)
    TextView mBtnAssess;

    /**
     * Backing list handed to the banner view; the same instance is cleared and refilled in place
     * by getBannerImg.
     */
    private List<Banner> mBannerList;


    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Created before any banner result can arrive, so getBannerImg can always clear and refill
        // it.
        mBannerList = new ArrayList<>();
        // Builds one stretched image per banner item; tapping it opens that item's links in the
        // in-app web view.
        mBanner.setViewFactory(new BannerView.ViewFactory<Banner>() {
            @Override
            public View create(Banner item, int position, ViewGroup container) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                GlideUtils.load(getActivity().getApplicationContext(), item.img, imageView);
                imageView.setOnClickListener(v -> startWebActivity(item.links));
                return imageView;
            }
        });
        // Memory percentage and device model are filled in once when the view is built and are not
        // refreshed by later data loads.
        mTvMemory.setText(getString(R.string.string_memory, StringUtils.getPercent(getContext())));
        mTvModel.setText(getString(R.string.string_model, Build.MODEL));

        mTvMaxRec.setMovementMethodDefault();
        // Initial max recovery text with the fixed figure 3000; getDataSuccess writes the same
        // text again on every result.
        mTvMaxRec.setText(StringUtils.generateSp(getContext(), getString(R.string.string_max_recovery, "3000"), "最高回收: ", ContextCompat.getColor(getContext(), R.color.color_222222), null));
    }

    @Override
    public void initListener() {
        super.initListener();
        // Retry runs loadData again, so both the banner and the status requests are repeated.
        mStateView.setOnRetryClickListener(this::loadData);
    }

    @Override
    protected void loadData() {
        mPresenter.getBanner();
        // Banners are requested whether or not the user is logged in; the status request depends
        // on the token check in reloadData.
        reloadData();
    }

    @Override
    public boolean hasStateView() {
        return true;
    }

    @Override
    public View getStateViewRoot() {
        // The state view is attached to the root view, so the loading and content states cover the
        // whole screen.
        return mRootView;
    }

    /**
     * 设置轮播图
     */
    @Override
    public void getBannerImg(List<Banner> list) {
        // Clearing first makes a repeated load replace the items instead of appending to them.
        mBannerList.clear();
        mBannerList.addAll(list);
        mBanner.setDataList(mBannerList);
        mBanner.start();
    }

    /**
     * 重新请求数据
     */
    public void reloadData() {
        // Without a token no request is made and no loading state is shown, so the panel keeps
        // whatever it showed before. The method is public so other code can trigger a refresh.
        String token = RealmUtils.getIntance(getContext()).getToken();
        if (!TextUtils.isEmpty(token)) {
            mStateView.showLoading();
            mPresenter.getData(token);
        }
    }

    /**
     * 数据请求成功
     */
    @Override
    public void getDataSuccess(OverDown data) {
        // Content is shown 500 ms later, after the views below have already been updated for the
        // new status.
        UIUtils.postTaskDelay(() -> mStateView.showContent(), 500);
        // The in-review, overdue and has-mail branches never touch mLayoutBtn, so they rely on
        // this line to leave the button row visible; only the fail branch can turn it back on.
        mLayoutBtn.setVisibility(data.first_status == OverDown.OVER_STATUS_FAIL ? View.GONE : View.VISIBLE);
        // Reset on every result because the has-mail branch replaces this text; without it, the
        // replaced text would remain after the status changes.
        mTvMaxRec.setText(StringUtils.generateSp(getContext(), getString(R.string.string_max_recovery, "3000"), "最高回收: ", ContextCompat.getColor(getContext(), R.color.color_222222), null));
        switch (data.first_status) {
            case OverDown.OVER_STATUS_FAIL:
                // Only zero days together with unit "0" counts as having no countdown. For
                // example, time_days 2 with unit "0" still takes the countdown branch and displays
                // "20".
                if (data.time_days == 0 && "0".equals(data.unit)) {
                    mLayoutModel.setVisibility(View.VISIBLE);
                    mLayoutCountDown.setVisibility(View.GONE);
                    mLayoutBtn.setVisibility(View.VISIBLE);
                    mBtnAssess.setText(R.string.assess_to_get_money);
                    mBtnCancel.setVisibility(View.GONE);
                } else {
                    mLayoutModel.setVisibility(View.GONE);
                    mLayoutCountDown.setVisibility(View.VISIBLE);
                    mIvBall.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_yellow_ball));
                    // The leading empty string makes the + operators join text, so time_days 7
                    // with unit "d" shows "7d" instead of adding numbers.
                    mTvDay.setText("" + data.time_days + data.unit);
                    mTvBreak.setText(R.string.count_down);
                    mTvBreak.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_round_yellow_border25));
                    mTvBreak.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FFD633));
                    mTvTip.setText(R.string.assess_fail);
                    mLayoutBottom.setVisibility(View.VISIBLE);
                }
                break;
            // The label order_in_assess is what onViewClicked maps to the order progress page; the
            // countdown views are hidden rather than updated.
            case OverDown.OVER_STATUS_IN_REVIEW:
                mLayoutModel.setVisibility(View.VISIBLE);
                mLayoutCountDown.setVisibility(View.GONE);
                mBtnAssess.setText(R.string.order_in_assess);
                mBtnCancel.setVisibility(View.GONE);
                mLayoutBottom.setVisibility(View.VISIBLE);
                break;
            // Overdue uses the red ball and border and shows the cancel button, whose link does
            // not depend on the label.
            case OverDown.OVER_STATUS_OVER_DUE:
                mLayoutModel.setVisibility(View.GONE);
                mLayoutCountDown.setVisibility(View.VISIBLE);
                mIvBall.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_red_ball));
                mTvDay.setText("" + data.time_days + data.unit);
                mTvBreak.setText(R.string.break_days);
                mTvBreak.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_round_red_border25));
                mTvBreak.setTextColor(ContextCompat.getColor(getContext(), R.color.color_F83245));
                mTvTip.setText(getString(R.string.home_over_due_tip));
                mBtnAssess.setText(R.string.i_want_to_xz);
                mBtnCancel.setVisibility(View.VISIBLE);
                mLayoutBottom.setVisibility(View.GONE);
                break;
            // Both statuses share this handling: the same zero check as the fail case, but with a
            // blue countdown and a mailing button.
            case OverDown.OVER_STATUS_UNDUE:
            case OverDown.ALREADY_RETURN:
                if (data.time_days == 0 && "0".equals(data.unit)) {
                    mLayoutModel.setVisibility(View.VISIBLE);
                    mLayoutCountDown.setVisibility(View.GONE);
                    mLayoutBtn.setVisibility(View.VISIBLE);
                    mBtnAssess.setText(R.string.assess_to_get_money);
                    mBtnCancel.setVisibility(View.GONE);
                } else {
                    mLayoutModel.setVisibility(View.GONE);
                    mLayoutCountDown.setVisibility(View.VISIBLE);
                    mIvBall.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_blue_ball));
                    mTvDay.setText("" + data.time_days + data.unit);
                    mTvBreak.setText(R.string.surplus_mail_time);
                    mTvBreak.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_round_blue_border25));
                    mTvBreak.setTextColor(ContextCompat.getColor(getContext(), R.color.color_31A5FF));
                    mTvTip.setText(getString(R.string.home_over_due_mail_tip));
                    mBtnAssess.setText(R.string.i_want_to_mail);
                    mBtnCancel.setVisibility(View.VISIBLE);
                    mLayoutBottom.setVisibility(View.GONE);
                }
                break;
            // Replaces the max recovery text and sets the label that onViewClicked maps to the
            // goods record page.
            case OverDown.OVER_STATUS_HAS_MAIL:
                mLayoutModel.setVisibility(View.VISIBLE);
                mLayoutCountDown.setVisibility(View.GONE);
                mTvMaxRec.setText(R.string.has_dg);
                mBtnAssess.setText(R.string.check_dg_record);
                mBtnCancel.setVisibility(View.GONE);
                mLayoutBottom.setVisibility(View.VISIBLE);
                break;
            // Any other status shows the model layout with the assessment button, like a user with
            // no order.
            default:
                mLayoutModel.setVisibility(View.VISIBLE);
                mLayoutCountDown.setVisibility(View.GONE);
                mLayoutBtn.setVisibility(View.VISIBLE);
                mBtnAssess.setText(R.string.assess_to_get_money);
                mBtnCancel.setVisibility(View.GONE);
                mLayoutBottom.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onError(boolean isReLogin) {
        // On a re-login error, every stored UserInfo object is deleted in an asynchronous
        // transaction; failures are only printed.
        if (isReLogin) {
            RealmUtils.getIntance(mActivity)
                    .getRealm()
                    .executeTransactionAsync(realm -> realm.delete(UserInfo.class), Throwable::printStackTrace);
        }
        // Content is shown in both cases so the loading state started in reloadData does not stay
        // on screen.
        mStateView.showContent();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the view binding so the fragment drops its view references once its view is
        // destroyed.
        ButterKnife.unbind(this);
    }

    private void startWebActivity(String url) {
        Intent intent = new Intent(getContext(), AppWebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @OnClick({R.id.btn_assess, R.id.btn_cancel, R.id.iv_bottom})
    public void onViewClicked(View view) {
        // The token is read on every click, so a login made since the last load is used in the
        // links.
        String token = RealmUtils.getIntance(getContext()).getToken();
        switch (view.getId()) {
            case R.id.btn_assess:
                // Only the assess button checks the token; with none, it shows a dialog whose
                // confirm action opens the login screen.
                if (TextUtils.isEmpty(token)) {
                    new QMUIDialog.MessageDialogBuilder(getContext())
                            .setTitle(getString(R.string.tip))
                            .setMessage(getString(R.string.please_login))
                            .addAction(getString(R.string.confirm), (dialog, index) -> {
                                Intent intent = new Intent(getContext(), LoginActivity.class);
                                startActivity(intent);
                                dialog.dismiss();
                            })
                            .show();
                } else {
                    // The trimmed label set by getDataSuccess selects the page; a label that
                    // matches none of these strings opens nothing.
                    String txt = ((TextView) view).getText().toString().trim();
                    if (getString(R.string.assess_to_get_money).equals(txt) || getString(R.string.at_once_to_assess).equals(txt)) {
                        // Each ApiConstant pattern is formatted with the token as its only
                        // argument.
                        startWebActivity(String.format(ApiConstant.H5_VAL, token));
                    } else if (getString(R.string.order_in_assess).equals(txt)) {
                        startWebActivity(String.format(ApiConstant.H5_ORDER_PROGRESS, token));
                    } else if (getString(R.string.i_want_to_xz).equals(txt)) {
                        startWebActivity(String.format(ApiConstant.H5_WANT_XZ, token));
                    } else if (getString(R.string.i_want_to_mail).equals(txt)) {
                        startWebActivity(String.format(ApiConstant.H5_WANT_MAIL, token));
                    } else if (getString(R.string.check_dg_record).equals(txt)) {
                        startWebActivity(String.format(ApiConstant.H5_GOODS, token));
                    }
                }
                break;
            case R.id.btn_cancel:
                // Cancel opens its page directly, whatever the current status.
                startWebActivity(String.format(ApiConstant.H5_WANT_CANCEL, token));
                break;
            case R.id.iv_bottom:// 吸引金
                startWebActivity(String.format(ApiConstant.H5_MY_ATTRACT_INVESTMENT, token));
                break;
        }
    }
}
