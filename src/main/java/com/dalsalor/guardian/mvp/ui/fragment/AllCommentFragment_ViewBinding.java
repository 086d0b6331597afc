/*
 * Binds AllCommentFragment's write-a-comment button and list to its fields and sends clicks on the
 * button to its onViewClicked; unbind reverses it, once.
 */
package com.dalsalor.guardian.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsalor.guardian.R;

public class AllCommentFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private AllCommentFragment target;

  /**
   * Kept only so unbind can remove the click listener from the button.
   */
  private View viewTvGameComment;

  @UiThread
  public AllCommentFragment_ViewBinding(final AllCommentFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_game_comment, "field 'mCommentTv' and method 'onViewClicked'");
    target.mCommentTv = Utils.castView(view, R.id.tv_game_comment, "field 'mCommentTv'", TextView.class);
    viewTvGameComment = view;
    // DebouncingOnClickListener drops clicks that follow another too closely, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRcvComment = Utils.findRequiredViewAsType(source, R.id.rcv_comment, "field 'mRcvComment'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCommentFragment target = this.target;
    // A repeated unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommentTv = null;
    target.mRcvComment = null;

    // Removing the listener drops the anonymous class's reference to the fragment through target.
    viewTvGameComment.setOnClickListener(null);
    viewTvGameComment = null;
  }
}
