/*
 * Binds MyFriendsPagerFragment's four labels and pager to its fields and sends clicks on the
 * labels to its onViewClicked; unbind reverses it, once.
 */
package com.dalsalor.guardian.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsalor.guardian.R;

/**
 * Holds the fragment and the four clickable labels so unbind can undo exactly what the constructor
 * set up; one instance serves one bind and one unbind.
 */
public class MyFriendsPagerFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so null here marks the binding as spent.
   */
  private MyFriendsPagerFragment target;

  /**
   * The label views are kept here as well as in the fragment so unbind can still reach them to
   * remove listeners after it nulls the fragment's fields.
   */
  private View viewTvTypeAll;

  private View viewTvTypeContent;

  private View viewTvTypeMyReward;

  private View viewTvTypeMyReply;

  /**
   * Call on the main thread with the fragment's root view as source; each lookup throws if its id
   * is missing there or the view has the wrong type, naming the field in the message.
   */
  @UiThread
  public MyFriendsPagerFragment_ViewBinding(final MyFriendsPagerFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_type_all, "field 'mTvTypeAll' and method 'onViewClicked'");
    target.mTvTypeAll = Utils.castView(view, R.id.tv_type_all, "field 'mTvTypeAll'", TextView.class);
    viewTvTypeAll = view;
    // All four labels call the same onViewClicked with the clicked view, so the fragment must tell
    // them apart by that view; the debouncing base drops a click that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_content, "field 'mTvTypeContent' and method 'onViewClicked'");
    target.mTvTypeContent = Utils.castView(view, R.id.tv_type_content, "field 'mTvTypeContent'", TextView.class);
    viewTvTypeContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_my_reward, "field 'mTvTypeMyReward' and method 'onViewClicked'");
    target.mTvTypeMyReward = Utils.castView(view, R.id.tv_type_my_reward, "field 'mTvTypeMyReward'", TextView.class);
    viewTvTypeMyReward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_my_reply, "field 'mTvTypeMyReply' and method 'onViewClicked'");
    target.mTvTypeMyReply = Utils.castView(view, R.id.tv_type_my_reply, "field 'mTvTypeMyReply'", TextView.class);
    viewTvTypeMyReply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFriendsPagerFragment target = this.target;
    // A second unbind finds null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTypeAll = null;
    target.mTvTypeContent = null;
    target.mTvTypeMyReward = null;
    target.mTvTypeMyReply = null;
    target.mViewpager = null;

    // Each listener captures the fragment, so removing it keeps the label from holding the
    // fragment after unbind.
    viewTvTypeAll.setOnClickListener(null);
    viewTvTypeAll = null;
    viewTvTypeContent.setOnClickListener(null);
    viewTvTypeContent = null;
    viewTvTypeMyReward.setOnClickListener(null);
    viewTvTypeMyReward = null;
    viewTvTypeMyReply.setOnClickListener(null);
    viewTvTypeMyReply = null;
  }
}
