/*
 * Base for the app's activities. onCreate runs setup in a fixed order: presenter, layout,
 * ButterKnife binding, optional StateView, then initView, initData and initListener. That order
 * lets the hooks use bound views and the presenter. It also keeps a static list of live activities
 * for exitApp and shows at most one tip dialog. Runtime permission answers come back through
 * onRequestPermissionsResult to the stored PermissionListener.
 */
package com.ralvefen.fsqz.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.ralvefen.fsqz.ui.listener.PermissionListener;
import com.ralvefen.fsqz.ui.weight.StateView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Base of every screen: builds the presenter, sets the layout, binds the views, then calls
 * initView, initData and initListener.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    /**
     * Results arriving with another request code go to the superclass only.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Every activity that is created and not yet destroyed.
     */
    public static final List<Activity> mActivities = new LinkedList<>();

    protected Context mContext;
    /**
     * Null on screens whose createPresenter returns null, such as GuideActivity.
     */
    protected P mPresenter;
    /**
     * Set only when hasStateView returns true; null otherwise.
     */
    protected StateView mStateView;

    private AlertDialog mTipDialog;
    /**
     * Only the latest requestRuntimePermission call's listener is kept.
     */
    private PermissionListener mPermissionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivities.add(this);
        mPresenter = createPresenter();
        setContentView(provideContentViewId());
        // Binding must follow setContentView, because ButterKnife looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);
        if (hasStateView()) {
            // inject replaces getStateViewRoot's view in its parent with the wrapper, so that view
            // must already be in the layout.
            mStateView = StateView.inject(getStateViewRoot());
        }
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // From here on, exitApp no longer reaches this activity.
        mActivities.remove(this);
    }

    protected abstract P createPresenter();

    protected abstract int provideContentViewId();

    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    /**
     * A screen that answers true gets mStateView over getStateViewRoot().
     */
    public boolean hasStateView() {
        return false;
    }

    public View getStateViewRoot() {
        return null;
    }

    public void showLoadingTipDialog(String msg) {
        showTipDialog(msg);
    }

    public void showSuccessTipDialog(String msg) {
        showTipDialog(msg);
    }

    public void showErrorTipDialog(String msg) {
        showTipDialog(msg);
    }

    /**
     * Only one tip dialog shows at a time; a new one replaces the old.
     */
    private void showTipDialog(String msg) {
        dismissTipDialog();
        mTipDialog = new AlertDialog.Builder(this)
                .setMessage(msg)
                .create();
        mTipDialog.show();
    }

    public void dismissTipDialog() {
        if (mTipDialog != null) {
            mTipDialog.dismiss();
            mTipDialog = null;
        }
    }

    /**
     * Asks for the permissions not yet granted; the listener hears onGranted when all are granted,
     * else onDenied with those refused.
     */
    public void requestRuntimePermission(String[] permissions, PermissionListener listener) {
        // Stored first so that onRequestPermissionsResult can reach it when the system answers.
        mPermissionListener = listener;
        List<String> notGranted = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                notGranted.add(permission);
            }
        }
        // When everything is already granted, including an empty array, onGranted runs at once and
        // no system dialog shows.
        if (notGranted.isEmpty()) {
            listener.onGranted();
        } else {
            // Only the missing permissions are requested, so the result arrays cover just those.
            ActivityCompat.requestPermissions(this, notGranted.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE && mPermissionListener != null) {
            List<String> denied = new ArrayList<>();
            // Each permission whose result is not GRANTED is collected; e.g. with CAMERA granted
            // and READ_CONTACTS refused, onDenied gets only READ_CONTACTS.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            if (denied.isEmpty()) {
                mPermissionListener.onGranted();
            } else {
                mPermissionListener.onDenied(denied);
            }
        }
    }

    /**
     * Finishes every open activity.
     */
    public void exitApp() {
        // finish only schedules destruction; onDestroy removes each activity later, not during
        // this loop.
        for (Activity activity : mActivities) {
            activity.finish();
        }
    }
}
