/*
 * Shows the account screen: header bar, avatar, masked phone number, a progress bar and a list of
 * menu rows whose visibility depends on a status code from the presenter. loadData reads the
 * stored token and, if one exists, shows loading and asks MinePresenter for user info and status.
 * The presenter answers through getInfoSuc, getStatusSuc or requestFail, which fill the views and
 * restore the content view. Clicks on the header's right icon and on the rows re-read the token
 * and either prompt for login or open a web page built by formatting an ApiConstant pattern with
 * that token.
 */
package com.ralvefen.fsqz.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralvefen.fsqz.R;
import com.ralvefen.fsqz.app.ApiConstant;
import com.ralvefen.fsqz.model.entity.BasicInfo;
import com.ralvefen.fsqz.model.entity.OverDown;
import com.ralvefen.fsqz.ui.activity.AppWebViewActivity;
import com.ralvefen.fsqz.ui.activity.login.LoginActivity;
import com.ralvefen.fsqz.ui.base.BaseFragment;
import com.ralvefen.fsqz.ui.presenter.MinePresenter;
import com.ralvefen.fsqz.ui.view.MineView;
import com.ralvefen.fsqz.ui.weight.HeardBar;
import com.ralvefen.fsqz.ui.weight.LeftAndRightView;
import com.ralvefen.fsqz.ui.weight.TextProgressBar;
import com.ralvefen.fsqz.utils.RealmUtils;
import com.ralvefen.fsqz.utils.StringUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

