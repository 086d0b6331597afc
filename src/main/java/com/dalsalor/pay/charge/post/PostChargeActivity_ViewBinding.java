/*
 * Connects PostChargeActivity's annotated view fields to views found under a root view, and sends
 * clicks on four views to its onViewClicked. The constructor looks up each view and assigns it to
 * the activity. For each clickable view it also keeps the view in a field so that unbind can
 * remove the listener later. unbind undoes this once: it clears every assigned activity field,
 * detaches the four listeners and drops the target.
 */
package com.dalsalor.pay.charge.post;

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
import com.dalsalor.guardian.mvp.ui.widget.RoundImageView;

public class PostChargeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds it null and throws.
   */
  private PostChargeActivity target;

  /**
   * Kept only so unbind can detach the click listener. The three view fields below serve the same
   * purpose.
   */
  private View viewTopBackBtn;

  private View viewRightTitle;

  private View viewPay;

  private View viewToSearch;

  @UiThread
  public PostChargeActivity_ViewBinding(PostChargeActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostChargeActivity_ViewBinding(final PostChargeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing under the root, so each
    // id here has to exist in the layout.
    view = Utils.findRequiredView(source, R.id.top_back_btn, "field 'mTopBackBtn' and method 'onViewClicked'");
    target.mTopBackBtn = Utils.castView(view, R.id.top_back_btn, "field 'mTopBackBtn'", ImageView.class);
    viewTopBackBtn = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks, which also limits
    // repeated taps on the pay button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_title, "field 'mHistoryTv' and method 'onViewClicked'");
    target.mHistoryTv = Utils.castView(view, R.id.tv_right_title, "field 'mHistoryTv'", TextView.class);
    viewRightTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvGamename = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'mTvGamename'", TextView.class);
    target.mTvPlatformName = Utils.findRequiredViewAsType(source, R.id.pop_platform_name_tv, "field 'mTvPlatformName'", TextView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    target.mGameIcon = Utils.findRequiredViewAsType(source, R.id.imv_game_icon, "field 'mGameIcon'", ImageView.class);
    target.mPlatformIcon = Utils.findRequiredViewAsType(source, R.id.rimv_platform_icon, "field 'mPlatformIcon'", RoundImageView.class);
    target.mEtAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'mEtAmount'", EditText.class);
    target.mTvGameCoinTips = Utils.findRequiredViewAsType(source, R.id.tv_gamecoin_tips, "field 'mTvGameCoinTips'", TextView.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mEtServer = Utils.findRequiredViewAsType(source, R.id.et_server, "field 'mEtServer'", EditText.class);
    target.mEtRole = Utils.findRequiredViewAsType(source, R.id.et_role, "field 'mEtRole'", EditText.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
    target.mEtQQ = Utils.findRequiredViewAsType(source, R.id.et_qq, "field 'mEtQQ'", EditText.class);
    target.mTvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_check_discount, "field 'mTvDiscount'", TextView.class);
    target.mTvGameCoin = Utils.findRequiredViewAsType(source, R.id.tv_gamecoin, "field 'mTvGameCoin'", TextView.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'mTvAmount'", TextView.class);
    target.mTvScoreTips = Utils.findRequiredViewAsType(source, R.id.tv_score_tips, "field 'mTvScoreTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onViewClicked'");
    target.mBtnPay = Utils.castView(view, R.id.btn_pay, "field 'mBtnPay'", TextView.class);
    viewPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The search button has no field in the activity, so only its click listener is set.
    view = Utils.findRequiredView(source, R.id.btn_to_search, "method 'onViewClicked'");
    viewToSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostChargeActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBackBtn = null;
    target.mTitleTv = null;
    target.mHistoryTv = null;
    target.mTvGamename = null;
    target.mTvPlatformName = null;
    target.mTvAccount = null;
    target.mGameIcon = null;
    target.mPlatformIcon = null;
    target.mEtAmount = null;
    target.mTvGameCoinTips = null;
    target.mEtPassword = null;
    target.mEtServer = null;
    target.mEtRole = null;
    target.mEtRemark = null;
    target.mEtQQ = null;
    target.mTvDiscount = null;
    target.mTvGameCoin = null;
    target.mTvAmount = null;
    target.mTvScoreTips = null;
    target.mBtnPay = null;

    // Removing the listeners drops the references to the activity held by their inner classes.
    viewTopBackBtn.setOnClickListener(null);
    viewTopBackBtn = null;
    viewRightTitle.setOnClickListener(null);
    viewRightTitle = null;
    viewPay.setOnClickListener(null);
    viewPay = null;
    viewToSearch.setOnClickListener(null);
    viewToSearch = null;
  }
}
