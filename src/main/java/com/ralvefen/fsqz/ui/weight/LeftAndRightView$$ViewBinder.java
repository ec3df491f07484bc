/*
 * Fills the three package-private view fields of a LeftAndRightView from its inflated children and
 * clears them again. bind looks each id up as a required view and casts it into the field's type;
 * the description strings only label the field in errors. unbind sets the fields to null so the
 * widget no longer holds those views.
 */
package com.ralvefen.fsqz.ui.weight;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvefen.fsqz.R;

public class LeftAndRightView$$ViewBinder<T extends LeftAndRightView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mIvIcon = finder.castView(view, R.id.iv_icon, "field 'mIvIcon'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'");
    target.mIvRight = finder.castView(view, R.id.iv_right, "field 'mIvRight'");
  }

  @Override
  public void unbind(T target) {
    target.mIvIcon = null;
    target.mTvContent = null;
    target.mIvRight = null;
  }
}
