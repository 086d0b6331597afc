/*
 * Binds WithdrawalsActivity's layout views to its fields and sends clicks on the back button, the
 * right title layout and the withdraw button to its onViewClicked; unbind reverses both. The
 * constructor looks up each id under source, casts the view to the field's type and assigns it.
 * The three clickable views are also kept here, so their listeners can be detached after the
 * activity's fields are cleared. Each binding can be unbound once; a second call throws.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsalor.guardian.R;

public class WithdrawalsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is the signal for an
   * already-cleared binding.
   */
  private WithdrawalsActivity target;

  private View backView;

  private View rightLayoutView;

  private View withdrawView;

  /**
   * Every lookup is required: a missing id or a view of the wrong type makes the Utils helper
   * fail, with the quoted field description in the error.
   */
  @UiThread
  public WithdrawalsActivity_ViewBinding(final WithdrawalsActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'mTitleTv'", TextView.class);
    // The view is looked up once as a plain View and then cast for the field, so the field and the
    // listener share one instance.
    view = Utils.findRequiredView(source, R.id.top_back_btn, "field 'mBackImg' and method 'onViewClicked'");
    target.mBackImg = Utils.castView(view, R.id.top_back_btn, "field 'mBackImg'", ImageView.class);
    backView = view;
    // Debounced, so a fast repeat tap does not submit twice. All three listeners call the same
    // onViewClicked, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_right_title, "field 'mRightLayout' and method 'onViewClicked'");
    target.mRightLayout = Utils.castView(view, R.id.layout_right_title, "field 'mRightLayout'", LinearLayout.class);
    rightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBalanceTv = Utils.findRequiredViewAsType(source, R.id.tv_withdrawals_balance, "field 'mBalanceTv'", TextView.class);
    target.mMoneyEd = Utils.findRequiredViewAsType(source, R.id.et_withdrawals_money, "field 'mMoneyEd'", EditText.class);
    target.mAccountEd = Utils.findRequiredViewAsType(source, R.id.et_withdrawals_account, "field 'mAccountEd'", EditText.class);
    target.mNickNameEd = Utils.findRequiredViewAsType(source, R.id.et_withdrawals_nickname, "field 'mNickNameEd'", EditText.class);
    target.mPaypwdEd = Utils.findRequiredViewAsType(source, R.id.et_withdrawals_paypwd, "field 'mPaypwdEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_withdrawals, "field 'mWithdrawlasBtn' and method 'onViewClicked'");
    target.mWithdrawlasBtn = Utils.castView(view, R.id.btn_withdrawals, "field 'mWithdrawlasBtn'", TextView.class);
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextViewYue = Utils.findRequiredViewAsType(source, R.id.tv_app_yue, "field 'mTextViewYue'", TextView.class);
    target.tv_withdrawals_charge = Utils.findRequiredViewAsType(source, R.id.tv_withdrawals_charge, "field 'tv_withdrawals_charge'", TextView.class);
  }

  /**
   * Nulls target first, so a repeated call throws. It then clears every field on the activity and
   * finally detaches the listeners, which capture the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    WithdrawalsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mBackImg = null;
    target.mRightLayout = null;
    target.mBalanceTv = null;
    target.mMoneyEd = null;
    target.mAccountEd = null;
    target.mNickNameEd = null;
    target.mPaypwdEd = null;
    target.mWithdrawlasBtn = null;
    target.mTextViewYue = null;
    target.tv_withdrawals_charge = null;

    // These references still point at the views, whereas the activity's fields were cleared just
    // above.
    backView.setOnClickListener(null);
    backView = null;
    rightLayoutView.setOnClickListener(null);
    rightLayoutView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
  }
}
