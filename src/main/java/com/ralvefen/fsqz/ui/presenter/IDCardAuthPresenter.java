/*
 * Handles identity-card checks. checkNetWork fetches a license for the card-quality SDK on a new
 * thread and reports whether a cached license is valid. submitImg uploads the front and back
 * photos as base64 JPEG data URIs, along with the channel metadata and the token. It builds its
 * own Retrofit service for this, with a Gson that turns a response whose data is an empty string
 * into a BaseResponse with null data.
 */
package com.ralvefen.fsqz.ui.presenter;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.megvii.idcardquality.IDCardQualityLicenseManager;
import com.megvii.licensemanager.Manager;
import com.ralvefen.fsqz.R;
import com.ralvefen.fsqz.api.MainService;
import com.ralvefen.fsqz.model.BaseResponse;
import com.ralvefen.fsqz.model.IDCardResponse;
import com.ralvefen.fsqz.ui.base.BasePresenter;
import com.ralvefen.fsqz.ui.view.IDCardView;
import com.ralvefen.fsqz.utils.ChannelUtils;
import com.ralvefen.fsqz.utils.UIUtils;

import java.lang.reflect.Type;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;

public class IDCardAuthPresenter extends BasePresenter<IDCardView> {

    public IDCardAuthPresenter(IDCardView view) {
        super(view);
    }

    public void checkNetWork(Context context, String netLicense) {
        new Thread(() -> {
            // The card-quality manager is registered with Manager before takeLicenseFromNetwork
            // runs, so the license fetch applies to it.
            Manager mSquareLicenseManager = new Manager(context);
            IDCardQualityLicenseManager idcardLicenseManager = new IDCardQualityLicenseManager(context);
            mSquareLicenseManager.registerLicenseManager(idcardLicenseManager);
            mSquareLicenseManager.takeLicenseFromNetwork(netLicense);
            // A result above zero counts as a usable license. Both view callbacks run on this
            // worker thread, not the main thread.
            if (idcardLicenseManager.checkCachedLicense() > 0) {
                mView.onAuthStateSuccess();
            } else {
                mView.onAuthStateFail();
            }
        }).start();
    }

    /**
     * 提交身份证信息
     */
    public void submitImg(final byte[] frontImage, final byte[] backImage, String token) {
        // The front photo is checked first, so when both are missing only the front prompt
        // appears. An empty array passes these checks.
        if (null == frontImage) {
            UIUtils.showToast(R.string.please_take_a_front_picture);
            return;
        }
        if (null == backImage) {
            UIUtils.showToast(R.string.please_take_a_back_picture);
            return;
        }

        mView.showLoading(UIUtils.getString(R.string.upload_data));

        // The channel is read through ChannelUtils under the APP_CHANNEL key and sent with the
        // upload.
        String channel = ChannelUtils.getAppMetaData(UIUtils.getContext(), "APP_CHANNEL");

        // The adapter is registered for the whole BaseResponse hierarchy, so it also covers the
        // typed BaseResponse<IDCardResponse> this call returns.
        Gson gson = new GsonBuilder().registerTypeHierarchyAdapter(BaseResponse.class, new JsonDeserializer<BaseResponse>() {
            @Override
            public BaseResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                BaseResponse res;
                try {
                    JsonObject object = json.getAsJsonObject();
                    // Only a primitive data value equal to "" takes this path. When data is an
                    // object, getAsString throws and the catch falls through to normal parsing.
                    // For example, {"code":400,"data":"","error":"x"} becomes code 400, null data
                    // and error "x". A missing code or error field also throws and falls through.
                    if (object.has("data") && "".equals(object.get("data").getAsString())) {
                        res = new BaseResponse();
                        res.setCode(object.get("code").getAsInt());
                        res.setData(null);
                        res.setError(object.get("error").getAsString());
                        return res;
                    }
                } catch (Exception e) {
                    // data 不是空字符串时按默认方式解析
                }
                // A plain Gson with the full generic type does the parsing here, so this adapter
                // is not applied again to the same element.
                res = new Gson().fromJson(json, typeOfT);
                return res;
            }
        }).create();

        // The RxJava call adapter makes uploadIDCard return an observable that addSubscription can
        // take.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.loanapp.example/api/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        MainService service = retrofit.create(MainService.class);
        // Both images are encoded on the calling thread before the request is built.
        this.addSubscription(service.uploadIDCard(imageToBase64(frontImage), imageToBase64(backImage), channel, token), new Subscriber<BaseResponse<IDCardResponse>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mView.dismissLoading();
                mView.onSubmitFail(UIUtils.getString(R.string.net_error));
            }

            @Override
            public void onNext(BaseResponse<IDCardResponse> res) {
                mView.dismissLoading();
                if (res.getCode() == 200) {
                    mView.onSubmitSuccess(res.getData());
                } else {
                    mView.onSubmitFail(res.getError());
                }
            }
        });
    }


    private String imageToBase64(byte[] src) {
        // Base64.DEFAULT breaks the output into lines, so the data URI sent to the server contains
        // newline characters.
        return "data:image/jpeg;base64," + Base64.encodeToString(src, Base64.DEFAULT);
    }
}
