/*
 * Lets the user photograph the front and back of an ID card and upload both images. On start it
 * shows a loading state and asks the presenter to check the network with the device UUID: success
 * shows the content, and failure shows a retry view. Tapping a card image requests the camera
 * permission and opens the scan page for that side. onActivityResult then stores the returned
 * bytes and previews them. The next button submits both images with the token, and on success the
 * confirm page opens with the parsed response.
 */
package com.ralvefen.fsqz.ui.activity.auth;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.megvii.idcardlib.IDCardScanActivity;
import com.megvii.idcardlib.util.Util;
import com.ralvefen.fsqz.R;
import com.ralvefen.fsqz.model.IDCardResponse;
import com.ralvefen.fsqz.ui.base.BaseActivity;
import com.ralvefen.fsqz.ui.listener.PermissionListener;
import com.ralvefen.fsqz.ui.presenter.IDCardAuthPresenter;
import com.ralvefen.fsqz.ui.view.IDCardView;
import com.ralvefen.fsqz.utils.UIUtils;

import java.util.List;

public class IDCardAuthActivity extends BaseActivity<IDCardAuthPresenter> implements IDCardView {

    /**
     * Request code that onActivityResult checks to recognise the scan page's result.
     */
    private static final int INTO_IDCARDSCAN_PAGE = 100;
    @Bind(R.id.root_view)
    View mRootView;
    @Bind(R.id.iv_front)
    ImageView mIvFront;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.btn_next)
    Button mBtnNext;

    /**
     * Image bytes returned by the scan page, one field per side. Each is null until that side has
     * been scanned, and submitImg receives both.
     */
    private byte[] mImgFront, mImgBack;
    private String mToken;
    private String mUUid;
    /**
     * Becomes true once the network check succeeds; while it is true, the retry listener does
     * nothing.
     */
    private boolean mAuthState = false;

    @Override
    protected IDCardAuthPresenter createPresenter() {
        return new IDCardAuthPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_id_card_auth;
    }

    @Override
    public boolean hasStateView() {
        return true;
    }

    @Override
    public View getStateViewRoot() {
        return mRootView;
    }

    @Override
    public void initView() {
        super.initView();
        // Token supplied by the caller, forwarded to submitImg and to the confirm page.
        mToken = getIntent().getStringExtra("token");
        mBtnNext.setEnabled(true);
        mUUid = Util.getUUIDString(this);
    }

    @Override
    public void initData() {
        super.initData();
        mStateView.showLoading();
        mPresenter.checkNetWork(this, mUUid);
    }


    @Override
    public void initListener() {
        super.initListener();
        // Retries only while the last check has not succeeded, showing the loading view again
        // before the request.
        mStateView.setOnRetryClickListener(() -> {
            if (!mAuthState) {
                mStateView.showLoading();
                mPresenter.checkNetWork(this, mUUid);
            }
        });
    }


    @OnClick({R.id.iv_front, R.id.iv_back, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_front:
                // 正面
                showLoading(getString(R.string.start_service));
                // Passes 0 for the front and 1 for the back. onActivityResult reads a side extra
                // from the result and treats 0 as front and any other value as back.
                enterNextPage(0);
                break;
            case R.id.iv_back:
                // 背面
                showLoading(getString(R.string.start_service));
                enterNextPage(1);
                break;
            // The presenter's reply arrives through onSubmitSuccess or onSubmitFail.
            case R.id.btn_next:
                // 下一页
                mPresenter.submitImg(mImgFront, mImgBack, mToken);
                break;
        }
    }

    /*
     * 进入下一页
     */
    private void enterNextPage(final int side) {
        // The scan page needs the camera, so it opens only after the permission is granted. On
        // denial, the loading dialog closes and a toast is shown.
        requestRuntimePermission(new String[]{Manifest.permission.CAMERA}, new PermissionListener() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(IDCardAuthActivity.this, IDCardScanActivity.class);
                intent.putExtra("side", side);
                intent.putExtra("isvertical", false);
                startActivityForResult(intent, INTO_IDCARDSCAN_PAGE);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                dismissLoading();
                UIUtils.showToast(getString(R.string.camera_permission_deny));
            }
        });
    }

    /**
     * 处理身份证扫描页返回的图片
     *
     * @param requestCode 请求码
     * @param resultCode  返回结果
     * @param data        结果携带数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes the loading dialog opened on tap for every result: success, cancellation, or
        // another request code.
        dismissLoading();
        if (requestCode == INTO_IDCARDSCAN_PAGE && resultCode == Activity.RESULT_OK) {
            int side = data.getIntExtra("side", 0);

            byte[] imgData = data.getByteArrayExtra("idcardImg");
            // Any side value other than 0 counts as the back.
            if (side == 0) {
                //正面
                mImgFront = imgData;
                setImgBitmap(mIvFront, imgData);
            } else {
                // 背面
                mImgBack = imgData;
                setImgBitmap(mIvBack, imgData);
            }
        }
    }

    /**
     * 将byte[] 转成bitmap
     *
     * @param imgByte
     */
    private void setImgBitmap(ImageView imageView, byte[] imgByte) {
        // 如果正反面数据都存在，则将按钮置为可以点击
        mBtnNext.setEnabled(mImgBack != null && mImgFront != null);
        // The caller assigns this side's field before calling, so the enabled check above already
        // sees the new image. decodeByteArray returns null for bytes it cannot decode, which
        // leaves the view without a bitmap.
        Bitmap bitmap = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);
        imageView.setImageBitmap(bitmap);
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
        // Posted to the UI thread because it touches views and the flag that the retry listener
        // reads.
        runOnUiThread(() -> {
            mAuthState = true;
            mStateView.showContent();
        });
    }

    @Override
    public void onAuthStateFail() {
        runOnUiThread(() -> {
            mAuthState = false;
            mStateView.showRetry();
            showErrorTipDialog(getString(R.string.network_fail_to_check_network));
            // The error dialog closes itself after 1500 ms, while the retry view stays visible.
            UIUtils.postTaskDelay(() -> {
                dismissTipDialog();
            }, 1500);
        });
    }

    @Override
    public void onSubmitSuccess(IDCardResponse response) {
        showSuccessTipDialog(getString(R.string.upload_success));
        // After 1000 ms the success dialog closes and the confirm page opens, carrying the
        // response and the token.
        UIUtils.postTaskDelay(() -> {
            dismissLoading();
            Intent intent = new Intent(this, IDCardConfirmActivity.class);
            intent.putExtra("IDCard_Data", response);
            intent.putExtra("token", mToken);
            startActivity(intent);
            // 结束掉已打开的 IDCardConfirmActivity
            for (Activity activity : mActivities) {
                // Finishes every IDCardConfirmActivity held in mActivities, which comes from the
                // base activity.
                if (activity instanceof IDCardConfirmActivity) {
                    activity.finish();
                }
            }
        }, 1000);
    }

    @Override
    public void onSubmitFail(String error) {
        // The error text is shown as given, and the stored images are kept so the user can submit
        // again.
        UIUtils.showToast(error);
    }
}
