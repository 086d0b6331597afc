/*
 * Binds MyUserFragment's counts, list and the withdraw entry (to onViewClicked). unbind undoes it, once.
 */
package com.dalsalor.guardian.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsalor.guardian.R;

/**
 * Only the mRechargeTv label gets a listener, so its view is the only one kept for unbind; the
 * rest are reached through the fragment's fields.
 */
public class MyUserFragment_ViewBinding implements Unbinder {
  private MyUserFragment target;

  private View mRechargeTvView;

  /**
   * Call on the main thread; all nine lookups are required, so the layout under source must
   * contain each id with the right view type or this throws.
   */
  @UiThread
  public MyUserFragment_ViewBinding(final MyUserFragment target, View source) {
    this.target = target;

    View view;
    // Views without a click handler are found and cast in one call, and nothing of them is kept
    // here.
    target.mRecylerView = Utils.findRequiredViewAsType(source, R.id.earnings_recyclearview, "field 'mRecylerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.earnings_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_my_earnings_left, "field 'mLeftTitle'", TextView.class);
    target.mLeftValues = Utils.findRequiredViewAsType(source, R.id.tv_my_earnings_left_values, "field 'mLeftValues'", TextView.class);
    target.mContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_my_earnings_content, "field 'mContentTitle'", TextView.class);
    target.mContentValues = Utils.findRequiredViewAsType(source, R.id.tv_my_earnings_content_values, "field 'mContentValues'", TextView.class);
    target.mRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_my_earnings_right, "field 'mRightTitle'", TextView.class);
    target.mRightValues = Utils.findRequiredViewAsType(source, R.id.tv_my_earnings_right_values, "field 'mRightValues'", TextView.class);
    // Found as a plain View first because both the field and the listener need it.
    view = Utils.findRequiredView(source, R.id.tv_recharge_comment, "field 'mRechargeTv' and method 'onViewClicked'");
    target.mRechargeTv = Utils.castView(view, R.id.tv_recharge_comment, "field 'mRechargeTv'", TextView.class);
    mRechargeTvView = view;
    // Passes the clicked view on to onViewClicked; the debouncing base drops a click that comes
    // too soon after another.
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
    MyUserFragment target = this.target;
    // A null target means unbind already ran, so a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecylerView = null;
    target.mRefreshLayout = null;
    target.mLeftTitle = null;
    target.mLeftValues = null;
    target.mContentTitle = null;
    target.mContentValues = null;
    target.mRightTitle = null;
    target.mRightValues = null;
    target.mRechargeTv = null;

    // The listener captures the fragment, so it is removed to let the view drop that reference.
    mRechargeTvView.setOnClickListener(null);
    mRechargeTvView = null;
  }
}
