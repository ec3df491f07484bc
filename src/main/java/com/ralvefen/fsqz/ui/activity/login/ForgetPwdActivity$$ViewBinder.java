/*
 * Binds the password-reset screen's views into ForgetPwdActivity's fields and sends clicks on the
 * captcha image, the code button and the submit button to its onViewClicked, each through a
 * debouncing listener. bind looks up each id in source and casts the view into its field. unbind
 * clears the fields but leaves the listeners in place.
 */
package com.ralvefen.fsqz.ui.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvefen.fsqz.R;

public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener must come right after the
    // lookup of the view it belongs to.
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.et_pic_ver, "field 'mEtPic'");
    target.mEtPic = finder.castView(view, R.id.et_pic_ver, "field 'mEtPic'");
    // The description names both the field and the method, so a failed lookup reports both uses of
    // this id.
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
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPwd'");
    target.mEtPwd = finder.castView(view, R.id.et_password, "field 'mEtPwd'");
    view = finder.findRequiredView(source, R.id.tv_receive_voice, "field 'mTvReceiveVoice'");
    target.mTvReceiveVoice = finder.castView(view, R.id.tv_receive_voice, "field 'mTvReceiveVoice'");
    // btn_register is bound only for its click and has no field, which is why unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the views keep their click listeners after unbind.
    target.mEtPhone = null;
    target.mEtPic = null;
    target.mIvVer = null;
    target.mEtVer = null;
    target.mBtnVer = null;
    target.mEtPwd = null;
    target.mTvReceiveVoice = null;
  }
}
