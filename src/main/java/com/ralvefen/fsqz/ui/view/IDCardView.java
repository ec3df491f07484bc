/*
 * Callbacks for the ID card step: loading indicator, auth-state result, and a submit outcome
 * carrying an IDCardResponse or an error message.
 */
package com.ralvefen.fsqz.ui.view;

import com.ralvefen.fsqz.model.IDCardResponse;

public interface IDCardView {

    void showLoading(String msg);
    void dismissLoading();

    void onAuthStateSuccess();
    void onAuthStateFail();

    void onSubmitSuccess(IDCardResponse idCardResponse);
    void onSubmitFail(String msg);


}
