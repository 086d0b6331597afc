/*
 * Binds OrderHistoryActivity's views to its fields and sends clicks on the back button to its
 * onViewClicked; unbind reverses both, once.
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
 * Butter Knife binder for OrderHistoryActivity. It binds the back button, title, list and refresh
 * layout into the activity's fields, and routes back clicks to onViewClicked. unbind clears the
 * fields and the listener.
 */
public class OrderHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by the first unbind. A second unbind then finds null
   * and throws.
   */
  private OrderHistoryActivity target;

  /**
   * The back view is kept here so its listener can be removed after the target's mBackImg field is
   * cleared.
   */
  private View viewTopBackBtn;

  @UiThread
  public OrderHistoryActivity_ViewBinding(final OrderHistoryActivity target, View source) {
    this.target = target;

    View view;
    // The back button is looked up once, then cast and stored, and also saved for unbind. A
    // missing id or wrong type throws, with the quoted text naming the field and method.
    view = Utils.findRequiredView(source, R.id.top_back_btn, "field 'mBackImg' and method 'onViewClicked'");
    target.mBackImg = Utils.castView(view, R.id.top_back_btn, "field 'mBackImg'", ImageView.class);
    viewTopBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The click goes through the debouncing listener, so repeat taps before it re-enables are
        // dropped.
        target.onViewClicked(p0);
      }
    });
    // The list and refresh layout are plain field bindings with no listeners, so unbind only nulls
    // them.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'mTitleTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_game_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefrshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mRefrshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderHistoryActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTitleTv = null;
    target.mRecyclerView = null;
    target.mRefrshLayout = null;

    // Only the back button got a listener, so it is the only one removed.
    viewTopBackBtn.setOnClickListener(null);
    viewTopBackBtn = null;
  }
}
