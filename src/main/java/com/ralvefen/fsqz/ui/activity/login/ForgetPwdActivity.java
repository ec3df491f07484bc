/*
 * Drives the password-reset flow: the user enters a phone number, types the text from a captcha
 * picture, requests an SMS or voice code, and submits a new password. Each user action is checked
 * locally first, then a loading dialog is shown and the request goes to ForgetPwdPresenter. The
 * presenter answers through the ForgetPwdView callbacks, which close the dialog and show a toast
 * or a result. mSession links captcha pictures to SMS requests: getVerPic replaces it, and
 * getVerCode sends the current value with the typed captcha text.
 */
package com.ralvefen.fsqz.ui.activity.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralvefen.fsqz.R;
import com.ralvefen.fsqz.ui.base.BaseActivity;
import com.ralvefen.fsqz.ui.presenter.ForgetPwdPresenter;
import com.ralvefen.fsqz.ui.view.ForgetPwdView;
import com.ralvefen.fsqz.ui.weight.ClearEditText;
import com.ralvefen.fsqz.ui.weight.ShowOrHideEditText;
import com.ralvefen.fsqz.ui.weight.VerifyCodeButton;
import com.ralvefen.fsqz.utils.MD5Utils;
import com.ralvefen.fsqz.utils.StringUtils;
import com.ralvefen.fsqz.utils.UIUtils;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;

public class ForgetPwdActivity extends BaseActivity<ForgetPwdPresenter> implements ForgetPwdView {

    @Bind(R.id.et_phone)
    ClearEditText mEtPhone;
    @Bind(R.id.et_pic_ver)
    EditText mEtPic;
    @Bind(R.id.iv_ver)
    ImageView mIvVer;
    @Bind(R.id.et_verify)
    EditText mEtVer;
    @Bind(R.id.btn_verify)
    VerifyCodeButton mBtnVer;
    @Bind(R.id.et_password)
    ShowOrHideEditText mEtPwd;
    @Bind(R.id.tv_receive_voice)
    QMUISpanTouchFixTextView mTvReceiveVoice;

    /**
     * Hex MD5 id of the captcha picture last requested; it is replaced on each new picture, so an
     * SMS request always carries the session of the newest picture.
     */
    private String mSession;
    /**
     * Set to true once an SMS or voice code request succeeds.
     */
    private boolean mIsReceiveVer;

    @Override
    public void initListener() {
        // Enables the touch handling that the clickable span built below needs in order to respond
        // to taps.
        mTvReceiveVoice.setMovementMethodDefault();
        // Passes the resource text, a literal, the primary colour and a click handler to
        // StringUtils.generateSp; the handler checks the phone number and then requests a voice
        // code.
        mTvReceiveVoice.setText(StringUtils.generateSp(mContext,
                getString(R.string.receive_voice_verify_code),
                "\u83b7\u53d6\u8bed\u97f3\u9a8c\u8bc1\u7801",
                ContextCompat.getColor(mContext, R.color.colorPrimary),
                widget -> {
                    // The phone number is trimmed here, while the submit and SMS paths send the
                    // text as typed.
                    String phone = mEtPhone.getText().toString().trim();
                    if (TextUtils.isEmpty(phone) ||
                            !StringUtils.checkPhonePattern(phone)) {
                        UIUtils.showToast(getString(R.string.toast_phone));
                        return;
                    }

                    showLoadingTipDialog(getString(R.string.get_sms_code));
                    mPresenter.getVoiceVer(phone);
                }));
        // mSession is first assigned here, together with the first captcha request.
        getVerPic();
        // The voice-code link becomes visible once the verify button reports a state change.
        mBtnVer.setOnStateChangedListener(() -> mTvReceiveVoice.setVisibility(View.VISIBLE));
    }

    // Creates a new captcha session id and requests the matching picture
    private void getVerPic() {
        // Math.random() is in [0,1); times 9 plus 1 gives [1,10); times 100000 and truncated gives
        // 100000–999999. Example: 0.5 gives 5.5, which becomes 550000.
        int randomCode = (int) ((Math.random() * 9 + 1) * 100000);
        long timeStamp = System.currentTimeMillis() / 1000;
        // The leading "" forces string concatenation rather than numeric addition. For example, a
        // timestamp of 12 and a code of 550000 hash "12550000", not 550012.
        mSession = MD5Utils.md5Hex("" + timeStamp + randomCode);
        mPresenter.getVerPic(mSession);
    }

