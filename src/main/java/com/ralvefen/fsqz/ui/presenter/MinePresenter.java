/*
 * Loads the profile screen's data with the user's token through two independent requests, basic
 * info and home status. Either request fails to the same MineView.requestFail callback, whether it
 * is a network error or a non-200 code.
 */
package com.ralvefen.fsqz.ui.presenter;

import com.ralvefen.fsqz.model.BaseResponse;
import com.ralvefen.fsqz.model.entity.BasicInfo;
import com.ralvefen.fsqz.model.entity.OverDown;
import com.ralvefen.fsqz.ui.base.BasePresenter;
import com.ralvefen.fsqz.ui.view.MineView;

import rx.Subscriber;

public class MinePresenter extends BasePresenter<MineView> {
    public MinePresenter(MineView view) {
        super(view);
    }

    public void getUserInfo(String token) {
        addSubscription(mMainService.getMineInfo(token), new Subscriber<BaseResponse<BasicInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mView.requestFail();
            }

            @Override
            public void onNext(BaseResponse<BasicInfo> res) {
                // Only code 200 counts as success; every other code maps to requestFail, with no
                // error text passed along.
                if (res.getCode() == 200) {
                    mView.getInfoSuc(res.getData());
                } else {
                    mView.requestFail();
                }
            }
        });
    }

    public void getStatus(String token) {
        addSubscription(mMainService.getHomeData(token), new Subscriber<BaseResponse<OverDown>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mView.requestFail();
            }

            @Override
            public void onNext(BaseResponse<OverDown> res) {
                if (res.getCode() == 200) {
                    // Of the home-data reply, only first_status and is_send reach the view.
                    mView.getStatusSuc(res.getData().first_status, res.getData().is_send);
                } else {
                    mView.requestFail();
                }
            }
        });
    }
}
