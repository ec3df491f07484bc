/*
 * Checks and submits the user's basic profile and uploads the screenshots it needs, reporting each
 * result to a BasicInfoView. uploadImg sends one picture as a base64 data URI and returns the
 * server's string with the caller's type tag. getBasicInfo loads stored data without a loading
 * dialog. submit checks the fields in a fixed order, shows a toast for the first problem and stops
 * there. Only when every check passes does it build the form map and post it.
 */
package com.ralvefen.fsqz.ui.presenter;

import android.text.TextUtils;

import com.ralvefen.fsqz.R;
import com.ralvefen.fsqz.model.BaseResponse;
import com.ralvefen.fsqz.model.entity.BasicInfo;
import com.ralvefen.fsqz.ui.base.BasePresenter;
import com.ralvefen.fsqz.ui.view.BasicInfoView;
import com.ralvefen.fsqz.utils.PhotoUtils;
import com.ralvefen.fsqz.utils.PreUtils;
import com.ralvefen.fsqz.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * Description
 * 提交用户基础信息Presenter
 */
public class BasicInfoPresenter extends BasePresenter<BasicInfoView> {

    public BasicInfoPresenter(BasicInfoView view) {
        super(view);
    }


    /**
     * 上传图片
     *
     * @param filePath 图片路径
     * @param type     图片类型，上传成功后回传给视图
     */
    public void uploadImg(String filePath, final int type) {
        // PhotoUtils encodes the file. The prefix on the next line turns the bare base64 text into
        // a JPEG data URI, which is what uploadBase64 receives.
        String base64img = PhotoUtils.imageToBase64(filePath);
        base64img = "data:image/jpeg;base64," + base64img;
        // The dialog is closed in both onNext and onError.
        mView.showLoading("上传图片中");
        this.addSubscription(mMainService.uploadBase64(base64img), new Subscriber<BaseResponse<String>>() {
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
            public void onNext(BaseResponse<String> res) {
                mView.dismissLoading();
                // Code 200 means success. Any other code carries a message in getError, and that
                // message is shown as the failure text.
                if (res.getCode() == 200) {
                    // type is passed back unchanged, so the view can tell which picture the
                    // returned string belongs to.
                    mView.uploadImgSuccess(res.getData(), type);
                } else {
                    mView.onSubmitFail(res.getError());
                }
            }
        });
    }