    @Override
    protected ForgetPwdPresenter createPresenter() {
        return new ForgetPwdPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void reLoadVerImg(byte[] picture) {
        // The decode and the ImageView update run in a task handed to UIUtils.postTaskSafely, not
        // directly on the caller's thread.
        UIUtils.postTaskSafely(() -> {
            Bitmap bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
            mIvVer.setImageBitmap(bitmap);
        });
    }

    @Override
    public void getVerCodeSuccess(String msg) {
        dismissTipDialog();
        // A fresh captcha replaces mSession after each sent SMS, so the next request needs the new
        // picture's text.
        getVerPic();
        mIsReceiveVer = true;
        UIUtils.showToast(getString(R.string.sms_send_success));
        // The button is told only on success; a failed request leaves it as it was.
        mBtnVer.requestSendVerifyNumber();
    }

    @Override
    public void getVerCodeFailed(String errorMsg) {
        dismissTipDialog();
        UIUtils.showToast(errorMsg);
    }

    @Override
    public void getVoiceVerSuccess(String msg) {
        // Unlike SMS success, this shows the server's message and keeps the current captcha.
        dismissTipDialog();
        mIsReceiveVer = true;
        UIUtils.showToast(msg);
    }

    @Override
    public void onSubmitSuccess() {
        dismissTipDialog();
        showSuccessTipDialog(getString(R.string.reset_pwd_success));
        // The success dialog stays for 1500 ms, then it is closed and the screen finishes.
        UIUtils.postTaskDelay(() -> {
            dismissTipDialog();
            finish();
        }, 1500);
    }

    @Override
    public void requestFail(String error) {
        dismissTipDialog();
        UIUtils.showToast(error);
    }

    @OnClick({R.id.btn_register, R.id.btn_verify, R.id.iv_ver})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                // Checks run in this order: phone, captcha text, SMS code, empty password, length,
                // spaces. The first failure shows a toast and returns before any dialog opens.
                String phone = mEtPhone.getText().toString();
                String pwd = mEtPwd.getText().toString();
                String verifyCode = mEtVer.getText().toString();
                if (TextUtils.isEmpty(phone) ||
                        !StringUtils.checkPhonePattern(phone)) {
                    UIUtils.showToast(getString(R.string.toast_phone));
                    return;
                }
                // The captcha text must be filled in here, although submit does not send it.
                String picVer = mEtPic.getText().toString();
                if (TextUtils.isEmpty(picVer)) {
                    UIUtils.showToast(getString(R.string.string_hint_ver_code));
                    return;
                }
                if (TextUtils.isEmpty(verifyCode)) {
                    UIUtils.showToast(getString(R.string.hint_input_sms_ver_code));
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    UIUtils.showToast(getString(R.string.string_hint_password));
                    return;
                }

                // Accepted lengths are 6 to 10 inclusive. For example, 5 and 11 characters are
                // rejected, while 6 and 10 pass.
                if (pwd.length() < 6 || pwd.length() > 10) {
                    UIUtils.showToast(getString(R.string.toast_pwd));
                    return;
                }
                // Only the space character is rejected; other whitespace passes.
                if (pwd.contains(" ")) {
                    UIUtils.showToast(getString(R.string.pwd_has_space));
                    return;
                }

                showLoadingTipDialog(getString(R.string.submitting));
                // Phone, password and SMS code are passed untrimmed, exactly as typed.
                mPresenter.submit(phone, pwd, verifyCode);
                break;
            case R.id.btn_verify:
                String phone2 = mEtPhone.getText().toString();
                if (TextUtils.isEmpty(phone2) ||
                        !StringUtils.checkPhonePattern(phone2)) {
                    UIUtils.showToast(getString(R.string.toast_phone));
                    return;
                }
                String picVer2 = mEtPic.getText().toString();
                if (TextUtils.isEmpty(picVer2)) {
                    UIUtils.showToast(getString(R.string.string_hint_ver_code));
                    return;
                }
                showLoadingTipDialog(getString(R.string.get_sms_code));
                // The captcha text and mSession go together, so both refer to the same picture.
                mPresenter.getVerCode(phone2, picVer2, mSession);
                break;
            case R.id.iv_ver:
                // Tapping the picture replaces the session and loads a new captcha.
                getVerPic();
                break;
            default:
                break;
        }
    }
}
