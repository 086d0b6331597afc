/*
 * Binds WithdrawalsRecordActivity's title bar and list; back goes to onClick. unbind undoes it, once.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsalor.guardian.R;

/**
 * Binds the views at construction, and clears the fields and the back listener in unbind.
 */
public class WithdrawalsRecordActivity_ViewBinding implements Unbinder {
  private WithdrawalsRecordActivity target;

  private View mBackImgView;

  @UiThread
  public WithdrawalsRecordActivity_ViewBinding(final WithdrawalsRecordActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'mTitleTv'", TextView.class);
    // The back view is looked up once: it is cast for the field and kept so its listener can be
    // removed later.
    view = Utils.findRequiredView(source, R.id.top_back_btn, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.top_back_btn, "field 'mBackImg'", ImageView.class);
    mBackImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so the activity's onClick(View) can tell which view was
        // tapped.
        target.onClick(p0);
      }
    });
    // If either id is missing or the view has another class, the lookup fails with the quoted
    // text; any fields set before that point stay set.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.withdrawals_rev, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.withdrawals_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalsRecordActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running the cleanup
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mBackImg = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    mBackImgView.setOnClickListener(null);
    mBackImgView = null;
  }
}
