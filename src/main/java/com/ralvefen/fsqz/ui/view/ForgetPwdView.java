/*
 * Callbacks for the password-reset screen: code request results, voice code success, submit
 * outcome, a shared failure message and replacement image bytes.
 */
package com.ralvefen.fsqz.ui.view;

/**
 * Description:忘记密码
 */

public interface ForgetPwdView {

    void getVerCodeSuccess(String msg);
    void getVerCodeFailed(String msg);

    void getVoiceVerSuccess(String msg);

    void onSubmitSuccess();
    void requestFail(String msg);

    void reLoadVerImg(byte[] bytes);

}
