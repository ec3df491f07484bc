/*
 * Declares the app's HTTP endpoints as a Retrofit interface in which every call returns an RxJava
 * Observable of BaseResponse wrapping the typed payload, and no request is sent until that
 * Observable is subscribed. Retrofit resolves each relative @POST path against the base URL the
 * service is built with, so a base ending in /v2/ turns "register" into /v2/register. Methods
 * marked @FormUrlEncoded send their @Field or @FieldMap arguments as form fields. Three methods
 * take the session token as a plain form field: uploadIDCard, getHomeData and getMineInfo.
 */
package com.ralvefen.fsqz.api;

import com.ralvefen.fsqz.model.BaseResponse;
import com.ralvefen.fsqz.model.IDCardLiveRes;
import com.ralvefen.fsqz.model.IDCardResponse;
import com.ralvefen.fsqz.model.entity.AppConfig;
import com.ralvefen.fsqz.model.entity.Banner;
import com.ralvefen.fsqz.model.entity.BasicInfo;
import com.ralvefen.fsqz.model.entity.OverDown;
import com.ralvefen.fsqz.model.entity.UserInfo;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface MainService {

    //注册
    @FormUrlEncoded
    @POST("register")
    Observable<BaseResponse<UserInfo>> register(@Field("phone") String phone,
                                                @Field("password") String pwd,
                                                @Field("verify") String verify);

    //登录
    @FormUrlEncoded
    @POST("login")
    Observable<BaseResponse<UserInfo>> login(@Field("phone") String phone,
                                             @Field("password") String pwd);

    //发送注册短信验证码
    @FormUrlEncoded
    @POST("sendRegVerify")
    Observable<BaseResponse<String>> sendRegVerify(@Field("phone") String phone,
                                                   @Field("verify_img") String verify,
                                                   @Field("ss") String ss);

    //发送找回密码验证码
    @FormUrlEncoded
    @POST("sendFindVerify")
    Observable<BaseResponse<String>> sendFindVerify(@Field("phone") String phone,
                                                    @Field("verify_img") String verify,
                                                    @Field("ss") String ss);

    //发送语音验证码
    @FormUrlEncoded
    @POST("sendRegVoiceVerify")
    Observable<BaseResponse<String>> sendRegVoiceVerify(@Field("phone") String phone,
                                                        @Field("type") String type);

    //更新密码
    @FormUrlEncoded
    @POST("changPassword")
    Observable<BaseResponse<String>> changPassword(@Field("phone") String phone,
                                                   @Field("password") String newPassword,
                                                   @Field("verify") String vcode);

    //修改用户信息
    @FormUrlEncoded
    @POST("setUserInfo")
    Observable<BaseResponse<String>> setUserInfo(@FieldMap Map<String, String> param);

    //上传身份证照片
    @FormUrlEncoded
    @POST("ocr")
    Observable<BaseResponse<IDCardResponse>> uploadIDCard(@Field("img_front") String front,
                                                          @Field("img_back") String back,
                                                          @Field("channel") String channel,
                                                          @Field("token") String token);

    //上传人脸
    @FormUrlEncoded
    @POST("face")
    Observable<BaseResponse<String>> verifyFace(@FieldMap Map<String, String> param);

    //人脸验证
    @FormUrlEncoded
    @POST("v2verify")
    Observable<BaseResponse<IDCardLiveRes>> verifyLive(@Field("idcard_name") String idcard_name,
                                                        @Field("idcard_number") String idcard_number,
                                                        @Field("delta") String delta,
                                                        @Field("base64") String base64);

    //检查版本更新
    @POST("getAppConfigs")
    Observable<BaseResponse<AppConfig>> checkVersion();

    //首页信息
    @FormUrlEncoded
    @POST("overdow_day")
    Observable<BaseResponse<OverDown>> getHomeData(@Field("token") String token);

    //我的信息
    @FormUrlEncoded
    @POST("myinfo")
    Observable<BaseResponse<BasicInfo>> getMineInfo(@Field("token") String token);

    //上传Base64图片
    @FormUrlEncoded
    @POST("uploadBase64")
    Observable<BaseResponse<String>> uploadBase64(@Field("img") String base64);

    //获取Banner映射
    @POST("getLunbo")
    Observable<BaseResponse<List<Banner>>> getBanner();
}
