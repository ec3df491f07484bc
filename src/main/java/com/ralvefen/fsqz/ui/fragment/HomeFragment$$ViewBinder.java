/*
 * Wires HomeFragment's view fields and click handling to the views of a layout. bind looks up each
 * required view by resource id through the Finder, casts it to the field's type where needed,
 * stores it on the target, and attaches debouncing click listeners that all forward to
 * target.onViewClicked. unbind clears the same fields so the fragment no longer holds the views
 * after they are torn down. bind must run before any of these fields are read, and unbind pairs
 * with it.
 */
package com.ralvefen.fsqz.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvefen.fsqz.R;


public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string argument names the field or method in the error raised when the id is missing, so
    // a layout without one of these ids fails at bind time instead of later through a null field.
    view = finder.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    // mRootView, mLayoutBottom and mLayoutBtn are declared as plain View, so they are assigned
    // without a cast.
    target.mRootView = view;
    view = finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
    target.mBanner = finder.castView(view, R.id.banner, "field 'mBanner'");
    view = finder.findRequiredView(source, R.id.tv_model, "field 'mTvModel'");
    target.mTvModel = finder.castView(view, R.id.tv_model, "field 'mTvModel'");
    view = finder.findRequiredView(source, R.id.tv_memory, "field 'mTvMemory'");
    target.mTvMemory = finder.castView(view, R.id.tv_memory, "field 'mTvMemory'");
    view = finder.findRequiredView(source, R.id.tv_max_recovery, "field 'mTvMaxRec'");
    target.mTvMaxRec = finder.castView(view, R.id.tv_max_recovery, "field 'mTvMaxRec'");
    view = finder.findRequiredView(source, R.id.layout_model, "field 'mLayoutModel'");
    target.mLayoutModel = finder.castView(view, R.id.layout_model, "field 'mLayoutModel'");
    view = finder.findRequiredView(source, R.id.iv_ball, "field 'mIvBall'");
    target.mIvBall = finder.castView(view, R.id.iv_ball, "field 'mIvBall'");
    view = finder.findRequiredView(source, R.id.tv_day, "field 'mTvDay'");
    target.mTvDay = finder.castView(view, R.id.tv_day, "field 'mTvDay'");
    view = finder.findRequiredView(source, R.id.tv_break, "field 'mTvBreak'");
    target.mTvBreak = finder.castView(view, R.id.tv_break, "field 'mTvBreak'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'mTvTip'");
    target.mTvTip = finder.castView(view, R.id.tv_tip, "field 'mTvTip'");
    view = finder.findRequiredView(source, R.id.layout_count_down, "field 'mLayoutCountDown'");
    target.mLayoutCountDown = finder.castView(view, R.id.layout_count_down, "field 'mLayoutCountDown'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'mLayoutBottom'");
    target.mLayoutBottom = view;
    view = finder.findRequiredView(source, R.id.layout_btn, "field 'mLayoutBtn'");
    target.mLayoutBtn = view;
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onViewClicked'");
    target.mBtnCancel = finder.castView(view, R.id.btn_cancel, "field 'mBtnCancel'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a quick
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_assess, "field 'mBtnAssess' and method 'onViewClicked'");
    target.mBtnAssess = finder.castView(view, R.id.btn_assess, "field 'mBtnAssess'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_bottom only gets a click listener and has no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.iv_bottom, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay attached to the
    // views themselves.
    target.mRootView = null;
    target.mBanner = null;
    target.mTvModel = null;
    target.mTvMemory = null;
    target.mTvMaxRec = null;
    target.mLayoutModel = null;
    target.mIvBall = null;
    target.mTvDay = null;
    target.mTvBreak = null;
    target.mTvTip = null;
    target.mLayoutCountDown = null;
    target.mLayoutBottom = null;
    target.mLayoutBtn = null;
    target.mBtnCancel = null;
    target.mBtnAssess = null;
  }
}