    /**
     * 获取用户基础信息
     *
     * @param token 登录凭证
     */
    public void getBasicInfo(final String token) {
        this.addSubscription(mMainService.getMineInfo(token), new Subscriber<BaseResponse<BasicInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // A network error and a non-200 code both end here with no message.
                mView.getBasicFail();
            }

            @Override
            public void onNext(BaseResponse<BasicInfo> res) {
                if (res.getCode() == 200) {
                    mView.getBasicSuc(res.getData());
                } else {
                    mView.getBasicFail();
                }
            }
        });
    }

    /**
     * 提交基础信息
     *
     * @param address      居住地址
     * @param city         城市
     * @param company      单位
     * @param job          工作
     * @param income       月收入
     * @param negativeImg  支付宝负面截图
     * @param payday       发工资日
     * @param token        登录凭证
     * @param wechat       微信号
     * @param zhimaImg     芝麻分截图
     * @param zhimaSorce   芝麻分
     * @param name         姓名
     * @param age          年龄
     */
    public void submit(String address, String city, String company, String job,
                       String income, String negativeImg, String payday, String token,
                       String wechat, String zhimaImg, String zhimaSorce, String name, String age) {
        // Each check shows a toast and returns, so the user sees only the first problem. An empty
        // city gets a location-failure message rather than an input prompt.
        if (TextUtils.isEmpty(city)) {
            UIUtils.showToast("定位失败！请检测定位权限是否开启或等待定位成功");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            UIUtils.showToast("请输入居住地");
            return;
        }
        if (TextUtils.isEmpty(wechat)) {
            UIUtils.showToast("请输入微信号");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            UIUtils.showToast("请输入姓名");
            return;
        }
        // The pattern accepts one or more characters from U+4E00 to U+9FA5 or a literal dot. For
        // example, "张三" passes, but a name with a space or a Latin letter fails.
        String reg = "^[\\u4E00-\\u9FA5.]+$";
        if (!name.matches(reg)) {
            UIUtils.showToast("请输入中文姓名");
            return;
        }
        if (TextUtils.isEmpty(age)) {
            UIUtils.showToast("请输入年龄");
            return;
        }
        // age must parse as an int from 18 to 100 inclusive. "17" gets the out-of-range message,
        // while "1a" throws and gets the format message. The original string, not the parsed
        // value, is what gets sent.
        try {
            int _age = Integer.parseInt(age);
            if (_age < 18 || _age > 100) {
                UIUtils.showToast("年龄暂时不符合我们的申请标准");
                return;
            }
        } catch (Exception e) {
            UIUtils.showToast("请输入正确的年龄格式");
            return;
        }

        if (TextUtils.isEmpty(company)) {
            UIUtils.showToast("请输入公司名");
            return;
        }
        if (TextUtils.isEmpty(job)) {
            UIUtils.showToast("请输入职业");
            return;
        }
        if (TextUtils.isEmpty(zhimaSorce)) {
            UIUtils.showToast("请输入芝麻分");
            return;
        }
        // The bounds come from preferences and default to 550 and 900. With the defaults, 600
        // passes and 540 shows "芝麻分小于550!". The bounds are parsed inside the same try block, so a
        // stored bound that does not parse also leads to the score-format message.
        try {
            int zmf = Integer.parseInt(zhimaSorce);
            String min = PreUtils.getString("MIN_ZHIMA_SORC", "550");
            String max = PreUtils.getString("MAX_ZHIMA_SORC", "900");
            if (zmf < Integer.parseInt(min)) {
                UIUtils.showToast("芝麻分小于" + min + "!");
                return;
            }
            if (zmf > Integer.parseInt(max)) {
                UIUtils.showToast("芝麻分最大" + max + "!");
                return;
            }
        } catch (Exception e) {
            UIUtils.showToast("请输入正确的芝麻分格式");
            return;
        }
        if (TextUtils.isEmpty(payday)) {
            UIUtils.showToast("请输入发薪日");
            return;
        }
        // Values from 0 to 30 inclusive are accepted. Both 31 and non-numeric text get the same
        // message.
        try {
            int day = Integer.parseInt(payday);
            if (day < 0 || day > 30) {
                UIUtils.showToast("请输入正确的发薪日期");
                return;
            }
        } catch (Exception e) {
            UIUtils.showToast("请输入正确的发薪日期");
            return;
        }
        if (TextUtils.isEmpty(income)) {
            UIUtils.showToast("请输入月收入");
            return;
        }
        // Income has a floor of 100 and no upper bound. A value beyond int range fails to parse
        // and gets the format message.
        try {
            if (Integer.parseInt(income) < 100) {
                UIUtils.showToast("请输入正确的月收入");
                return;
            }
        } catch (Exception e) {
            UIUtils.showToast("请输入正确的月收入格式");
            return;
        }

        // Only emptiness is checked for the two screenshot fields. Their content is sent exactly
        // as given.
        if (TextUtils.isEmpty(zhimaImg)) {
            UIUtils.showToast("请上传芝麻分截图");
            return;
        }

        if (TextUtils.isEmpty(negativeImg)) {
            UIUtils.showToast("请上传支付宝负面截图");
            return;
        }
        // Some server keys differ from the parameter names: income is sent as mon_income, wechat
        // as wechat_id, zhimaImg as zhima and zhimaSorce as zmf. os is fixed at "1", and token is
        // sent without any check.
        Map<String, String> param = new HashMap<>();
        param.put("address", address);
        param.put("city", city);
        param.put("company", company);
        param.put("job", job);
        param.put("mon_income", income);
        param.put("negative_img", negativeImg);
        param.put("os", "1");
        param.put("payday", payday);
        param.put("token", token);
        param.put("wechat_id", wechat);
        param.put("zhima", zhimaImg);
        param.put("zmf", zhimaSorce);
        param.put("name", name);
        param.put("age", age);
        mView.showLoading(UIUtils.getString(R.string.upload_data));
        this.addSubscription(mMainService.setUserInfo(param), new Subscriber<BaseResponse<String>>() {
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
            public void onNext(BaseResponse<String> res) {
                mView.dismissLoading();
                // Success carries no data; only the code is read.
                if (res.getCode() == 200) {
                    mView.onSubmitSuccess();
                } else {
                    mView.onSubmitFail(res.getError());
                }
            }
        });
    }
}
