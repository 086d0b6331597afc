/*
 * Binds ChangePayPwdActivity's views to its fields and sends clicks on back, the save button and
 * the code button to onViewClicked; unbind reverses both, once.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsalor.guardian.R;

/**
 * Built with the activity and its root view. The constructor fills the activity's view fields and
 * click listeners at once, and the binding then only waits for unbind.
 */
public class ChangePayPwdActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which clears it and uses it as the sign that the
   * bindings are still live.
   */
  private ChangePayPwdActivity target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners after the
   * activity's fields are already nulled.
   */
  private View view_top_back_btn;
  private View view_change_pay_btn;
  private View view_change_input_tv;

  @UiThread
  public ChangePayPwdActivity_ViewBinding(final ChangePayPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the source view, and castView throws
    // when the view is not of the given class. The quoted text names the field and method for
    // those errors.
    view = Utils.findRequiredView(source, R.id.top_back_btn, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.top_back_btn, "field 'mBack'", ImageView.class);
    view_top_back_btn = view;
    // DebouncingOnClickListener drops a tap that follows too closely on another, so a quick double
    // tap reaches onViewClicked once. It captures the final target parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one call.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'mTitle'", TextView.class);
    target.mNewPwdEd = Utils.findRequiredViewAsType(source, R.id.change_new_pay_pwd_ed, "field 'mNewPwdEd'", EditText.class);
    target.mNewPwd2Ed = Utils.findRequiredViewAsType(source, R.id.change_new_pay_pwd2_ed, "field 'mNewPwd2Ed'", EditText.class);
    target.mPhoneEd = Utils.findRequiredViewAsType(source, R.id.change_tel_et, "field 'mPhoneEd'", EditText.class);
    target.mCodeEd = Utils.findRequiredViewAsType(source, R.id.change_code_et, "field 'mCodeEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.change_pay_btn, "field 'mChangePayBtn' and method 'onViewClicked'");
    target.mChangePayBtn = Utils.castView(view, R.id.change_pay_btn, "field 'mChangePayBtn'", Button.class);
    view_change_pay_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // All three listeners call the same onViewClicked and pass it the tapped view.
    view = Utils.findRequiredView(source, R.id.change_input_tv, "field 'mInpuTv' and method 'onViewClicked'");
    target.mInpuTv = Utils.castView(view, R.id.change_input_tv, "field 'mInpuTv'", TextView.class);
    view_change_input_tv = view;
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
    ChangePayPwdActivity target = this.target;
    // A second unbind throws IllegalStateException instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks the binding as spent. The local copy is then used to
    // null the fields.
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mNewPwdEd = null;
    target.mNewPwd2Ed = null;
    target.mPhoneEd = null;
    target.mCodeEd = null;
    target.mChangePayBtn = null;
    target.mInpuTv = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listeners, which capture target.
    view_top_back_btn.setOnClickListener(null);
    view_top_back_btn = null;
    view_change_pay_btn.setOnClickListener(null);
    view_change_pay_btn = null;
    view_change_input_tv.setOnClickListener(null);
    view_change_input_tv = null;
  }
}
