package com.ralvefen.fsqz.ui.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvefen.fsqz.R;
import com.ralvefen.fsqz.ui.weight.ClearEditText;
import com.ralvefen.fsqz.ui.weight.ShowOrHideEditText;
import com.ralvefen.fsqz.ui.weight.VerifyCodeButton;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;

/**
 * Wires the seven fields and three click targets of ForgetPwdActivity from the bound layout.
 */
public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout lacks the id, so every id listed here must
    // exist in the layout.
    view = (View) finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    // castView fails if the found view is not of the field's type.
    target.mEtPhone = (ClearEditText) finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    view = (View) finder.findRequiredView(source, R.id.et_pic_ver, "field 'mEtPic'");
    target.mEtPic = (EditText) finder.castView(view, R.id.et_pic_ver, "field 'mEtPic'");
    view = (View) finder.findRequiredView(source, R.id.iv_ver, "field 'mIvVer' and method 'onViewClicked'");
    target.mIvVer = (ImageView) finder.castView(view, R.id.iv_ver, "field 'mIvVer'");
    // Debounced listener, so taps in quick succession deliver a single click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.et_verify, "field 'mEtVer'");
    target.mEtVer = (EditText) finder.castView(view, R.id.et_verify, "field 'mEtVer'");
    view = (View) finder.findRequiredView(source, R.id.btn_verify, "field 'mBtnVer' and method 'onViewClicked'");
    target.mBtnVer = (VerifyCodeButton) finder.castView(view, R.id.btn_verify, "field 'mBtnVer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.et_password, "field 'mEtPwd'");
    target.mEtPwd = (ShowOrHideEditText) finder.castView(view, R.id.et_password, "field 'mEtPwd'");
    view = (View) finder.findRequiredView(source, R.id.tv_receive_voice, "field 'mTvReceiveVoice'");
    target.mTvReceiveVoice = (QMUISpanTouchFixTextView) finder.castView(view, R.id.tv_receive_voice, "field 'mTvReceiveVoice'");
    // The register button only gets a click handler and has no field.
    view = (View) finder.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view references are cleared; the click listeners set in bind stay on the views.
    target.mEtPhone = null;
    target.mEtPic = null;
    target.mIvVer = null;
    target.mEtVer = null;
    target.mBtnVer = null;
    target.mEtPwd = null;
    target.mTvReceiveVoice = null;
  }
}
