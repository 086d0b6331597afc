/*
 * Binds PtbPayActivity's views to its fields and sends clicks on back, the amount tiles, the two
 * payment methods and pay to its onViewClicked; unbind reverses both, once.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsalor.guardian.R;

/**
 * Butter Knife binder for PtbPayActivity. It stores the amount tiles, custom amount field, the zfb
 * and wx rows with their check marks, and the account and amount labels in the activity's fields.
 * Clicks on back, the eight amount tiles, the two payment rows and the pay button all go to the
 * one onViewClicked method, which tells them apart by the view it receives. unbind nulls the
 * fields, removes all twelve listeners, and may run only once.
 */
public class PtbPayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which sets it to null so a repeat call
   * throws.
   */
  private PtbPayActivity target;

  /**
   * Each clickable view is kept in its own field so unbind can remove its listener. btn_pay has no
   * target field and is reachable only through viewBtnPay.
   */
  private View viewTopBackBtn;
  /**
   * The eight tile fields follow the tile ids 30 to 10000 one for one.
   */
  private View viewTvMoney30;
  private View viewTvMoney50;
  private View viewTvMoney100;
  private View viewTvMoney300;
  private View viewTvMoney500;
  private View viewTvMoney1000;
  private View viewTvMoney5000;
  private View viewTvMoney10000;
  /**
   * The two payment rows are saved the same way as the tiles.
   */
  private View viewRlZfb;
  private View viewRlWx;
  private View viewBtnPay;

  @UiThread
  public PtbPayActivity_ViewBinding(final PtbPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source. castView then throws if the view
    // is not the stated class, with the quoted text naming the field and method in the error.
    view = Utils.findRequiredView(source, R.id.top_back_btn, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.top_back_btn, "field 'mBack'", ImageView.class);
    viewTopBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // DebouncingOnClickListener drops further debounced clicks until it re-enables itself, so
        // a double tap calls onViewClicked once.
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'mTitle'", TextView.class);
    // Each amount tile is bound the same way: look up, cast to TextView, store on the target, save
    // for unbind and send clicks to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_money_30, "field 'mTvMoney30' and method 'onViewClicked'");
    target.mTvMoney30 = Utils.castView(view, R.id.tv_money_30, "field 'mTvMoney30'", TextView.class);
    viewTvMoney30 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money_50, "field 'mTvMoney50' and method 'onViewClicked'");
    target.mTvMoney50 = Utils.castView(view, R.id.tv_money_50, "field 'mTvMoney50'", TextView.class);
    viewTvMoney50 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money_100, "field 'mTvMoney100' and method 'onViewClicked'");
    target.mTvMoney100 = Utils.castView(view, R.id.tv_money_100, "field 'mTvMoney100'", TextView.class);
    viewTvMoney100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money_300, "field 'mTvMoney300' and method 'onViewClicked'");
    target.mTvMoney300 = Utils.castView(view, R.id.tv_money_300, "field 'mTvMoney300'", TextView.class);
    viewTvMoney300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money_500, "field 'mTvMoney500' and method 'onViewClicked'");
    target.mTvMoney500 = Utils.castView(view, R.id.tv_money_500, "field 'mTvMoney500'", TextView.class);
    viewTvMoney500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money_1000, "field 'mTvMoney1000' and method 'onViewClicked'");
    target.mTvMoney1000 = Utils.castView(view, R.id.tv_money_1000, "field 'mTvMoney1000'", TextView.class);
    viewTvMoney1000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money_5000, "field 'mTvMoney5000' and method 'onViewClicked'");
    target.mTvMoney5000 = Utils.castView(view, R.id.tv_money_5000, "field 'mTvMoney5000'", TextView.class);
    viewTvMoney5000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money_10000, "field 'mTvMoney10000' and method 'onViewClicked'");
    target.mTvMoney10000 = Utils.castView(view, R.id.tv_money_10000, "field 'mTvMoney10000'", TextView.class);
    viewTvMoney10000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The custom amount EditText is bound as a field only, with no listener.
    target.mEditTextMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEditTextMoney'", EditText.class);
    // The zfb row is a clickable RelativeLayout. Its check mark, bound just below, is a separate
    // ImageView with no listener.
    view = Utils.findRequiredView(source, R.id.rl_zfb, "field 'mRlZfb' and method 'onViewClicked'");
    target.mRlZfb = Utils.castView(view, R.id.rl_zfb, "field 'mRlZfb'", RelativeLayout.class);
    viewRlZfb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvZfbCheck = Utils.findRequiredViewAsType(source, R.id.iv_zfb_check, "field 'mIvZfbCheck'", ImageView.class);
    // The wx row mirrors the zfb row: a clickable RelativeLayout, with its own check-mark
    // ImageView bound after it.
    view = Utils.findRequiredView(source, R.id.rl_wx, "field 'mRlwx' and method 'onViewClicked'");
    target.mRlwx = Utils.castView(view, R.id.rl_wx, "field 'mRlwx'", RelativeLayout.class);
    viewRlWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mivWxCheck = Utils.findRequiredViewAsType(source, R.id.iv_wx_check, "field 'mivWxCheck'", ImageView.class);
    // The account and amount labels are plain TextView fields with no listeners.
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.tv_money_desc = Utils.findRequiredViewAsType(source, R.id.tv_money_desc, "field 'tv_money_desc'", TextView.class);
    // The pay button is looked up only for its click and never stored on the activity, so unbind
    // clears just its listener.
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onViewClicked'");
    viewBtnPay = view;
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
    PtbPayActivity target = this.target;
    // This check makes unbind work once, failing on a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every target field set in the constructor is set to null, while the views stay in the
    // layout.
    target.mBack = null;
    target.mTitle = null;
    target.mTvMoney30 = null;
    target.mTvMoney50 = null;
    target.mTvMoney100 = null;
    target.mTvMoney300 = null;
    target.mTvMoney500 = null;
    target.mTvMoney1000 = null;
    target.mTvMoney5000 = null;
    target.mTvMoney10000 = null;
    target.mEditTextMoney = null;
    target.mRlZfb = null;
    target.mIvZfbCheck = null;
    target.mRlwx = null;
    target.mivWxCheck = null;
    target.mTvAccount = null;
    target.mTvMoney = null;
    target.tv_money_desc = null;

    // All twelve listeners are removed and their saved views dropped, one pair per click binding
    // in the constructor.
    viewTopBackBtn.setOnClickListener(null);
    viewTopBackBtn = null;
    viewTvMoney30.setOnClickListener(null);
    viewTvMoney30 = null;
    viewTvMoney50.setOnClickListener(null);
    viewTvMoney50 = null;
    viewTvMoney100.setOnClickListener(null);
    viewTvMoney100 = null;
    viewTvMoney300.setOnClickListener(null);
    viewTvMoney300 = null;
    viewTvMoney500.setOnClickListener(null);
    viewTvMoney500 = null;
    viewTvMoney1000.setOnClickListener(null);
    viewTvMoney1000 = null;
    viewTvMoney5000.setOnClickListener(null);
    viewTvMoney5000 = null;
    viewTvMoney10000.setOnClickListener(null);
    viewTvMoney10000 = null;
    viewRlZfb.setOnClickListener(null);
    viewRlZfb = null;
    viewRlWx.setOnClickListener(null);
    viewRlWx = null;
    viewBtnPay.setOnClickListener(null);
    viewBtnPay = null;
  }
}
