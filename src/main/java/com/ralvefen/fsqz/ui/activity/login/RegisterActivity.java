/*
 * Registration screen that takes a phone number, password, picture captcha and SMS code, checks
 * them locally and passes requests to RegisterPresenter, which answers through the RegisterView
 * callbacks below. getVerPic creates a new MD5 session token for each captcha image, and the same
 * token is sent with the SMS code request, so an image must be requested first. Each request opens
 * a loading dialog, and the matching success or failure callback closes it. After an SMS send
 * succeeds, the captcha is refreshed and VerifyCodeButton starts counting; its state listener
 * later shows the voice-code link.
 */
package com.ralvefen.fsqz.ui.activity.login;

import android.content.Intent;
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
import com.ralvefen.fsqz.app.ApiConstant;
import com.ralvefen.fsqz.ui.activity.AppWebViewActivity;
import com.ralvefen.fsqz.ui.activity.MainCopyActivity;
import com.ralvefen.fsqz.ui.base.BaseActivity;
import com.ralvefen.fsqz.ui.presenter.RegisterPresenter;
import com.ralvefen.fsqz.ui.view.RegisterView;
import com.ralvefen.fsqz.ui.weight.ClearEditText;
import com.ralvefen.fsqz.ui.weight.ShowOrHideEditText;
import com.ralvefen.fsqz.ui.weight.VerifyCodeButton;
import com.ralvefen.fsqz.utils.MD5Utils;
import com.ralvefen.fsqz.utils.StringUtils;
import com.ralvefen.fsqz.utils.UIUtils;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;

