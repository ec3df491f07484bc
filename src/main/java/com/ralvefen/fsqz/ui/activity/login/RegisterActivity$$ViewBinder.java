/*
 * Binds RegisterActivity's layout views to its fields and click handler through ButterKnife's
 * Finder, which looks up each id in the source and casts it to the field's type. bind fills nine
 * fields and puts debounced click listeners on iv_ver, btn_verify and btn_register. All three
 * listeners call the one onViewClicked method, which branches on the view id. unbind sets the nine
 * fields back to null. Every lookup is required, so bind must run after the layout with all these
 * ids has been inflated.
 */
package com.ralvefen.fsqz.ui.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvefen.fsqz.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView fails if the id is missing from source, and the quoted text names the
     * field or method in that error message.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
        target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
        view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPwd'");
        target.mEtPwd = finder.castView(view, R.id.et_password, "field 'mEtPwd'");
        view = finder.findRequiredView(source, R.id.et_pic_ver, "field 'mEtPic'");
        target.mEtPic = finder.castView(view, R.id.et_pic_ver, "field 'mEtPic'");
        // One lookup serves two purposes here: the same view fills mIvVer and receives the click
        // listener.
        view = finder.findRequiredView(source, R.id.iv_ver, "field 'mIvVer' and method 'onViewClicked'");
        target.mIvVer = finder.castView(view, R.id.iv_ver, "field 'mIvVer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_verify, "field 'mEtVer'");
        target.mEtVer = finder.castView(view, R.id.et_verify, "field 'mEtVer'");
        view = finder.findRequiredView(source, R.id.btn_verify, "field 'mBtnVer' and method 'onViewClicked'");
        target.mBtnVer = finder.castView(view, R.id.btn_verify, "field 'mBtnVer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_login, "field 'mTvLogin'");
        target.mTvLogin = finder.castView(view, R.id.tv_login, "field 'mTvLogin'");
        view = finder.findRequiredView(source, R.id.tv_agreement, "field 'mTvAgreement'");
        target.mTvAgreement = finder.castView(view, R.id.tv_agreement, "field 'mTvAgreement'");
        view = finder.findRequiredView(source, R.id.tv_receive_voice, "field 'mTvReceiveVoice'");
        target.mTvReceiveVoice = finder.castView(view, R.id.tv_receive_voice, "field 'mTvReceiveVoice'");
        // btn_register has no field, only a listener, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the fields are cleared here; the click listeners set in bind stay on their views.
     */
    @Override
    public void unbind(T target) {
        target.mEtPhone = null;
        target.mEtPwd = null;
        target.mEtPic = null;
        target.mIvVer = null;
        target.mEtVer = null;
        target.mBtnVer = null;
        target.mTvLogin = null;
        target.mTvAgreement = null;
        target.mTvReceiveVoice = null;
    }
}
