/*
 * Drives registration with a session-tagged image captcha, an SMS or voice code, and then the
 * register call. The image and register requests use raw OkHttp against
 * ApiConstant.BASE_SERVER_URL, while the SMS and voice codes go through mMainService. A successful
 * registration stores the returned user in Realm, replacing any previous record, before
 * RegisterView.registerSuccess is called.
 */
package com.ralvefen.fsqz.ui.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralvefen.fsqz.R;
import com.ralvefen.fsqz.app.ApiConstant;
import com.ralvefen.fsqz.model.BaseResponse;
import com.ralvefen.fsqz.model.entity.UserInfo;
import com.ralvefen.fsqz.ui.base.BasePresenter;
import com.ralvefen.fsqz.ui.view.RegisterView;
import com.ralvefen.fsqz.utils.MD5Utils;
import com.ralvefen.fsqz.utils.UIUtils;

import io.realm.Realm;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 注册 present 层
 */

public class RegisterPresenter extends BasePresenter<RegisterView> {

    public RegisterPresenter(RegisterView view) {
        super(view);
    }


    /**
     * 获取图片验证码，失败时提示网络错误，点击图片重试
     */
    public void getVerPic(final String session) {
        // The session value is sent as the ss query parameter. The SMS request later sends the
        // same session, together with the code the user typed from this picture.
        final Request request = new Request.Builder()
                .get()
                .url(ApiConstant.BASE_SERVER_URL + "pic" + "?ss=" + session)
                .tag(mView)
                .build();
        Call call = new OkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                UIUtils.postTaskSafely(() -> mView.requestFail(UIUtils.getString(R.string.net_error)));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp calls onResponse for any HTTP status, so these bytes may be an error body
                // as well as an image. They go to the view directly from the callback thread,
                // unlike the failure path, which is posted through UIUtils.postTaskSafely.
                byte[] bytes = response.body().bytes();
                if (mView != null) {
                    mView.reLoadVerImg(bytes);
                }
            }
        });
    }

    //发送短信验证码给用户
    public void getVerCode(String phone, String verCode, String session) {
        // On code 200 the reply's data string goes to getVerCodeSuccess; otherwise the server's
        // error goes to getVerCodeFailed. A network error goes to requestFail instead.
        mMainService.sendRegVerify(phone, verCode, session)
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
                            mView.getVerCodeSuccess(stringBaseRes.getData());
                        } else {
                            mView.getVerCodeFailed(stringBaseRes.getError());
                        }
                    }
                });
    }

    /**
     * 发送语音验证码
     *
     * @param phone 电话号码
     */
    public void getVoiceVer(String phone) {
        // Unlike the SMS request, this one is managed through addSubscription.
        addSubscription(mMainService.sendRegVoiceVerify(phone, "1"), new Subscriber<BaseResponse<String>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mView.requestFail(UIUtils.getString(R.string.net_error));
            }

            @Override
            public void onNext(BaseResponse<String> response) {
                if (response.getCode() == 200) {
                    mView.getVoiceVerSuccess(response.getData());
                } else {
                    mView.requestFail(response.getError());
                }
            }
        });
    }

    /**
     * 系统注册
     *
     * @param phone   用户手机号
     * @param pwd     用户密码
     * @param verCode 短信验证码
     */
    public void register(String phone, String pwd, String verCode) {
        // As in login, only the MD5 hex digest of the password is sent, in the "password" form
        // field.
        String md5pwd = MD5Utils.md5Hex(pwd);
        FormBody requestBody = new FormBody.Builder()
                .add("phone", phone)
                .add("password", md5pwd)
                .add("verify", verCode)
                .build();
        Request request = new Request.Builder()
                .url(ApiConstant.BASE_SERVER_URL + "register")
                .post(requestBody)
                .build();
        Call call = new OkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                UIUtils.postTaskSafely(() -> {
                    e.printStackTrace();
                    mView.requestFail(UIUtils.getString(R.string.toast_register_fail));
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, off the main thread; only the view is told on it.
                String json;
                // If reading the body fails, the same onFailure handler runs, so the user sees one
                // registration-failure message for both network and read errors.
                try {
                    json = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                UIUtils.postTaskSafely(() -> {
                    try {
                        if (response == null) {
                            mView.requestFail(UIUtils.getString(R.string.toast_register_fail));
                            return;
                        }
                        if (TextUtils.isEmpty(json)) {
                            mView.requestFail(UIUtils.getString(R.string.toast_register_fail));
                            return;
                        }
                        // An invalid JSON body makes this constructor throw, which the outer catch
                        // reports as a registration failure.
                        JSONObject jsonObject = new JSONObject(json);
                        //这里使用一个code值来判断注册是否成功
                        int code = jsonObject.optInt("code");
                        Gson gson = new Gson();
                        BaseResponse baseRes = gson.fromJson(json, BaseResponse.class);
                        // The code comes from optInt, so a missing code reads as 0 and is treated
                        // as a failure.
                        if (code == 200) {
                            Realm.getDefaultInstance().executeTransactionAsync(realm -> {
                                        // 在 Realm 线程中解析用户数据并保存
                                        JSONObject data = jsonObject.optJSONObject("data");
                                        // This runs on Realm's background thread. If the data
                                        // field is absent, optJSONObject returns null and this
                                        // line throws, which ends in the error callback below.
                                        UserInfo userInfo = new Gson().fromJson(data.toString(), UserInfo.class);
                                        // Deleting before copying keeps at most one stored
                                        // UserInfo, the newly registered one.
                                        realm.delete(UserInfo.class);
                                        realm.copyToRealmOrUpdate(userInfo);
                                    },
                                    () -> mView.registerSuccess(),
                                    e -> {
                                        e.printStackTrace();
                                        UIUtils.postTaskSafely(() -> {
                                            mView.requestFail(UIUtils.getString(R.string.toast_register_fail));
                                        });
                                    });
                        } else {
                            // optString returns an empty string when the reply has no error field,
                            // so the view may receive blank text.
                            String err = jsonObject.optString("error");
                            mView.requestFail(err);
                        }
                    } catch (Exception e) {
                        // This catches any parse or view exception inside the posted task and
                        // turns it into the generic registration-failure message.
                        e.printStackTrace();
                        mView.requestFail(UIUtils.getString(R.string.toast_register_fail));
                    }
                });

            }
        });
    }

}
