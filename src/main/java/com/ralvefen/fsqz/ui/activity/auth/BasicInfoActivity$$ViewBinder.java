/*
 * Attaches the views of a BasicInfoActivity to its fields and to its single click handler. bind
 * looks up each id in source through the finder, casts the view into the matching target field,
 * and for the clickable ids attaches a debouncing listener that forwards to target.onViewClicked.
 * unbind nulls those fields again. bind needs a source that already holds these ids, and unbind
 * must come after the last use of the fields.
 */
package com.ralvefen.fsqz.ui.activity.auth;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvefen.fsqz.R;
import com.ralvefen.fsqz.ui.weight.LeftTxtEditView;

/**
 * Generic over T, so any subclass of BasicInfoActivity can be bound; it touches only the fields
 * and the one method that T inherits.
 */
public class BasicInfoActivity$$ViewBinder<T extends BasicInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not found in source, and the quoted text names the
    // field in that failure, so every id here must exist in the layout.
    view = finder.findRequiredView(source, R.id.layout_location, "field 'mLayoutLocation'");
    // castView converts the found View to the field's declared type, here LeftTxtEditView, and
    // fails if the layout holds a view of another class under this id.
    target.mLayoutLocation = finder.castView(view, R.id.layout_location, "field 'mLayoutLocation'");
    view = finder.findRequiredView(source, R.id.layout_address, "field 'mLayoutAddress'");
    target.mLayoutAddress = finder.castView(view, R.id.layout_address, "field 'mLayoutAddress'");
    view = finder.findRequiredView(source, R.id.layout_wx, "field 'mLayoutWx'");
    target.mLayoutWx = finder.castView(view, R.id.layout_wx, "field 'mLayoutWx'");
    view = finder.findRequiredView(source, R.id.layout_name, "field 'mLayoutName'");
    target.mLayoutName = finder.castView(view, R.id.layout_name, "field 'mLayoutName'");
    view = finder.findRequiredView(source, R.id.layout_age, "field 'mLayoutAge'");
    target.mLayoutAge = finder.castView(view, R.id.layout_age, "field 'mLayoutAge'");
    view = finder.findRequiredView(source, R.id.layout_company, "field 'mLayoutCompany'");
    target.mLayoutCompany = finder.castView(view, R.id.layout_company, "field 'mLayoutCompany'");
    view = finder.findRequiredView(source, R.id.layout_position, "field 'mLayoutPosition'");
    target.mLayoutPosition = finder.castView(view, R.id.layout_position, "field 'mLayoutPosition'");
    view = finder.findRequiredView(source, R.id.layout_zmf, "field 'mLayoutZmf'");
    target.mLayoutZmf = finder.castView(view, R.id.layout_zmf, "field 'mLayoutZmf'");
    view = finder.findRequiredView(source, R.id.tv_fxr, "field 'mTvFxr'");
    target.mTvFxr = finder.castView(view, R.id.tv_fxr, "field 'mTvFxr'");
    view = finder.findRequiredView(source, R.id.layout_ysr, "field 'mLayoutYsr'");
    target.mLayoutYsr = finder.castView(view, R.id.layout_ysr, "field 'mLayoutYsr'");
    // This id is both a field and a click source, so the same looked-up view gets the field
    // assignment and then the listener.
    view = finder.findRequiredView(source, R.id.iv_zmf, "field 'mIvZmf' and method 'onViewClicked'");
    target.mIvZmf = finder.castView(view, R.id.iv_zmf, "field 'mIvZmf'");
    // DebouncingOnClickListener ignores a further click that arrives before the first one's
    // handling has gone back through the main loop, so a quick double tap reaches doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six click sources share this handler, which branches on the id of p0.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_fm, "field 'mIvFm' and method 'onViewClicked'");
    target.mIvFm = finder.castView(view, R.id.iv_fm, "field 'mIvFm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
    target.mBtnConfirm = finder.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.root_view, "field 'mRootView'");
    // The camera icons and layout_fxr have no field, so only their click is bound and unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_zmf_camera, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_fm_camera, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_fxr, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls each field that bind assigned; the click listeners set in bind are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.mLayoutLocation = null;
    target.mLayoutAddress = null;
    target.mLayoutWx = null;
    target.mLayoutName = null;
    target.mLayoutAge = null;
    target.mLayoutCompany = null;
    target.mLayoutPosition = null;
    target.mLayoutZmf = null;
    target.mTvFxr = null;
    target.mLayoutYsr = null;
    target.mIvZmf = null;
    target.mIvFm = null;
    target.mBtnConfirm = null;
    target.mRootView = null;
  }
}
