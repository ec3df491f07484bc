/*
 * Fetches the app configuration and hands it to a CheckVersionView, which decides what to do with
 * it. A network error and a non-200 code both end in checkVersionFailed, with no detail.
 */
package com.ralvefen.fsqz.ui.presenter;

import com.ralvefen.fsqz.model.BaseResponse;
import com.ralvefen.fsqz.model.entity.AppConfig;
import com.ralvefen.fsqz.ui.base.BasePresenter;
import com.ralvefen.fsqz.ui.view.CheckVersionView;

import rx.Subscriber;

/**
 * Description
 * 检测更新Presenter
 */
public class CheckViewPresenter extends BasePresenter<CheckVersionView> {

    public CheckViewPresenter(CheckVersionView view) {
        super(view);
    }

    public void checkVersion() {
        this.addSubscription(mMainService.checkVersion(), new Subscriber<BaseResponse<AppConfig>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mView.checkVersionFailed();
            }

            @Override
            public void onNext(BaseResponse<AppConfig> res) {
                // Only code 200 counts as success. The AppConfig payload is passed on without
                // inspection.
                if (res.getCode() == 200) {
                    mView.checkVersionSuccess(res.getData());
                } else {
                    mView.checkVersionFailed();
                }
            }
        });
    }
}
