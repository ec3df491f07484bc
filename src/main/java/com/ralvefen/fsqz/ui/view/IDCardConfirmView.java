/*
 * Callbacks for the ID confirmation step: loading indicator, auth-state result, a live-check
 * result carrying an IDCardLiveRes or a message, and a face-check outcome.
 */
package com.ralvefen.fsqz.ui.view;

import com.ralvefen.fsqz.model.IDCardLiveRes;

public interface IDCardConfirmView {

    void showLoading(String msg);
    void dismissLoading();

    void onAuthStateSuccess();
    void onAuthStateFail();

    void onVerifyLiveSuccess(IDCardLiveRes idCardLiveRes);
    void onVerifyLiveFail(String msg);

    void onVerifyFaceSuc();
    void onVerifyFaceFail(String msg);
}
