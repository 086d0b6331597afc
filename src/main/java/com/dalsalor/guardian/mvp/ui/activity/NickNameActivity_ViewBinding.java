/*
 * Binds NickNameActivity's views to its fields and sends clicks on the save button and back to
 * onViewClicked; unbind reverses both, once.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.ui.widget.LimitEditText;

/**
 * Butter Knife binder. The constructor finds each required view in source, casts it and stores it
 * in NickNameActivity's fields, and routes the save and back clicks to onViewClicked. unbind
 * undoes both.
 */
public class NickNameActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which sets it to null so that a second
   * unbind throws.
   */
  private NickNameActivity target;

  /**
   * The clickable views are kept here as well, so unbind can remove their listeners after the
   * target's fields are cleared.
   */
  private View view_nickename_btn;
  private View view_top_back_btn;

  @UiThread
  public NickNameActivity_ViewBinding(final NickNameActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not in source or the view is not a LimitEditText.
    // The quoted text names the field in that error.
    target.mNickNameEd = Utils.findRequiredViewAsType(source, R.id.nickename_et, "field 'mNickNameEd'", LimitEditText.class);
    view = Utils.findRequiredView(source, R.id.nickename_btn, "field 'mNickNameBtn' and method 'onViewClicked'");
    target.mNickNameBtn = Utils.castView(view, R.id.nickename_btn, "field 'mNickNameBtn'", Button.class);
    view_nickename_btn = view;
    // DebouncingOnClickListener ignores further debounced clicks until it re-enables itself after
    // the current one, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call the same method, and the activity tells them apart by the view passed
        // in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_back_btn, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.top_back_btn, "field 'mBack'", ImageView.class);
    view_top_back_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title view is only bound; it gets no listener.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NickNameActivity target = this.target;
    // This check makes unbind work once. A repeat call fails instead of clearing already-cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNickNameEd = null;
    target.mNickNameBtn = null;
    target.mBack = null;
    target.mTitle = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    view_nickename_btn.setOnClickListener(null);
    view_nickename_btn = null;
    view_top_back_btn.setOnClickListener(null);
    view_top_back_btn = null;
  }
}
