/*
 * Binds the confirm page's four text fields and two card images to the activity. Clicks on the
 * images and on the confirm button are routed to onViewClicked.
 */
package com.ralvefen.fsqz.ui.activity.auth;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvefen.fsqz.R;

public class IDCardConfirmActivity$$ViewBinder<T extends com.ralvefen.fsqz.ui.activity.auth.IDCardConfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_card, "field 'mTvCard'");
    target.mTvCard = finder.castView(view, R.id.tv_card, "field 'mTvCard'");
    view = finder.findRequiredView(source, R.id.tv_issued, "field 'mTvIssued'");
    target.mTvIssued = finder.castView(view, R.id.tv_issued, "field 'mTvIssued'");
    view = finder.findRequiredView(source, R.id.tv_valid_date, "field 'mTvValidDate'");
    target.mTvValidDate = finder.castView(view, R.id.tv_valid_date, "field 'mTvValidDate'");
    // Each image gets both a field and a click listener, so tapping either one triggers a retake.
    view = finder.findRequiredView(source, R.id.iv_front_remake, "field 'mIvFrontRemake' and method 'onViewClicked'");
    target.mIvFrontRemake = finder.castView(view, R.id.iv_front_remake, "field 'mIvFrontRemake'");
    // Debounced like the other listeners, so quick repeat taps are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back_remake, "field 'mIvBackRemake' and method 'onViewClicked'");
    target.mIvBackRemake = finder.castView(view, R.id.iv_back_remake, "field 'mIvBackRemake'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The confirm button is looked up only to attach its listener. No field holds it, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the six bound fields, and the listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.mTvName = null;
    target.mTvCard = null;
    target.mTvIssued = null;
    target.mTvValidDate = null;
    target.mIvFrontRemake = null;
    target.mIvBackRemake = null;
  }
}
