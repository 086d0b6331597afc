/*
 * Binds ForgetPwdActivity's views to its fields and sends clicks on back, the code button and
 * the reset button to onViewClicked; unbind reverses both, once.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsalor.guardian.R;

/**
 * Holds the activity and the three clickable views so that unbind can clear the activity's fields
 * and detach the listeners it set. A null target marks the bindings as already cleared.
 */
public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  /**
   * Kept only for unbind, which needs the view to remove its click listener after the activity's
   * own field for it has been nulled.
   */
  private View view_top_back_btn;
  private View view_reset_input_tv;
  private View view_reset_forgetpwd_tv;

  /**
   * Every lookup here is required, so a layout without any of the seven ids makes Utils throw an
   * exception naming the field, instead of leaving that field null.
   */
  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView is followed by castView, not findRequiredViewAsType, because this view is
    // used twice: as the typed field and as the plain View that gets the listener.
    view = Utils.findRequiredView(source, R.id.top_back_btn, "field 'mTopBackBtn' and method 'onViewClicked'");
    target.mTopBackBtn = Utils.castView(view, R.id.top_back_btn, "field 'mTopBackBtn'", ImageView.class);
    view_top_back_btn = view;
    // DebouncingOnClickListener ignores clicks that come before its reset, which is posted after a
    // click has run, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so the one shared handler receives whichever of the three
        // buttons was pressed.
        target.onViewClicked(p0);
      }
    });
    // These four are display or input fields only, so they get no listener and are not kept for
    // unbind.
    target.mTopTitleTv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'mTopTitleTv'", TextView.class);
    target.mResetTelEt = Utils.findRequiredViewAsType(source, R.id.reset_tel_et, "field 'mResetTelEt'", EditText.class);
    target.mPasswordResetEt = Utils.findRequiredViewAsType(source, R.id.password_reset_et, "field 'mPasswordResetEt'", EditText.class);
    target.mResetCodeEt = Utils.findRequiredViewAsType(source, R.id.reset_code_et, "field 'mResetCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.reset_input_tv, "field 'mResetInputTv' and method 'onViewClicked'");
    target.mResetInputTv = Utils.castView(view, R.id.reset_input_tv, "field 'mResetInputTv'", TextView.class);
    view_reset_input_tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_forgetpwd_tv, "field 'mResetForgetpwdTv' and method 'onViewClicked'");
    target.mResetForgetpwdTv = Utils.castView(view, R.id.reset_forgetpwd_tv, "field 'mResetForgetpwdTv'", TextView.class);
    view_reset_forgetpwd_tv = view;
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
    // The local copy lets this.target be cleared first, so a second unbind call hits the null
    // check and throws instead of running twice.
    ForgetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBackBtn = null;
    target.mTopTitleTv = null;
    target.mResetTelEt = null;
    target.mPasswordResetEt = null;
    target.mResetCodeEt = null;
    target.mResetInputTv = null;
    target.mResetForgetpwdTv = null;

    // The listeners are cleared through the saved views because the activity fields that pointed
    // to them were nulled above.
    view_top_back_btn.setOnClickListener(null);
    view_top_back_btn = null;
    view_reset_input_tv.setOnClickListener(null);
    view_reset_input_tv = null;
    view_reset_forgetpwd_tv.setOnClickListener(null);
    view_reset_forgetpwd_tv = null;
  }
}
