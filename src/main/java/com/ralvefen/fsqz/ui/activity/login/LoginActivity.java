/*
 * Runs the login screen: it checks the phone and password locally, shows a loading dialog, and
 * calls LoginPresenter.login. The presenter replies through onLoginSuccess or onLoginFail. A
 * clickable span in the register text opens RegisterActivity, and the forgot link opens
 * ForgetPwdActivity; both leave this screen underneath. On success it opens MainCopyActivity and
 * finishes itself.
 */
package com.ralvefen.fsqz.ui.activity.login;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralvefen.fsqz.R;
import com.ralvefen.fsqz.ui.activity.MainCopyActivity;
import com.ralvefen.fsqz.ui.base.BaseActivity;
import com.ralvefen.fsqz.ui.presenter.LoginPresenter;
import com.ralvefen.fsqz.ui.view.LoginView;
import com.ralvefen.fsqz.ui.weight.ClearEditText;
import com.ralvefen.fsqz.ui.weight.ShowOrHideEditText;
import com.ralvefen.fsqz.utils.StringUtils;
import com.ralvefen.fsqz.utils.UIUtils;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView {

    @Bind(R.id.et_phone)
    ClearEditText mEtPhone;
    @Bind(R.id.et_password)
    ShowOrHideEditText mEtPwd;
    @Bind(R.id.tv_register)
    QMUISpanTouchFixTextView mTvRegister;
    private long mPreTime;

    @Override
    public void initListener() {
        mTvRegister.setMovementMethodDefault();
        // Uses the same span pattern as the reset screen; tapping the span starts RegisterActivity
        // without finishing this screen.
        mTvRegister.setText(StringUtils.generateSp(mContext,
                getString(R.string.has_not_number_to_register),
                "\u6ce8\u518c",
                ContextCompat.getColor(mContext, R.color.colorPrimary),
                (widget) -> {
                    Intent intent = new Intent(mContext, RegisterActivity.class);
                    startActivity(intent);
                }));
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    public void onLoginSuccess() {
        // runOnUiThread lets this callback arrive from any thread. finish after startActivity
        // removes the login screen, so Back does not return to it.
        runOnUiThread(() -> {
            dismissTipDialog();
            UIUtils.showToast(R.string.login_success);
            Intent intent = new Intent(this, MainCopyActivity.class);
            startActivity(intent);
            finish();
        });
    }

    @Override
    public void onLoginFail(String error) {
        dismissTipDialog();
        UIUtils.showToast(error);
    }

    @OnClick({R.id.btn_login, R.id.tv_forget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Phone and password are read as typed, without trimming, and checked in this
                // order: phone, empty password, length, spaces.
                String phone = mEtPhone.getText().toString();
                String pwd = mEtPwd.getText().toString();
                if (TextUtils.isEmpty(phone) || !StringUtils.checkPhonePattern(phone)) {
                    UIUtils.showToast(getString(R.string.toast_phone));
                    return;
                }

                if (TextUtils.isEmpty(pwd)) {
                    UIUtils.showToast(getString(R.string.string_hint_password));
                    return;
                }

                // Lengths 6 to 10 inclusive pass; for example, 5 or 11 characters show the toast.
                if (pwd.length() < 6 || pwd.length() > 10) {
                    UIUtils.showToast(getString(R.string.toast_pwd));
                    return;
                }

                if (pwd.contains(" ")) {
                    UIUtils.showToast(getString(R.string.pwd_has_space));
                    return;
                }

                showLoadingTipDialog(getString(R.string.in_login));
                mPresenter.login(phone, pwd);

                break;
            case R.id.tv_forget:
                // The reset screen opens on top of this one, and it finishes itself after a
                // successful reset.
                Intent intent = new Intent(mContext, ForgetPwdActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
