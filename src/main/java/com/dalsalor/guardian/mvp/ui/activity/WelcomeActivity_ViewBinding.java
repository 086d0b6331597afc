/*
 * Binds WelcomeActivity's guide views to its fields and sends clicks on the start button to its
 * onClick; unbind reverses both, once.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsalor.guardian.R;

/**
 * Holds the activity until unbind so its fields can be cleared, and keeps the start view so its
 * listener can be removed.
 */
public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  private View startView;

  @UiThread
  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has another class, these lookups fail with the quoted
    // description in the message.
    target.layout = Utils.findRequiredViewAsType(source, R.id.guide_ll_point, "field 'layout'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.guide_vp, "field 'viewPager'", ViewPager.class);
    // The start view is looked up once and used twice: it is cast for the field and kept for the
    // click listener.
    view = Utils.findRequiredView(source, R.id.guide_ib_start, "field 'start_tv' and method 'onClick'");
    target.start_tv = Utils.castView(view, R.id.guide_ib_start, "field 'start_tv'", TextView.class);
    startView = view;
    // The debouncing listener drops further taps until the first one has been handled, so a rapid
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.viewPager = null;
    target.start_tv = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    startView.setOnClickListener(null);
    startView = null;
  }
}
