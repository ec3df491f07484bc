/*
 * Binds MineFragment's view fields and click handlers to views found by resource id in a source,
 * and clears those fields again on unbind. bind looks up each view through the Finder and casts it
 * to the field's type. For each clickable row it attaches a DebouncingOnClickListener that
 * forwards to target.onViewClicked, so every clickable row shares one handler. unbind nulls the
 * fields bind assigned, so the target holds no views after it.
 */
package com.ralvefen.fsqz.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvefen.fsqz.R;
import com.ralvefen.fsqz.ui.weight.HeardBar;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // rootView is a plain View field, so no cast is needed; castView is used only where the field
    // has a narrower type.
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.heard_bar, "field 'mHeardBar'");
    target.mHeardBar = finder.castView(view, R.id.heard_bar, "field 'mHeardBar'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'mTvProgress'");
    target.mTvProgress = finder.castView(view, R.id.tv_progress, "field 'mTvProgress'");
    // The description names both the field and the method because this one view feeds a field and
    // also gets a click listener.
    view = finder.findRequiredView(source, R.id.view_order, "field 'viewOrder' and method 'onViewClicked'");
    target.viewOrder = finder.castView(view, R.id.view_order, "field 'viewOrder'");
    // The listener captures the final target and passes the clicked view through, so onViewClicked
    // tells rows apart by view id; the debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_dg, "field 'viewDg' and method 'onViewClicked'");
    target.viewDg = finder.castView(view, R.id.view_dg, "field 'viewDg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // lineDg is a divider with no listener; it is stored so its visibility can follow viewDg.
    view = finder.findRequiredView(source, R.id.line_dg, "field 'lineDg'");
    target.lineDg = view;
    view = finder.findRequiredView(source, R.id.view_revoke, "field 'viewRevoke' and method 'onViewClicked'");
    target.viewRevoke = finder.castView(view, R.id.view_revoke, "field 'viewRevoke'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line_revoke, "field 'lineRevoke'");
    target.lineRevoke = view;
    view = finder.findRequiredView(source, R.id.view_rent, "field 'viewRent' and method 'onViewClicked'");
    target.viewRent = finder.castView(view, R.id.view_rent, "field 'viewRent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_bank_card, "field 'viewBankCard' and method 'onViewClicked'");
    target.viewBankCard = finder.castView(view, R.id.view_bank_card, "field 'viewBankCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_platform_shop, "field 'viewPlatformShop' and method 'onViewClicked'");
    target.viewPlatformShop = finder.castView(view, R.id.view_platform_shop, "field 'viewPlatformShop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_investment, "field 'viewInvestment' and method 'onViewClicked'");
    target.viewInvestment = finder.castView(view, R.id.view_investment, "field 'viewInvestment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_help, "field 'viewHelp' and method 'onViewClicked'");
    target.viewHelp = finder.castView(view, R.id.view_help, "field 'viewHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // layout_user gets only a listener and no field, which is why unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.layout_user, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rootView = null;
    target.mHeardBar = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvProgress = null;
    target.viewOrder = null;
    target.viewDg = null;
    target.lineDg = null;
    target.viewRevoke = null;
    target.lineRevoke = null;
    target.viewRent = null;
    target.viewBankCard = null;
    target.viewPlatformShop = null;
    target.viewInvestment = null;
    target.viewHelp = null;
  }
}
