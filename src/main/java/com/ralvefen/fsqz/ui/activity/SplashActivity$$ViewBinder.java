/*
 * Binder that ButterKnife.bind uses for SplashActivity: bind requires fl_root, casts it and stores
 * it in mFlRoot, and unbind clears the field.
 */
package com.ralvefen.fsqz.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvefen.fsqz.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_root, "field 'mFlRoot'");
    target.mFlRoot = finder.castView(view, R.id.fl_root, "field 'mFlRoot'");
  }

  @Override
  public void unbind(T target) {
    target.mFlRoot = null;
  }
}
