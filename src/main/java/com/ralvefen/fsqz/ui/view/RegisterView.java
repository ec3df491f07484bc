/*
 * Registration screen callbacks: submit and code request results, voice code success, a shared
 * failure message and new image bytes.
 */
package com.ralvefen.fsqz.ui.view;

public interface RegisterView {

    void registerSuccess();
    void requestFail(String msg);

    void getVerCodeSuccess(String msg);
    void getVerCodeFailed(String msg);

    void getVoiceVerSuccess(String msg);

    void reLoadVerImg(byte[] bytes);
}
