/*
 * Binds the pager and tab views of MainCopyActivity's layout to its fields, and clears both fields
 * again on unbind.
 */
package com.ralvefen.fsqz.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvefen.fsqz.R;

public class MainCopyActivity$$ViewBinder<T extends MainCopyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes the field name, so a missing or mistyped view is reported against the
    // field it was meant for.
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabSegment'");
    target.mTabSegment = finder.castView(view, R.id.tabs, "field 'mTabSegment'");
  }

  @Override
  public void unbind(T target) {
    target.mPager = null;
    target.mTabSegment = null;
  }
}
