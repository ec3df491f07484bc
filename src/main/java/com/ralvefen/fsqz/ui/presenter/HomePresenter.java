/*
 * Loads the two parts of the home screen for a HomeView: the banner images, and the data tied to a
 * token. Banner failures stay silent. For the token data, getData tells the view whether a failure
 * means the login is no longer valid, so the view can ask the user to sign in again.
 */
package com.ralvefen.fsqz.ui.presenter;

import com.ralvefen.fsqz.R;
import com.ralvefen.fsqz.model.BaseResponse;
import com.ralvefen.fsqz.model.entity.Banner;
import com.ralvefen.fsqz.model.entity.OverDown;
import com.ralvefen.fsqz.ui.base.BasePresenter;
import com.ralvefen.fsqz.ui.view.HomeView;
import com.ralvefen.fsqz.utils.UIUtils;

import java.util.List;

import rx.Subscriber;

/**
 * Description
 * 首页Presenter
 */

public class HomePresenter extends BasePresenter<HomeView> {

    public HomePresenter(HomeView view) {
        super(view);
    }

    /**
     * 获取首页轮播图
     */
    public void getBanner() {
        this.addSubscription(mMainService.getBanner(), new Subscriber<BaseResponse<List<Banner>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The view gets no callback here. A non-200 code below is ignored the same way.
                e.printStackTrace();
            }

            @Override
            public void onNext(BaseResponse<List<Banner>> res) {
                if (res.getCode() == 200) {
                    mView.getBannerImg(res.getData());
                }
            }
        });
    }


    /**
     * 获取首页费用和借款记录
     *
     * @param token 登录凭证
     */
    public void getData(final String token) {

        this.addSubscription(mMainService.getHomeData(token), new Subscriber<BaseResponse<OverDown>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mView.onError(false);
            }

            @Override
            public void onNext(BaseResponse<OverDown> res) {
                if (res.getCode() == 200) {
                    mView.getDataSuccess(res.getData());
                } else {
                    // reLogin is true only when the error text exactly equals the invalid_token
                    // string resource. Any other message passes false, and so does a network
                    // error.
                    boolean reLogin = UIUtils.getString(R.string.invalid_token).equals(res.getError());
                    mView.onError(reLogin);
                }
            }
        });
    }
}
