/*
 * Binds the discount-charge screen's views into DiscountChargeActivity fields and routes four of
 * them to its onViewClicked handler. The constructor looks up each view by resource id in the
 * given root and casts it to the field's type. It also keeps the four clickable views in its own
 * fields, so unbind can detach their listeners after the activity's fields are cleared. unbind may
 * run only once after construction, and a second call throws.
 */
package com.dalsalor.pay.charge.discount;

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
import com.dalsalor.guardian.mvp.ui.widget.RoundImageView;

public class DiscountChargeActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind clears it and uses null as the already-unbound
   * marker.
   */
  private DiscountChargeActivity target;

  /**
   * These clickable views are kept here only so unbind can remove their listeners.
   */
  private View topBackBtnView;

  private View tvRightTitleView;

  private View btnToSearchView;

  private View btnToPayView;

  @UiThread
  public DiscountChargeActivity_ViewBinding(DiscountChargeActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set and every id below must exist in it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscountChargeActivity_ViewBinding(final DiscountChargeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has another class, so a layout edit that drops an id fails at bind time.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'mTitleTv'", TextView.class);
    // The view is looked up untyped first because it both fills a field and gets a listener, and
    // the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.top_back_btn, "field 'mBackImg' and method 'onViewClicked'");
    target.mBackImg = Utils.castView(view, R.id.top_back_btn, "field 'mBackImg'", ImageView.class);
    topBackBtnView = view;
    // The debouncing listener drops a rapid repeat click, so a double tap gives one call; all four
    // buttons share onViewClicked, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_title, "field 'mHistoryTv' and method 'onViewClicked'");
    target.mHistoryTv = Utils.castView(view, R.id.tv_right_title, "field 'mHistoryTv'", TextView.class);
    tvRightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvGamename = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'mTvGamename'", TextView.class);
    target.mTvPlatformName = Utils.findRequiredViewAsType(source, R.id.tv_platform_name, "field 'mTvPlatformName'", TextView.class);
    target.mGameIcon = Utils.findRequiredViewAsType(source, R.id.imv_game_icon, "field 'mGameIcon'", ImageView.class);
    target.mPlatformIcon = Utils.findRequiredViewAsType(source, R.id.rimv_platform_icon, "field 'mPlatformIcon'", RoundImageView.class);
    target.mTvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_check_discount, "field 'mTvDiscount'", TextView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    target.mEtAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'mEtAmount'", EditText.class);
    target.mTvScoreTips = Utils.findRequiredViewAsType(source, R.id.tv_score_tips, "field 'mTvScoreTips'", TextView.class);
    target.mTvGameCoinTips = Utils.findRequiredViewAsType(source, R.id.tv_gamecoin_tips, "field 'mTvGameCoinTips'", TextView.class);
    target.mTvGameCoin = Utils.findRequiredViewAsType(source, R.id.tv_gamecoin, "field 'mTvGameCoin'", TextView.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount_pay, "field 'mTvAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_to_search, "field 'mBtnToSearch' and method 'onViewClicked'");
    target.mBtnToSearch = Utils.castView(view, R.id.btn_to_search, "field 'mBtnToSearch'", ImageView.class);
    btnToSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_to_pay, "field 'mBtnToPay' and method 'onViewClicked'");
    target.mBtnToPay = Utils.castView(view, R.id.btn_to_pay, "field 'mBtnToPay'", TextView.class);
    btnToPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These are plain lookups with no listeners, so unbind only nulls them.
    target.tvTips1 = Utils.findRequiredViewAsType(source, R.id.tvTips1, "field 'tvTips1'", TextView.class);
    target.tvTips2 = Utils.findRequiredViewAsType(source, R.id.tvTips2, "field 'tvTips2'", TextView.class);
    target.tvTips3 = Utils.findRequiredViewAsType(source, R.id.tvTips3, "field 'tvTips3'", TextView.class);
    target.mTipesLaytout = Utils.findRequiredViewAsType(source, R.id.ll_charge_tipes, "field 'mTipesLaytout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscountChargeActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here before touching any
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mBackImg = null;
    target.mHistoryTv = null;
    target.mTvGamename = null;
    target.mTvPlatformName = null;
    target.mGameIcon = null;
    target.mPlatformIcon = null;
    target.mTvDiscount = null;
    target.mTvAccount = null;
    target.mEtAmount = null;
    target.mTvScoreTips = null;
    target.mTvGameCoinTips = null;
    target.mTvGameCoin = null;
    target.mTvAmount = null;
    target.mBtnToSearch = null;
    target.mBtnToPay = null;
    target.tvTips1 = null;
    target.tvTips2 = null;
    target.tvTips3 = null;
    target.mTipesLaytout = null;

    // Listeners are removed through the kept views because the activity's fields were nulled just
    // above, and this releases the anonymous listeners that hold the activity.
    topBackBtnView.setOnClickListener(null);
    topBackBtnView = null;
    tvRightTitleView.setOnClickListener(null);
    tvRightTitleView = null;
    btnToSearchView.setOnClickListener(null);
    btnToSearchView = null;
    btnToPayView.setOnClickListener(null);
    btnToPayView = null;
  }
}
