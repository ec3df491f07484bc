/*
 * Startup screen that shows a build-specific background, checks the app version and then moves on.
 * Without network it waits STAY_TIME and enters. With network it records the start time and asks
 * the presenter to check the version, whose success or failure callback returns here. A differing
 * server version shows an update dialog that leads only to the download link. Otherwise
 * stayEnoughTime pads the wait to STAY_TIME before enterHome opens the guide or main screen and
 * finishes this one.
 */
package com.ralvefen.fsqz.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.ralvefen.fsqz.BuildConfig;
import com.ralvefen.fsqz.R;
import com.ralvefen.fsqz.app.ApiConstant;
import com.ralvefen.fsqz.model.entity.AppConfig;
import com.ralvefen.fsqz.ui.base.BaseActivity;
import com.ralvefen.fsqz.ui.presenter.CheckViewPresenter;
import com.ralvefen.fsqz.ui.view.CheckVersionView;
import com.ralvefen.fsqz.utils.NetWorkUtils;
import com.ralvefen.fsqz.utils.PreUtils;
import com.ralvefen.fsqz.utils.StringUtils;
import com.ralvefen.fsqz.utils.UIUtils;

/**************
 * 类描述：启动页
 *************/
public class SplashActivity extends BaseActivity<CheckViewPresenter> implements CheckVersionView {
    //启动页时间
    private static final int STAY_TIME = 3000;
    @Bind(R.id.fl_root)
    FrameLayout mFlRoot;
    /**
     * Set only when a version check starts; stayEnoughTime measures from it on the callback path.
     */
    private long mStartTime;

    @Override
    protected CheckViewPresenter createPresenter() {
        return new CheckViewPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        // APP_TYPE selects the splash image, and any value other than the three listed types falls
        // back to the last image.
        if (BuildConfig.APP_TYPE == ApiConstant.TYPE_FS) {
            mFlRoot.setBackground(getResources()
                    .getDrawable(R.mipmap.img_splash_fs));
        } else if (BuildConfig.APP_TYPE == ApiConstant.TYPE_HX) {
            mFlRoot.setBackground(getResources()
                    .getDrawable(R.mipmap.img_splash_hx));
        } else if (BuildConfig.APP_TYPE == ApiConstant.TYPE_BB) {
            mFlRoot.setBackground(getResources()
                    .getDrawable(R.mipmap.img_splash_bb));
        } else {
            mFlRoot.setBackground(getResources()
                    .getDrawable(R.mipmap.img_splash_mm));
        }
    }

    @Override
    public void initData() {
        super.initData();
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            // Offline there is no version check, so the full STAY_TIME is waited before entering.
            UIUtils.postTaskDelay(this::enterHome, STAY_TIME);
        } else {
            mStartTime = System.currentTimeMillis();
            mPresenter.checkVersion();
        }
    }

    /**
     * 启动页要显示足够的时间再进入APP
     */
    private void stayEnoughTime() {
        long endTime = System.currentTimeMillis();
        long timeUsed = endTime - mStartTime;

        // Example: a check taking 1200 ms leaves an 1800 ms delay, and one taking 3500 ms enters
        // at once. The remainder is below 3000 here, so the int cast cannot overflow.
        if (timeUsed < STAY_TIME) {
            UIUtils.postTaskDelay(this::enterHome, (int) (STAY_TIME - timeUsed));
        } else {
            enterHome();
        }
    }

    /**
     * 进入主页面，如果引导页还没显示过，就进入引导页
     */
    private void enterHome() {
        // The flag defaults to false, so a first launch goes to the guide screen.
        boolean hadShowed = PreUtils.getBoolean("isGuidePageShowed", false);
        if (hadShowed) {
            startActivity(new Intent(this, MainCopyActivity.class));
        } else {
            startActivity(new Intent(this, GuideActivity.class));
        }
        finish();
    }

    /**
     * 显示升级的Dialog
     *
     * @param version     最新版本
     * @param downloadUrl 更新地址
     * @param updateLog   更新日志
     */
    public void showUpdateDialog(String version, final String downloadUrl, String updateLog) {
        // A callback may arrive after the activity began finishing; the dialog is then skipped,
        // and nothing further happens on this path.
        if (!isFinishing()) {
            AlertDialog updateDialog = new AlertDialog.Builder(SplashActivity.this)
                    .setTitle(getString(R.string.discovery_new_version))
                    .setPositiveButton("立即更新", (dialogInterface, i) -> {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(downloadUrl);
                        intent.setData(content_url);
                        startActivity(intent);
                        SplashActivity.this.finish();
                    })
                    .setMessage(updateLog).create();
            // With cancelling blocked and no other button, the only way out is the update button,
            // which opens the link and finishes without calling enterHome.
            updateDialog.setCancelable(false);
            updateDialog.setCanceledOnTouchOutside(false);
            updateDialog.show();
        }
    }

    //------- 后台接口反馈

    @Override
    public void checkVersionSuccess(AppConfig appConfig) {
        if (appConfig != null) {
            String localVersion = StringUtils.getLocalVersion(this);
            // The two score bounds are saved before the version comparison, so they are stored
            // whether or not the dialog appears.
            PreUtils.putString("MIN_ZHIMA_SORC", appConfig.MIN_ZHIMA_SORC);
            PreUtils.putString("MAX_ZHIMA_SORC", appConfig.MAX_ZHIMA_SORC);

            // The versions are compared as plain strings, so any difference shows the dialog, and
            // an empty local version skips it.
            if (!TextUtils.isEmpty(localVersion) && !localVersion.equals(appConfig.APP_VERSION)) {
                //如果找到新版本，提示
                showUpdateDialog(appConfig.APP_VERSION, appConfig.APP_DOWNLOAD_URL, appConfig.APP_UPDATE_LOG);
            } else {
                //如果就是当前版本，停留足够的时间再进入APP
                stayEnoughTime();
            }
        } else {
            stayEnoughTime();
        }
    }

    @Override
    public void checkVersionFailed() {
        // A failed check still lets the user in after the normal wait.
        stayEnoughTime();
    }
}
