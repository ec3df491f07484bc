/*
 * Runs the identity-confirmation steps: it obtains a liveness license over the network, uploads a
 * face image with a name, ID number and delta for a liveness check, then submits the full ID-card
 * record for face verification. Each step shows a loading state, clears it when the step ends, and
 * reports success or failure through IDCardConfirmView. The liveness upload builds its own
 * Retrofit client with a custom Gson. The face submission uses the shared mMainService from
 * BasePresenter.
 */
package com.ralvefen.fsqz.ui.presenter;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonObject;
import com.megvii.licensemanager.Manager;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.ralvefen.fsqz.R;
import com.ralvefen.fsqz.api.MainService;
import com.ralvefen.fsqz.model.BaseResponse;
import com.ralvefen.fsqz.model.IDCardLiveRes;
import com.ralvefen.fsqz.ui.base.BasePresenter;
import com.ralvefen.fsqz.ui.view.IDCardConfirmView;
import com.ralvefen.fsqz.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;

public class IDCardConfirmPresenter extends BasePresenter<IDCardConfirmView> {
    public IDCardConfirmPresenter(IDCardConfirmView view) {
        super(view);
    }

    /**
     * The license request runs on a new thread, and the result is read right after
     * takeLicenseFromNetwork returns, so success depends on that call having stored a license.
     * Both outcomes go through UIUtils.postTaskDelay with a 500 ms delay before the view is told.
     */
    public void checkNetWork(Context mContext, final String uuid) {
        mView.showLoading(UIUtils.getString(R.string.start_service));
        new Thread(() -> {
            //联网授权
            Manager manager = new Manager(mContext);
            LivenessLicenseManager idCardLicenseManager = new LivenessLicenseManager(mContext);
            manager.registerLicenseManager(idCardLicenseManager);
            manager.takeLicenseFromNetwork(uuid);
            // A cached-license value above zero counts as authorized; zero or any negative value
            // takes the failure branch.
            if (idCardLicenseManager.checkCachedLicense() > 0) {
                UIUtils.postTaskDelay(() -> {
                    mView.dismissLoading();
                    mView.onAuthStateSuccess();
                }, 500);
            } else {
                UIUtils.postTaskDelay(() -> {
                    mView.dismissLoading();
                    mView.onAuthStateFail();
                }, 500);
            }
        }).start();
    }

    /**
     * Sends the liveness request through a Retrofit instance built for this call rather than
     * mMainService, so that the custom BaseResponse deserializer applies.
     */
    public void verifyLive(String name, String number, String delta, byte[] image) {
        mView.showLoading(UIUtils.getString(R.string.upload_data));
        Gson gson = new GsonBuilder()
                .registerTypeHierarchyAdapter(BaseResponse.class, (JsonDeserializer<BaseResponse>) (json, typeOfT, context) -> {
                    BaseResponse bean;
                    try {
                        JsonObject jsonObject = json.getAsJsonObject();
                        //data 为空字符串时单独处理
                        if (jsonObject.has("data") && "".equals(jsonObject.get("data").getAsString())) {
                            bean = new BaseResponse<>();
                            bean.setCode(jsonObject.get("code").getAsInt());
                            bean.setData(null);
                            bean.setError(jsonObject.get("error").getAsString());
                            return bean;
                        }
                    } catch (Exception ignored) {

                    }
                    // A fresh Gson without this adapter parses the normal case, which keeps the
                    // call from re-entering this deserializer.
                    bean = new Gson().fromJson(json, typeOfT);
                    return bean;
                }).create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.lender.example/api/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        MainService service = retrofit.create(MainService.class);
        addSubscription(service.verifyLive(name, number, delta, imageToBase64(image)), new Subscriber<BaseResponse<IDCardLiveRes>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mView.dismissLoading();
                e.printStackTrace();
                mView.onVerifyLiveFail(UIUtils.getString(R.string.net_error));
            }

            @Override
            public void onNext(BaseResponse<IDCardLiveRes> res) {
                mView.dismissLoading();
                // A 200 reply is only a pass when face_reult equals "PASS". Putting the constant
                // first keeps a null face_reult on the failure path.
                if (res.getCode() == 200) {
                    IDCardLiveRes liveRes = res.getData();
                    if ("PASS".equals(liveRes.face_reult)) {
                        mView.onVerifyLiveSuccess(liveRes);
                    } else {
                        mView.onVerifyLiveFail(UIUtils.getString(R.string.check_fail_to_retry));
                    }
                } else {
                    mView.onVerifyLiveFail(res.getError());
                }
            }
        });
    }

    /**
     * Maps the ID-card fields onto the server's form keys, for example nation to "race" and
     * frontPic to "id_card_img1". On a 200 code it calls onVerifyFaceSuc; otherwise it passes on
     * the server's error text, or a network-error string if the request itself fails.
     */
    public void verifyFace(String idCardNumber, String nation, String sex, String realname,
                           String birthday, String address, String frontPic, String backPic,
                           String grantOrg, String timeLimit, String livingPhotoUrl,
                           String mongores, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("id_card", idCardNumber);
        params.put("race", nation);
        params.put("sex", sex);
        params.put("name", realname);
        params.put("birthday", birthday);
        params.put("idcard_address", address);
        params.put("id_card_img1", frontPic);
        params.put("issued_by", grantOrg);
        params.put("valid_date", timeLimit);
        params.put("id_card_img2", backPic);
        params.put("living_photo_url", livingPhotoUrl);
        params.put("mongores", mongores);
        params.put("token", token);
        mView.showLoading("正在验证中");
        addSubscription(mMainService.verifyFace(params), new Subscriber<BaseResponse<String>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mView.dismissLoading();
                mView.onVerifyFaceFail(UIUtils.getString(R.string.net_error));
            }

            @Override
            public void onNext(BaseResponse<String> res) {
                mView.dismissLoading();
                if (res.getCode() == 200) {
                    mView.onVerifyFaceSuc();
                } else {
                    mView.onVerifyFaceFail(res.getError());
                }
            }
        });

    }

    /**
     * Produces a JPEG data URI. Base64.DEFAULT wraps the encoded text with line breaks and ends it
     * with a newline, so three bytes become four characters plus "\n" after the prefix.
     */
    private String imageToBase64(final byte[] data) {
        String prefix = "data:image/jpeg;base64,";
        String content = Base64.encodeToString(data, Base64.DEFAULT);
        return prefix + content;
    }
}
