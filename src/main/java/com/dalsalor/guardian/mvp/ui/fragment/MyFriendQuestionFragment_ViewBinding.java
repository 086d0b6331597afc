/*
 * Binds MyFriendQuestionFragment's list and its pull-to-refresh layout to its fields; unbind
 * reverses it, once.
 */
package com.dalsalor.guardian.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsalor.guardian.R;

public class MyFriendQuestionFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only until unbind; the null it leaves marks the bindings as cleared.
   */
  private MyFriendQuestionFragment target;

  @UiThread
  public MyFriendQuestionFragment_ViewBinding(final MyFriendQuestionFragment target, View source) {
    this.target = target;

    // Uses the same rcv_game_list and swipeLayout ids as the other friend-content bindings; a
    // missing id or a wrong view type throws during binding.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_game_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFriendQuestionFragment target = this.target;
    // A repeated unbind throws IllegalStateException rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No click listeners were registered here, so unbind only sets the two fields to null.
    target.mRecyclerView = null;
    target.mSwipeLayout = null;
  }
}