public class RegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterView {
    @Bind(R.id.et_phone)
    ClearEditText mEtPhone;
    @Bind(R.id.et_password)
    ShowOrHideEditText mEtPwd;
    @Bind(R.id.et_pic_ver)
    EditText mEtPic;
    @Bind(R.id.iv_ver)
    ImageView mIvVer;
    @Bind(R.id.et_verify)
    EditText mEtVer;
    @Bind(R.id.btn_verify)
    VerifyCodeButton mBtnVer;
    @Bind(R.id.tv_login)
    QMUISpanTouchFixTextView mTvLogin;
    @Bind(R.id.tv_agreement)
    QMUISpanTouchFixTextView mTvAgreement;
    @Bind(R.id.tv_receive_voice)
    QMUISpanTouchFixTextView mTvReceiveVoice;
    /**
     * Token that pairs the captcha image on screen with the SMS code request; getVerPic replaces
     * it on every call.
     */
    private String mSession;

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter(this);
    }

    /**
     * Each of the three texts gets a colored clickable span on the given phrase, and tapping the
     * span runs its lambda. The login span finishes this screen, but the agreement span opens the
     * web page on top of it.
     */
    @Override
    public void initListener() {
        mTvLogin.setMovementMethodDefault();
        mTvLogin.setText(StringUtils.generateSp(mContext, getString(R.string.has_number_to_login), "登录", ContextCompat.getColor(mContext, R.color.colorPrimary), link -> {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
            finish();
        }));

        mTvAgreement.setMovementMethodDefault();
        mTvAgreement.setText(StringUtils.generateSp(mContext, getString(R.string.to_agree_register_agreement), "《注册协议》", ContextCompat.getColor(mContext, R.color.color_666666), link -> {
            Intent intent = new Intent(mContext, AppWebViewActivity.class);
            intent.putExtra("url", ApiConstant.H5_REGISTER_AGREEMENT);
            startActivity(intent);

        }));

        mTvReceiveVoice.setMovementMethodDefault();
        // The voice-code path checks only the phone number; it needs no picture code and sends no
        // session.
        mTvReceiveVoice.setText(StringUtils.generateSp(mContext, getString(R.string.receive_voice_verify_code), "获取语音验证码", ContextCompat.getColor(mContext, R.color.colorPrimary), link -> {
            String phone = mEtPhone.getText().toString();
            if (TextUtils.isEmpty(phone) || !StringUtils.checkPhonePattern(phone)) {
                UIUtils.showToast(getString(R.string.toast_phone));
                return;
            }
            showLoadingTipDialog(getString(R.string.get_sms_code));
            mPresenter.getVoiceVer(phone);

        }));

        // The first captcha is loaded here, so mSession is set before the user can ask for an SMS
        // code.
        getVerPic();

        // The voice link appears when the button reports a state change; getVerCodeSuccess hides
        // it again.
        mBtnVer.setOnStateChangedListener(() -> {
            mTvReceiveVoice.setVisibility(View.VISIBLE);
        });

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_register;
    }

    /**
     * The register branch checks its inputs in this order: phone, empty password, password length,
     * spaces, picture code, SMS code. The first check that fails shows a toast and returns.
     */
    @OnClick({R.id.btn_register, R.id.btn_verify, R.id.iv_ver})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //注册
            case R.id.btn_register:
                String phone = mEtPhone.getText().toString();
                String pwd = mEtPwd.getText().toString();
                String verifyCode = mEtVer.getText().toString();
                if (TextUtils.isEmpty(phone) || !StringUtils.checkPhonePattern(phone)) {
                    UIUtils.showToast(getString(R.string.toast_phone));
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    UIUtils.showToast(getString(R.string.string_hint_password));
                    return;
                }
                // Both bounds are inclusive: 6 and 10 characters pass, 5 and 11 are rejected. For
                // example, "abc 12" passes this length check but is stopped by the space check.
                if (!(pwd.length() >= 6 && pwd.length() <= 10)) {
                    UIUtils.showToast(getString(R.string.toast_pwd));
                    return;
                }
                if (pwd.contains(" ")) {
                    UIUtils.showToast(getString(R.string.pwd_has_space));
                    return;
                }
                String picVer = mEtPic.getText().toString();
                if (TextUtils.isEmpty(picVer)) {
                    UIUtils.showToast(getString(R.string.string_hint_ver_code));
                    return;
                }
                if (TextUtils.isEmpty(verifyCode)) {
                    UIUtils.showToast(getString(R.string.hint_input_sms_ver_code));
                    return;
                }
                showLoadingTipDialog(getString(R.string.registering));
                mPresenter.register(phone, pwd, verifyCode);
                break;
            //获取验证码
            case R.id.btn_verify:
                String mobile = mEtPhone.getText().toString();
                if (TextUtils.isEmpty(mobile) || !StringUtils.checkPhonePattern(mobile)) {
                    UIUtils.showToast(getString(R.string.toast_phone));
                    return;
                }
                // picVer was declared in the btn_register case, and both cases share the switch's
                // scope, so here it is assigned, not declared again.
                picVer = mEtPic.getText().toString();
                if (TextUtils.isEmpty(picVer)) {
                    UIUtils.showToast(getString(R.string.string_hint_ver_code));
                    return;
                }
                showLoadingTipDialog(getString(R.string.get_sms_code));
                // mSession is the token for the captcha image currently shown, which the typed
                // picVer should match.
                mPresenter.getVerCode(mobile, picVer, mSession);

                break;
            //获取验证码图片
            case R.id.iv_ver:
                // Tapping the image loads a new picture under a new session token.
                getVerPic();
                break;
        }
    }

    @Override
    public void reLoadVerImg(byte[] picture) {
        // The bitmap is decoded and set inside a task posted through UIUtils.postTaskSafely, not
        // inline. If the bytes cannot be decoded, decodeByteArray returns null and the image is
        // cleared.
        UIUtils.postTaskSafely(() -> {
            Bitmap bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
            mIvVer.setImageBitmap(bitmap);
        });
    }

    /**
     * 获取验证码成功
     */
    @Override
    public void getVerCodeSuccess(String msg) {
        dismissTipDialog();
        // The captcha and its session are replaced after a successful send, so the next SMS
        // request needs the new picture.
        getVerPic();
        mTvReceiveVoice.setVisibility(View.INVISIBLE);
        UIUtils.showToast(getString(R.string.sms_send_success));
        //开始计时
        mBtnVer.requestSendVerifyNumber();
    }

    /**
     * 请求失败
     */
    @Override
    public void getVerCodeFailed(String errorMsg) {
        dismissTipDialog();
        UIUtils.showToast(errorMsg);
    }

    /**
     * 语音验证码获取成功
     */
    @Override
    public void getVoiceVerSuccess(String msg) {
        dismissTipDialog();
        UIUtils.showToast(msg);
    }

    /**
     * 注册成功
     */
    @Override
    public void registerSuccess() {
        dismissTipDialog();
        showSuccessTipDialog(getString(R.string.register_success));
        // The success dialog stays up for 1500 ms, then is dismissed before the main screen opens.
        UIUtils.postTaskDelay(() -> {
            dismissTipDialog();
            Intent intent = new Intent(this, MainCopyActivity.class);
            startActivity(intent);
        }, 1500);
    }

    @Override
    public void requestFail(String error) {
        dismissTipDialog();
        UIUtils.showToast(error);
    }

    private void getVerPic() {
        // Math.random() is in [0,1), so the value falls in [1,10) and then becomes 100000 to
        // 999999. For example, 0.5 gives 5.5 and then 550000.
        int random = (int) ((Math.random() * 9 + 1) * 100000);
        // Whole seconds since the epoch; the fraction of a second is dropped by the integer
        // division.
        long timeStamp = System.currentTimeMillis() / 1000;
        // Seconds and random are concatenated before hashing. For example, timeStamp = 1000 and
        // random = 550000 hash "1000550000".
        mSession = MD5Utils.md5Hex("" + timeStamp + random);
        mPresenter.getVerPic(mSession);
    }
}
