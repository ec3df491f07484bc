/*
 * Callbacks a caller uses to drive the basic-info screen: loading indicator, loaded data or
 * failure, uploaded image URL with its type, and submit outcome.
 */
package com.ralvefen.fsqz.ui.view;

import com.ralvefen.fsqz.model.entity.BasicInfo;

public interface BasicInfoView {

    void showLoading(String msg);
    void dismissLoading();

    void getBasicSuc(BasicInfo basicInfo);

    void getBasicFail();

    void uploadImgSuccess(String url, int type);


    void onSubmitSuccess();
    void onSubmitFail(String msg);
}
