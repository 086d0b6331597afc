/*
 * Binds RebateListNewActivity's title bar, tabs, pager and the tips row; back and the tips row go to onViewClicked. unbind undoes it, once.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsalor.guardian.R;

/**
 * Same shape as the other binders: target doubles as the bound flag, and each clickable view is
 * also kept in its own field so its listener can still be cleared after the activity's fields are
 * nulled.
 */
public class RebateListNewActivity_ViewBinding implements Unbinder {
  private RebateListNewActivity target;

  private View mBackView;
  private View mTipsLayoutView;

  @UiThread
  public RebateListNewActivity_ViewBinding(final RebateListNewActivity target, View source) {
    this.target = target;

    View view;
    // Back and the tips row both call the same onViewClicked, passing the clicked view, which is
    // what lets it tell them apart by id (top_back_btn or rl_rebate_tips).
    view = Utils.findRequiredView(source, R.id.top_back_btn, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.top_back_btn, "field 'mBack'", ImageView.class);
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'mTitle'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_rebate, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    // The local view is reused for the second clickable view; mBackView already holds the first,
    // so overwriting the local loses nothing.
    view = Utils.findRequiredView(source, R.id.rl_rebate_tips, "field 'mTipsLayout' and method 'onViewClicked'");
    target.mTipsLayout = Utils.castView(view, R.id.rl_rebate_tips, "field 'mTipsLayout'", RelativeLayout.class);
    mTipsLayoutView = view;
    // Debounced like back: a quick second tap on the tips row before the first is handled is
    // ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RebateListNewActivity target = this.target;
    // Clearing this.target first means any later call fails at this check instead of nulling
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mTipsLayout = null;

    // The activity's fields are already null here, so the listeners are removed through the
    // binder's own references; each removal lets go of the captured target.
    mBackView.setOnClickListener(null);
    mBackView = null;
    mTipsLayoutView.setOnClickListener(null);
    mTipsLayoutView = null;
  }
}
