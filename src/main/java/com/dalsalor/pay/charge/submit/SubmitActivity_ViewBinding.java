/*
 * Binds SubmitActivity's views with ButterKnife: the constructor looks up fl_container into
 * mFrameLayout and wires rl_submit clicks to onViewClicked through a DebouncingOnClickListener,
 * and unbind clears both. A second unbind throws IllegalStateException because the first call sets
 * target to null.
 */
package com.dalsalor.pay.charge.submit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsalor.guardian.R;

public class SubmitActivity_ViewBinding implements Unbinder {
  private SubmitActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View submitView;

  @UiThread
  public SubmitActivity_ViewBinding(SubmitActivity target) {
    // Searches from the window's decor view, so the content view must already be set; the
    // findRequired lookups throw if a view is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitActivity_ViewBinding(final SubmitActivity target, View source) {
    this.target = target;

    View view;
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFrameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitActivity target = this.target;
    // Guards against a second unbind, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameLayout = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
