/*
 * Drives password recovery in steps. First it fetches a picture captcha for a session string, then
 * requests an SMS or voice code, and finally submits the new password with that code. The same
 * session string is sent with the picture request and the code request. The picture comes through
 * a plain OkHttp call built for each request, while the other steps use Rx observables from
 * mMainService. getVerCode and submit subscribe directly with io and main-thread schedulers rather
 * than through addSubscription.
 */
package com.ralvefen.fsqz.ui.presenter;

import com.ralvefen.fsqz.R;
import com.ralvefen.fsqz.app.ApiConstant;
import com.ralvefen.fsqz.model.BaseResponse;
import com.ralvefen.fsqz.ui.base.BasePresenter;
import com.ralvefen.fsqz.ui.view.ForgetPwdView;
import com.ralvefen.fsqz.utils.MD5Utils;
import com.ralvefen.fsqz.utils.UIUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description
 * 找回密码Presenter
 */

public class ForgetPwdPresenter extends BasePresenter<ForgetPwdView> {

    public ForgetPwdPresenter(ForgetPwdView view) {
        super(view);
    }

    /**
     * 获取验证码图片
     */
    public void getVerPic(final String session) {
        // The URL is BASE_SERVER_URL followed by pic?ss= and the session appended as is. The
        // request is tagged with the view.
        Request request = new Request.Builder()
                .get()
                .url(ApiConstant.BASE_SERVER_URL + "pic?ss=" + session)
                .tag(mView)
                .build();
        // A new OkHttpClient with default settings is built for every picture request, separate
        // from whatever client mMainService uses.
        Call call = new OkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            // A failed request is reported as a network error; tapping the picture asks again.
            @Override
            public void onFailure(Call call, IOException e) {
                // This callback runs on an OkHttp worker thread. The view call is handed to
                // UIUtils.postTaskSafely instead of being made directly.
                UIUtils.postTaskSafely(() -> mView.requestFail(UIUtils.getString(R.string.net_error)));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read into memory as raw bytes. The HTTP status is not checked,
                // so whatever body arrives is handed to the view.
                byte[] bytes = response.body().bytes();
                //将图片字节交给视图刷新验证码
                if (null != mView) {
                    mView.reLoadVerImg(bytes);
                }
            }
        });
    }


    /**
     * 获取验证码
     *
     * @param phone   手机号
     * @param verCode 图形验证码
     * @param session 验证码标志
     */
    public void getVerCode(String phone, String verCode, String session) {

        // Work runs on the io scheduler and results are delivered on the main thread, so the view
        // callbacks here run on the UI thread.
        mMainService.sendFindVerify(phone, verCode, session)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mView.requestFail(UIUtils.getString(R.string.net_error));
                    }

                    @Override
                    public void onNext(BaseResponse<String> stringBaseRes) {
                        // A non-200 code goes to getVerCodeFailed with the server's message.
                        // Transport errors go to requestFail with the generic network-error
                        // string.
                        if (stringBaseRes.getCode() == 200) {
                            mView.getVerCodeSuccess(stringBaseRes.getData());
                        } else {
                            mView.getVerCodeFailed(stringBaseRes.getError());
                        }
                    }
                });
    }

    /**
     * 找回密码
     *
     * @param phone   手机号
     * @param pwd     密码
     * @param verCode 验证码
     */
    public void submit(String phone, String pwd, String verCode) {

        // Only the MD5 hex digest of the password is passed to changPassword. The phone and code
        // are passed as given.
        mMainService.changPassword(phone, MD5Utils.md5Hex(pwd), verCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mView.requestFail(UIUtils.getString(R.string.net_error));
                    }

                    @Override
                    public void onNext(BaseResponse<String> stringBaseRes) {
                        if (stringBaseRes.getCode() == 200) {
                            mView.onSubmitSuccess();
                        } else {
                            // A rejected reset reuses getVerCodeFailed, so the view shows it the
                            // same way as a failed code request.
                            mView.getVerCodeFailed(stringBaseRes.getError());
                        }
                    }
                });
    }

    /**
     * 获取语音验证码
     *
     * @param phone 用户手机号
     */
    public void getVoiceVer(String phone) {
        this.addSubscription(mMainService.sendRegVoiceVerify(phone, "2"), new Subscriber<BaseResponse<String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mView.requestFail(UIUtils.getString(R.string.net_error));
            }

            @Override
            public void onNext(BaseResponse<String> res) {
                // A non-200 voice response goes to requestFail rather than getVerCodeFailed,
                // unlike the SMS path.
                if (res.getCode() == 200) {
                    mView.getVoiceVerSuccess(res.getData());
                } else {
                    mView.requestFail(res.getError());
                }

            }
        });
    }

}
