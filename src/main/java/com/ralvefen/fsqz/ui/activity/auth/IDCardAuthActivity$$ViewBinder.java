/*
 * Binds the ID card upload page's views to the activity's fields. Clicks on the two card images
 * and the next button go to the activity's onViewClicked handler. unbind clears the same four
 * fields again.
 */
package com.ralvefen.fsqz.ui.activity.auth;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvefen.fsqz.R;

public class IDCardAuthActivity$$ViewBinder<T extends com.ralvefen.fsqz.ui.activity.auth.IDCardAuthActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, and the description string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    target.mRootView = view;
    view = finder.findRequiredView(source, R.id.iv_front, "field 'mIvFront' and method 'onViewClicked'");
    target.mIvFront = finder.castView(view, R.id.iv_front, "field 'mIvFront'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on a card image does
    // not start two scans.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the four bound fields so the activity stops referencing its views. The click listeners
   * stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.mRootView = null;
    target.mIvFront = null;
    target.mIvBack = null;
    target.mBtnNext = null;
  }
}
