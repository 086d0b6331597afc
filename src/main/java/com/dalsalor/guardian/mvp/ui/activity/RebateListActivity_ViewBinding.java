/*
 * Binds RebateListActivity's title bar and list; back goes to onViewClicked. unbind undoes it, once.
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
 * Holds the activity between the constructor and unbind; a null target is how unbind tells a
 * second call from the first.
 */
public class RebateListActivity_ViewBinding implements Unbinder {
  private RebateListActivity target;

  /**
   * Kept apart from target.mBack so unbind can still remove the click listener after the
   * activity's field has been nulled.
   */
  private View mBackView;

  @UiThread
  public RebateListActivity_ViewBinding(final RebateListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, with the quoted description naming the
    // field and method that needed it, so a renamed id fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.top_back_btn, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.top_back_btn, "field 'mBack'", ImageView.class);
    mBackView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap on back reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'mTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_message, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RebateListActivity target = this.target;
    // A second unbind ends here with an exception rather than nulling twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mRecyclerView = null;
    target.mSwipeLayout = null;

    // Removing the listener ends the view's hold on the anonymous listener and, through it, on the
    // captured activity.
    mBackView.setOnClickListener(null);
    mBackView = null;
  }
}
