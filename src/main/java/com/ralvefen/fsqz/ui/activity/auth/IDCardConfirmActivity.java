/*
 * Shows the details parsed from the uploaded ID card and runs the face check that completes
 * verification. Confirm triggers a network check with a device UUID, and on success the camera
 * permission is requested and the liveness page opens. Its result is parsed as JSON and a sound
 * plays; on success the best frame is sent to verifyLive. A live result then drives verifyFace
 * with the card fields, the live photo URL and the token. Full success finishes both auth pages,
 * and either retake image simply closes this page.
 */
package com.ralvefen.fsqz.ui.activity.auth;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.megvii.livenesslib.LivenessActivity;
import com.megvii.livenesslib.util.ConUtil;
import com.ralvefen.fsqz.R;
import com.ralvefen.fsqz.model.IDCardLiveRes;
import com.ralvefen.fsqz.model.IDCardResponse;
import com.ralvefen.fsqz.ui.base.BaseActivity;
import com.ralvefen.fsqz.ui.listener.PermissionListener;
import com.ralvefen.fsqz.ui.presenter.IDCardConfirmPresenter;
import com.ralvefen.fsqz.ui.view.IDCardConfirmView;
import com.ralvefen.fsqz.utils.UIUtils;
import com.ralvefen.fsqz.utils.glide.GlideUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IDCardConfirmActivity extends BaseActivity<IDCardConfirmPresenter> implements IDCardConfirmView {

    /**
     * Request code of the liveness page, used in requestCameraPerm and checked in
     * onActivityResult.
     */
    private final static int PAGE_INTO_LIVENESS = 100;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_card)
    TextView mTvCard;
    @Bind(R.id.tv_issued)
    TextView mTvIssued;
    @Bind(R.id.tv_valid_date)
    TextView mTvValidDate;
    @Bind(R.id.iv_front_remake)
    ImageView mIvFrontRemake;
    @Bind(R.id.iv_back_remake)
    ImageView mIvBackRemake;

    /**
     * Response passed from the upload page; initData and onVerifyLiveSuccess both read its front
     * and back info.
     */
    private IDCardResponse mIdCardRes;
    /**
     * Created on first playback and reused afterwards. It is reset before each sound and released
     * when the page is destroyed.
     */
    private MediaPlayer mMediaPlayer = null;
    /**
     * Name and number cached from the front side for the verifyLive call.
     */
    private String mName;
    private String mNumber;
    /**
     * Token from the caller, passed on to verifyFace.
     */
    private String mToken;

    @Override
    protected IDCardConfirmPresenter createPresenter() {
        return new IDCardConfirmPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_confirm_id_info;
    }

    @Override
    public void initView() {
        super.initView();
        mToken = getIntent().getStringExtra("token");
    }

    @Override
    public void initData() {
        super.initData();

        // Requires the IDCard_Data extra with front and back info present; a null extra or a null
        // info object throws on the lines below.
        mIdCardRes = (IDCardResponse) getIntent().getSerializableExtra("IDCard_Data");

        mName = mIdCardRes.front.info.getName();
        mNumber = mIdCardRes.front.info.getId_card();

        mTvName.setText(mName);
        mTvCard.setText(mNumber);
        mTvIssued.setText(mIdCardRes.back.info.getIssued_by());
        mTvValidDate.setText(mIdCardRes.back.info.getValid_date());
        // 加载身份证正反面图片
        GlideUtils.load(this, mIdCardRes.front.info.getId_card_img1(), mIvFrontRemake, R.mipmap.ic_front_remak);
        GlideUtils.load(this, mIdCardRes.back.info.getId_card_img2(), mIvBackRemake, R.mipmap.ic_back_remake);
    }

    @OnClick({R.id.btn_confirm,  R.id.iv_front_remake, R.id.iv_back_remake})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // 确定
                String uuid = ConUtil.getUUIDString(this);
                // The presenter answers the network check through onAuthStateSuccess or
                // onAuthStateFail.
                mPresenter.checkNetWork(this, uuid);

                break;


            case R.id.iv_front_remake:
                // 重拍正面
            case R.id.iv_back_remake:
                // 重拍背面
                finish();
                break;
        }
    }

    private void requestCameraPerm() {
        requestRuntimePermission(new String[]{Manifest.permission.CAMERA}, new PermissionListener() {
            @Override
            public void onGranted() {
                // Started for a result so that onActivityResult can match PAGE_INTO_LIVENESS.
                startActivityForResult(new Intent(IDCardConfirmActivity.this, LivenessActivity.class), PAGE_INTO_LIVENESS);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                UIUtils.showToast(getString(R.string.camera_permission_deny));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player exists only if a sound has been played.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PAGE_INTO_LIVENESS && resultCode == RESULT_OK) {
            // The result extra is a JSON string with resultcode and result fields; invalid JSON or
            // a missing field jumps to the catch block.
            String resStr = data.getStringExtra("result");
            int resID;
            try {
                JSONObject resJson = new JSONObject(resStr);
                resID = resJson.getInt("resultcode");
                // The sound plays before the result text is checked, so it plays on both outcomes.
                checkID(resID);
                String result = resJson.getString("result");
                // Success is decided by comparing the result text with the verify_success string,
                // not by resultcode.
                boolean isSuccess = getString(R.string.verify_success).equals(result);
                if (isSuccess) {
                    String delta = data.getStringExtra("delta");
                    // The images extra is read as a map from name to bytes, and only the
                    // image_best entry is sent.
                    Map<String, byte[]> images = (Map<String, byte[]>) data.getSerializableExtra("images");

                    byte[] image_best = images.get("image_best");
                    // The reply arrives in onVerifyLiveSuccess or onVerifyLiveFail.
                    mPresenter.verifyLive(mName, mNumber, delta, image_best);

                } else {
                    // 验证失败 显示弹窗
                    showErrorTipDialog(result);
                    //1.5s后
                    UIUtils.postTaskDelay(() -> {
                        // 关闭弹窗页面
                        dismissLoading();
                    }, 1500);
                }

            } catch (JSONException e) {
                // A parse error shows a retry toast, and no request is sent.
                e.printStackTrace();
                // 检测失败
                UIUtils.showToast(R.string.check_fail_to_retry);

            }
        }
    }


    private void checkID(int resID) {
        // resID is compared with string resource ids. Only a match with verify_success plays the
        // success sound; every other value, including the unmatched ones, plays the failure sound.
        if (resID == R.string.verify_success) {
            doPlay(R.raw.meglive_success);

        } else if (resID == R.string.liveness_detection_failed_not_video) {
            doPlay(R.raw.meglive_failed);
        } else if (resID == R.string.liveness_detection_failed_timeout) {
            doPlay(R.raw.meglive_failed);

        } else if (resID == R.string.liveness_detection_failed) {
            doPlay(R.raw.meglive_failed);
        } else {
            doPlay(R.raw.meglive_failed);
        }
    }

    private void doPlay(int rawId) {
        // Created on first use and kept for later sounds.
        if (null == mMediaPlayer) {
            mMediaPlayer = new MediaPlayer();
        }
        // reset returns a reused player to the idle state, which setDataSource requires.
        mMediaPlayer.reset();
        try {
            AssetFileDescriptor assetFileDescriptor = this.getResources().openRawResourceFd(rawId);
            mMediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            // MediaPlayer allows the descriptor to be closed once setDataSource returns.
            assetFileDescriptor.close();
            // prepare is synchronous, so start can follow directly.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showLoading(String tip) {
        showLoadingTipDialog(tip);
    }

    @Override
    public void dismissLoading() {
        dismissTipDialog();
    }

    @Override
    public void onAuthStateSuccess() {
        // The network check passed, so the face check begins with the camera permission request.
        requestCameraPerm();
    }

    @Override
    public void onAuthStateFail() {
        UIUtils.showToast(R.string.network_fail_to_check_network);
    }

    @Override
    public void onVerifyLiveSuccess(IDCardLiveRes res) {

        // Front fields, back fields and the live result are combined into one verifyFace call
        // together with the token.
        String idCard = mIdCardRes.front.info.getId_card();
        String race = mIdCardRes.front.info.getRace();
        String sex = mIdCardRes.front.info.getSex();
        String name = mIdCardRes.front.info.getName();
        String address = mIdCardRes.front.info.getIdcard_address();
        String imgFront = mIdCardRes.front.info.getId_card_img1();
        String birthday = mIdCardRes.front.info.getBirthday();

        String imgBack = mIdCardRes.back.info.getId_card_img2();
        String issuedBy = mIdCardRes.back.info.getIssued_by();
        String validDate = mIdCardRes.back.info.getValid_date();

        String livingPhotoUrl = res.living_photo_url;
        String mongores = res.mongores;

        // The reply arrives in onVerifyFaceSuc or onVerifyFaceFail.
        mPresenter.verifyFace(idCard, race, sex, name, birthday, address, imgFront, imgBack, issuedBy, validDate, livingPhotoUrl, mongores, mToken);
    }

    @Override
    public void onVerifyLiveFail(String error) {
        // 验证失败 显示弹窗
        showErrorTipDialog(error);
        //1.5s后
        UIUtils.postTaskDelay(() -> {
            // 关闭弹窗页面
            dismissLoading();
        }, 1500);
    }

    @Override
    public void onVerifyFaceSuc() {
        showSuccessTipDialog(getString(R.string.verify_success));
        UIUtils.postTaskDelay(() -> {
            dismissLoading();
            // Finishes every upload and confirm page held in mActivities, including this one,
            // which ends the flow.
            for (Activity activity : mActivities) {
                // 结束掉 IDCardAuthActivity 和 IDCardConfirmActivity
                if (activity instanceof IDCardAuthActivity) {
                    activity.finish();
                } else if (activity instanceof IDCardConfirmActivity) {
                    activity.finish();
                }

            }
        }, 1000);
    }

    /**
     * The error dialog closes after 1000 ms, sooner than the 1500 ms used for liveness failures.
     */
    @Override
    public void onVerifyFaceFail(String error) {
        // 验证失败 显示弹窗
        showErrorTipDialog(error);
        //1s后
        UIUtils.postTaskDelay(() -> {
            // 关闭弹窗页面
            dismissLoading();
        }, 1000);
    }
}
