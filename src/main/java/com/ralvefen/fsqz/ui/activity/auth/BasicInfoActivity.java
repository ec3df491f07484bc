/*
 * Loads, edits and submits a user's basic profile, fills in the user's city from location, and
 * lets the user pick and upload two images. initView asks for location permission and then listens
 * for GPS and network fixes. While mCity is empty, each fix is reverse-geocoded on a worker thread
 * and the city text fills mCity and mLayoutLocation; once mCity is set, the next fix stops
 * listening. initData loads stored info for the token, which getBasicSuc writes into the form and
 * the two image URL fields, uploads replace those URLs, and the confirm button sends everything to
 * the presenter.
 */
package com.ralvefen.fsqz.ui.activity.auth;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralvefen.fsqz.R;
import com.ralvefen.fsqz.model.entity.BasicInfo;
import com.ralvefen.fsqz.ui.base.BaseActivity;
import com.ralvefen.fsqz.ui.listener.PermissionListener;
import com.ralvefen.fsqz.ui.presenter.BasicInfoPresenter;
import com.ralvefen.fsqz.ui.view.BasicInfoView;
import com.ralvefen.fsqz.ui.weight.LeftTxtEditView;
import com.ralvefen.fsqz.utils.PhotoUtils;
import com.ralvefen.fsqz.utils.UIUtils;
import com.ralvefen.fsqz.utils.glide.GlideUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.socks.library.KLog;

import java.util.List;
import java.util.Locale;

/**
 * 基本信息页
 */
public class BasicInfoActivity extends BaseActivity<BasicInfoPresenter> implements BasicInfoView {

    /**
     * Request codes handed to the album picker and checked again in onActivityResult to tell which
     * image slot a result belongs to.
     */
    private static final int ZMF_REQUEST_CODE = 10001;
    private static final int FM_REQUEST_CODE = 10002;

    @Bind(R.id.layout_location)
    LeftTxtEditView mLayoutLocation;
    @Bind(R.id.layout_address)
    LeftTxtEditView mLayoutAddress;
    @Bind(R.id.layout_wx)
    LeftTxtEditView mLayoutWx;
    @Bind(R.id.layout_name)
    LeftTxtEditView mLayoutName;
    @Bind(R.id.layout_age)
    LeftTxtEditView mLayoutAge;
    @Bind(R.id.layout_company)
    LeftTxtEditView mLayoutCompany;
    @Bind(R.id.layout_position)
    LeftTxtEditView mLayoutPosition;
    @Bind(R.id.layout_zmf)
    LeftTxtEditView mLayoutZmf;
    @Bind(R.id.tv_fxr)
    TextView mTvFxr;
    @Bind(R.id.layout_ysr)
    LeftTxtEditView mLayoutYsr;
    @Bind(R.id.iv_zmf)
    ImageView mIvZmf;
    @Bind(R.id.iv_fm)
    ImageView mIvFm;
    @Bind(R.id.btn_confirm)
    Button mBtnConfirm;
    @Bind(R.id.root_view)
    LinearLayout mRootView;

    /**
     * Token from the launching intent; it is sent with both the load request and the submit.
     */
    private String mToken;
    private LocationManager mLocationManager;
    private LocationListener mLocationListener;
    /**
     * Server URLs of the two images, taken from loaded info or from uploads and sent on submit;
     * null until one of those arrives.
     */
    private String mFmUrl;
    private String mZmfUrl;
    /**
     * Empty until the first geocoding result; while it is empty every fix is geocoded again, and
     * once it is set the next fix unregisters the listener.
     */
    private String mCity;


    @Override
    protected BasicInfoPresenter createPresenter() {
        return new BasicInfoPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_basic_info;
    }

