/*
 * Logs a user in by sending the phone and an MD5 hex digest of the password. On success it
 * replaces the locally stored user record in Realm before telling LoginView.
 */
package com.ralvefen.fsqz.ui.presenter;

import com.ralvefen.fsqz.R;
import com.ralvefen.fsqz.model.BaseResponse;
import com.ralvefen.fsqz.model.entity.UserInfo;
import com.ralvefen.fsqz.ui.base.BasePresenter;
import com.ralvefen.fsqz.ui.view.LoginView;
import com.ralvefen.fsqz.utils.MD5Utils;
import com.ralvefen.fsqz.utils.UIUtils;

import io.realm.Realm;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter extends BasePresenter<LoginView> {
    public LoginPresenter(LoginView view) {
        super(view);
    }

    public void login(String phone, String pwd) {
        // Only the digest leaves the device; the plain password is never sent.
        String md5pwd = MD5Utils.md5Hex(pwd);
        // The request is subscribed directly with io and main-thread schedulers rather than
        // through addSubscription.
        mMainService.login(phone, md5pwd).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseResponse<UserInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mView.onLoginFail(UIUtils.getString(R.string.toast_login_fail));
            }

            @Override
            public void onNext(BaseResponse<UserInfo> res) {
                if (res.getCode() == 200) {
                    // The async transaction first deletes every stored UserInfo and then writes
                    // the returned one, so only this user remains. onLoginSuccess fires only after
                    // the write succeeds, and a write error is reported as a login failure.
                    Realm.getDefaultInstance().executeTransactionAsync(realm -> {
                        realm.delete(UserInfo.class);
                        realm.copyToRealmOrUpdate(res.getData());
                    }, () -> mView.onLoginSuccess(), error -> {
                        error.printStackTrace();
                        mView.onLoginFail(UIUtils.getString(R.string.toast_login_fail));
                    });
                } else {
                    mView.onLoginFail(res.getError());
                }
            }
        });
    }
}
