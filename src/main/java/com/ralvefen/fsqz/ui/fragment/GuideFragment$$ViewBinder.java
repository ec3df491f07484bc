/*
 * ButterKnife binder for a GuideFragment page: fl_root is looked up as required and btn_enter as
 * optional, in whichever layout the fragment inflated; unbind clears both fields.
 */
package com.ralvefen.fsqz.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvefen.fsqz.R;

public class GuideFragment$$ViewBinder<T extends GuideFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_root, "field 'mFlRoot'");
    target.mFlRoot = finder.castView(view, R.id.fl_root, "field 'mFlRoot'");
    // @Nullable: a page whose layout lacks btn_enter binds null.
    view = finder.findOptionalView(source, R.id.btn_enter, null);
    target.mBtnEnter = finder.castView(view, R.id.btn_enter, "field 'mBtnEnter'");
  }

  @Override
  public void unbind(T target) {
    target.mFlRoot = null;
    target.mBtnEnter = null;
  }
}
