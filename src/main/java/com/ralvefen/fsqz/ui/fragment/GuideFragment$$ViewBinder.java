package com.ralvefen.fsqz.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.ralvefen.fsqz.R;

public class GuideFragment$$ViewBinder<T extends GuideFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.fl_root, "field 'mFlRoot'");
    target.mFlRoot = (FrameLayout) finder.castView(view, R.id.fl_root, "field 'mFlRoot'");
    // @Nullable: a page whose layout lacks btn_enter binds null.
    view = (View) finder.findOptionalView(source, R.id.btn_enter, null);
    target.mBtnEnter = (Button) finder.castView(view, R.id.btn_enter, "field 'mBtnEnter'");
  }

  @Override
  public void unbind(T target) {
    target.mFlRoot = null;
    target.mBtnEnter = null;
  }
}