    @Override
    public void initView() {
        super.initView();
        // Location work starts only from onGranted; onDenied does nothing, so no listener is
        // registered and the location row keeps its layout text.
        requestRuntimePermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onGranted() {
                mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                // The GPS check only shows a dialog and does not block, so both providers are
                // registered below whether GPS is on or not.
                isOpenGPS();
                mLocationListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        if (TextUtils.isEmpty(mCity)) {
                            updateLocalInfo(location);
                        } else {
                            removeLocationManager();
                        }
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {

                    }

                    @Override
                    public void onProviderEnabled(String provider) {

                    }

                    @Override
                    public void onProviderDisabled(String provider) {

                    }
                };
                // A minimum time and distance of zero pass every fix to the listener. The same
                // listener instance is registered for both providers, so a single removeUpdates
                // call stops both.
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
                        mLocationListener);
                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0,
                        mLocationListener);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        showLoading("加载中");
        mToken = getIntent().getStringExtra("token");
        // The loading dialog shown above is closed by getBasicSuc or getBasicFail, whichever the
        // presenter calls.
        mPresenter.getBasicInfo(mToken);
    }

    /**
     * Asks for storage and camera permission, then opens the single-image album picker, whose
     * result comes back to onActivityResult under requestCode.
     */
    private void openPhoto(final int requestCode) {
        requestRuntimePermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new PermissionListener() {
            @Override
            public void onGranted() {
                PhotoUtils.openAlbumSingle(BasicInfoActivity.this, false, false, requestCode);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                // Shows one toast per denied permission, so denying both storage permissions shows
                // the storage message twice.
                for (String permission : deniedPermissions) {
                    switch (permission) {
                        case Manifest.permission.READ_EXTERNAL_STORAGE:
                        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                            UIUtils.showToast(getString(R.string.sd_permission_deny));
                            break;
                        case Manifest.permission.CAMERA:
                            UIUtils.showToast(getString(R.string.camera_permission_deny));
                            break;
                    }
                }
            }
        });
    }

    @OnClick({R.id.iv_fm_camera, R.id.iv_fm, R.id.iv_zmf, R.id.iv_zmf_camera, R.id.layout_fxr, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_zmf:
            case R.id.iv_zmf_camera:
                openPhoto(ZMF_REQUEST_CODE);
                break;
            case R.id.iv_fm_camera:
            case R.id.iv_fm:
                openPhoto(FM_REQUEST_CODE);
                break;
            case R.id.layout_fxr:
                // A bottom sheet listing the values 1 to 30. The tag of the tapped item becomes
                // mTvFxr's text, which confirm later sends as payDay.
                final QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(mContext);
                builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        dialog.dismiss();
                        mTvFxr.setText(tag);
                    }
                });
                for (int i = 1; i <= 30; i++) {
                    builder.addItem(i + "");
                }
                builder.build().show();
                break;
            case R.id.btn_confirm:
                // Fields are read as displayed at click time and passed in this order to submit,
                // together with mCity, both image URLs and mToken, any of which can still be null.
                String address = mLayoutAddress.getRightTxt();
                String company = mLayoutCompany.getRightTxt();
                String job = mLayoutPosition.getRightTxt();
                String mon_income = mLayoutYsr.getRightTxt();
                String payDay = mTvFxr.getText().toString();
                String wechatId = mLayoutWx.getRightTxt();
                String zmf = mLayoutZmf.getRightTxt();
                String name = mLayoutName.getRightTxt();
                String age = mLayoutAge.getRightTxt();
                mPresenter.submit(address, mCity, company, job, mon_income, mFmUrl, payDay, mToken, wechatId, mZmfUrl, zmf, name, age);
                break;
        }
    }

    private void isOpenGPS() {
        // Only the GPS provider is checked; if it is off, a dialog offers to open the system
        // location settings.
        if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle("请打开GPS连接")
                    .setMessage("为了获取定位服务，请先打开GPS")
                    .setPositiveButton("设置", (dialog, which) -> {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 0);
                    }).create();
            // Not cancelable by touch outside or by the plain back handling, so the key listener
            // below decides what back does.
            alertDialog.setCancelable(false);
            alertDialog.setOnKeyListener((dialog, keyCode, event) -> {
                // The first back press closes the dialog and the page. Repeated back events and all
                // other keys are consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getRepeatCount() == 0) {
                        dialog.dismiss();
                        finish();
                        // Returning false after finish leaves the back event unconsumed.
                        return false;
                    }
                }
                return true;
            });
            alertDialog.show();
        }
    }

    private void updateLocalInfo(final Location location) {
        // getFromLocation can block, so geocoding runs off the main thread and only the view
        // update is posted back with runOnUiThread.
        new Thread(() -> {
            final List<Address> addresses = getAddress(location);
            if (null != addresses) {
                runOnUiThread(() -> {
                    // Each address overwrites mCity; getAddress asks for at most one result, so
                    // this loop runs zero times or once.
                    for (Address address : addresses) {
                        KLog.e("地址--------", address.toString());
                        String admin = address.getAdminArea();
                        String locality = address.getLocality();
                        // City text joins province-level and city-level names, e.g. "广东省" + "深圳市"
                        // gives "广东省深圳市"; a missing name adds nothing.
                        mCity = (admin == null ? "" : admin) + (locality == null ? "" : locality);
                        mLayoutLocation.setRightTxt(mCity);
                    }
                });
            }
        }).start();
    }

    /**
     * Returns null when location is null or the geocoder throws, and otherwise the list from
     * getFromLocation, which may be empty; updateLocalInfo checks only for null.
     */
    private List<Address> getAddress(Location location) {
        List<Address> lstAddress = null;
        if (null != location) {
            final double latitude = location.getLatitude();
            final double longitude = location.getLongitude();

            try {
                Geocoder geocoder = new Geocoder(this, Locale.getDefault());
                lstAddress = geocoder.getFromLocation(latitude, longitude, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return lstAddress;
    }

    /**
     * The null checks let this run again from onDestroy after the listener has already removed
     * itself from onLocationChanged.
     */
    @SuppressLint("MissingPermission")
    private void removeLocationManager() {
        if (mLocationManager != null) {
            // This must come before the listener reference is cleared, since removeUpdates needs
            // the same instance that was registered.
            mLocationManager.removeUpdates(mLocationListener);
            mLocationManager = null;
        }
        if (mLocationListener != null) {
            mLocationListener = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeLocationManager();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A result without an Intent is ignored, so no upload starts and the image URLs stay as
        // they were.
        if (null != intent) {
            List<LocalMedia> selectImgs = PictureSelector.obtainMultipleResult(intent);
            if (selectImgs.size() > 0) {
                // Only the first selected image is used, through its compressed file path.
                String path = selectImgs.get(0).getCompressPath();
                // Any request code other than ZMF_REQUEST_CODE takes the second branch. There the
                // picked image is shown at once, while the first slot's image appears only after
                // uploadImgSuccess.
                if (requestCode == ZMF_REQUEST_CODE) {
                    // The numbers 1 and 2 come back as type in uploadImgSuccess and pick which URL
                    // field is set.
                    mPresenter.uploadImg(path, 1);
                } else {
                    GlideUtils.load(this, path, mIvFm);
                    mPresenter.uploadImg(path, 2);
                }
            }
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
    public void getBasicSuc(BasicInfo info) {
        dismissLoading();
        mLayoutAddress.setRightTxt(info.address);
        mLayoutCompany.setRightTxt(info.company);
        mLayoutPosition.setRightTxt(info.job);
        mLayoutYsr.setRightTxt(info.mon_income);
        mTvFxr.setText(info.payday);
        mLayoutWx.setRightTxt(info.wechat_id);
        mLayoutZmf.setRightTxt(info.zmf);
        mFmUrl = info.negative_img;
        mZmfUrl = info.zhima;
        // A stored non-empty name is shown and locked against editing; otherwise the name field
        // keeps its text and stays editable.
        if (!TextUtils.isEmpty(info.name)) {
            mLayoutName.setRightTxt(info.name);
            mLayoutName.setRightEnable(false);
        }
        mLayoutAge.setRightTxt(info.age);
        GlideUtils.load(this, mZmfUrl, mIvZmf);
        GlideUtils.load(this, mFmUrl, mIvFm);
    }

    @Override
    public void getBasicFail() {
        dismissLoading();
    }

    @Override
    public void uploadImgSuccess(String url, int type) {
        if (type == 1) {
            mZmfUrl = url;
            GlideUtils.load(BasicInfoActivity.this, mZmfUrl, mIvZmf);
        } else {
            mFmUrl = url;
            GlideUtils.load(BasicInfoActivity.this, mFmUrl, mIvFm);
        }
    }

    @Override
    public void onSubmitSuccess() {
        showSuccessTipDialog(getString(R.string.auth_success));
        // Keeps the success dialog up for 1500 ms, then closes the dialog and the page.
        UIUtils.postTaskDelay(() -> {
            dismissTipDialog();
            finish();
        }, 1500);
    }

    @Override
    public void onSubmitFail(String error) {
        UIUtils.showToast(error);
    }

}