public class MineFragment extends BaseFragment<MinePresenter> implements MineView {
    /**
     * The bound fields are package-private rather than private because MineFragment$$ViewBinder
     * assigns them directly.
     */
    @Bind(R.id.heard_bar)
    HeardBar mHeardBar;
    @Bind(R.id.iv_avatar)
    ImageView mIvAvatar;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_progress)
    TextProgressBar mTvProgress;
    @Bind(R.id.view_order)
    LeftAndRightView viewOrder;
    @Bind(R.id.view_dg)
    LeftAndRightView viewDg;
    @Bind(R.id.line_dg)
    View lineDg;
    @Bind(R.id.view_revoke)
    LeftAndRightView viewRevoke;
    @Bind(R.id.line_revoke)
    View lineRevoke;
    @Bind(R.id.view_rent)
    LeftAndRightView viewRent;
    @Bind(R.id.view_bank_card)
    LeftAndRightView viewBankCard;
    @Bind(R.id.view_platform_shop)
    LeftAndRightView viewPlatformShop;
    @Bind(R.id.view_investment)
    LeftAndRightView viewInvestment;
    @Bind(R.id.view_help)
    LeftAndRightView viewHelp;
    /**
     * rootView is handed out by getStateViewRoot as the root the state view is built on.
     */
    @Bind(R.id.root_view)
    View rootView;

    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_mine;
    }

    @Override
    public boolean hasStateView() {
        return true;
    }

    @Override
    public View getStateViewRoot() {
        return rootView;
    }

    @Override
    protected void loadData() {
        String token = RealmUtils.getIntance(getContext()).getToken();
        if (!TextUtils.isEmpty(token)) {
            mStateView.showLoading();
            mPresenter.getUserInfo(token);
            mPresenter.getStatus(token);
        }
    }

    /**
     * Public so code outside the fragment can rerun loadData, with the same token check.
     */
    public void reloadData() {
        loadData();
    }

    @Override
    public void initListener() {
        super.initListener();
        // The token is read at click time rather than cached, so a login made after the screen
        // loaded is picked up.
        mHeardBar.setOnRightIvClickListener(v -> {
            String token = RealmUtils.getIntance(getContext())
                    .getToken();
            if (TextUtils.isEmpty(token)) {
                //没有登录
                new QMUIDialog.MessageDialogBuilder(getContext())
                        .setTitle(getString(R.string.tip))
                        .setMessage(getString(R.string.please_login))
                        .addAction(getString(R.string.confirm), (dialog, index) -> {
                            Intent intent = new Intent(getContext(), LoginActivity.class);
                            startActivity(intent);
                            dialog.dismiss();
                        }).show();
            } else {
                startWebActivity(String.format(ApiConstant.H5_MY_SETTING, token));
            }
        });
    }


    private void startWebActivity(String url) {
        // The page address travels in the "url" extra, and the activity starts for a result with
        // request code 1000.
        Intent intent = new Intent(getContext(), AppWebViewActivity.class);
        intent.putExtra("url", url);
        startActivityForResult(intent, 1000);
    }

    @OnClick({R.id.layout_user, R.id.view_order, R.id.view_dg, R.id.view_revoke, R.id.view_rent,
                     R.id.view_bank_card, R.id.view_platform_shop, R.id.view_investment,
                     R.id.view_help})
    public void onViewClicked(View view) {
        String token = RealmUtils.getIntance(getContext())
                .getToken();
        if (TextUtils.isEmpty(token)) {
            //没有登录
            new QMUIDialog.MessageDialogBuilder(getContext())
                    .setTitle(getString(R.string.tip))
                    .setMessage(getString(R.string.please_login))
                    .addAction(getString(R.string.confirm), (dialog, index) -> {
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        startActivity(intent);
                        dialog.dismiss();
                    }).show();
            // Returning here keeps a logged-out click from reaching the switch; only the login
            // prompt appears.
            return;
        }
        switch (view.getId()) {
            case R.id.view_order:
                // String.format puts the token into the pattern; for example, a pattern with one
                // %s placeholder gets the token in that place.
                startWebActivity(String.format(ApiConstant.H5_MY_ORDER, token));
                break;
            case R.id.view_dg:
                startWebActivity(String.format(ApiConstant.H5_GOODS, token));
                break;
            case R.id.view_revoke:
                startWebActivity(String.format(ApiConstant.H5_WANT_CANCEL, token));
                break;
            case R.id.view_rent:
                startWebActivity(String.format(ApiConstant.H5_WANT_XZ, token));
                break;
            case R.id.view_bank_card:
                startWebActivity(String.format(ApiConstant.H5_MY_BANK, token));
                break;
            case R.id.view_platform_shop:
                startWebActivity(String.format(ApiConstant.H5_MY_ATTRACT_INVESTMENT, token));
                break;
            case R.id.view_investment:
                // view_investment opens no page; once logged in it only shows the please_expect
                // message.
                new QMUIDialog.MessageDialogBuilder(getContext())
                        .setTitle(getString(R.string.tip))
                        .setMessage(getString(R.string.please_expect))
                        .addAction(getString(R.string.confirm), (dialog, index) -> {
                            dialog.dismiss();
                        }).show();
                break;
            case R.id.view_help:
                startWebActivity(String.format(ApiConstant.H5_MY_HELP, token));
                break;
            case R.id.layout_user:
                // layout_user does nothing beyond the token check, so its only effect is the login
                // prompt when logged out.
                break;
        }
    }

    @Override
    public void getInfoSuc(BasicInfo info) {
        // The name shown comes from the phone stored locally, masked by getHidePhone, not from the
        // info object; only the progress comes from info.
        mTvName.setText(StringUtils.getHidePhone(RealmUtils.getIntance(getContext()).getPhone()));
        mTvProgress.setProgress(info.integrity);
        // The secondary progress is reset to 0, so only info.integrity is drawn on the bar.
        mTvProgress.setSecondaryProgress(0);
    }

    @Override
    public void getStatusSuc(int attestCode, String isSend) {
        // 根据状态显示或隐藏菜单项
        switch (attestCode){
            // Codes 2 and 4 show every row. The dg row and its divider are hidden only when
            // isSend is exactly "0"; null shows them.
            case OverDown.OVER_STATUS_OVER_DUE:
            case OverDown.OVER_STATUS_HAS_MAIL:
                viewOrder.setVisibility(View.VISIBLE);
                // Row and divider use the same test, so the divider appears and disappears with
                // its row.
                viewDg.setVisibility("0".equals(isSend)?View.GONE:View.VISIBLE);
                lineDg.setVisibility("0".equals(isSend)?View.GONE:View.VISIBLE);
                viewRent.setVisibility(View.VISIBLE);
                lineRevoke.setVisibility(View.VISIBLE);
                viewRevoke.setVisibility(View.VISIBLE);
                viewBankCard.setVisibility(View.VISIBLE);
                viewPlatformShop.setVisibility(View.VISIBLE);
                viewInvestment.setVisibility(View.VISIBLE);
                viewHelp.setVisibility(View.VISIBLE);
                break;
            case OverDown.OVER_STATUS_UNDUE:
            // For these two codes the dg row and its divider are hidden whatever isSend holds.
            case OverDown.ALREADY_RETURN:
                viewOrder.setVisibility(View.VISIBLE);
                viewDg.setVisibility(View.GONE);
                lineDg.setVisibility(View.GONE);
                viewRent.setVisibility(View.VISIBLE);
                lineRevoke.setVisibility(View.VISIBLE);
                viewRevoke.setVisibility(View.VISIBLE);
                viewBankCard.setVisibility(View.VISIBLE);
                viewPlatformShop.setVisibility(View.VISIBLE);
                viewInvestment.setVisibility(View.VISIBLE);
                viewHelp.setVisibility(View.VISIBLE);
                break;
            default:
                // Any code not listed above also hides viewRent, viewRevoke and lineRevoke,
                // leaving five rows visible.
                viewOrder.setVisibility(View.VISIBLE);
                viewDg.setVisibility(View.GONE);
                lineDg.setVisibility(View.GONE);
                viewRent.setVisibility(View.GONE);
                lineRevoke.setVisibility(View.GONE);
                viewRevoke.setVisibility(View.GONE);
                viewBankCard.setVisibility(View.VISIBLE);
                viewPlatformShop.setVisibility(View.VISIBLE);
                viewInvestment.setVisibility(View.VISIBLE);
                viewHelp.setVisibility(View.VISIBLE);
                break;
        }
        mStateView.showContent();
    }

    @Override
    public void requestFail() {
        mStateView.showContent();
    }
}
