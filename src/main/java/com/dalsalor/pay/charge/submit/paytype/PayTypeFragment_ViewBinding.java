/*
 * Binds the views of a PayTypeFragment layout to that fragment's fields and routes clicks to its
 * handler. The constructor looks up each view by id in the source view and assigns it to a field
 * on the target. It attaches a debouncing click listener to four of those views, and each listener
 * forwards the clicked view to target.onViewClicked. unbind() reverses this by nulling every field
 * and detaching the four listeners, and it may run only once per binding.
 */
package com.dalsalor.pay.charge.submit.paytype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsalor.guardian.R;

public class PayTypeFragment_ViewBinding implements Unbinder {
  private PayTypeFragment target;

  /**
   * These four views keep their listeners after the target's fields are nulled, so they are held
   * here for unbind() to detach.
   */
  private View rlWechatView;
  private View rlAliView;
  private View rlYueView;
  private View btnPayView;

  /**
   * Each required lookup throws with the quoted field description if the id is absent from source
   * or the view is not of the requested class, so a layout missing any of these ids fails here
   * rather than later.
   */
  @UiThread
  public PayTypeFragment_ViewBinding(final PayTypeFragment target, View source) {
    this.target = target;

    target.mIvWechatCheck = Utils.findRequiredViewAsType(source, R.id.iv_wechat_check, "field 'mIvWechatCheck'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_wechat, "field 'mRlWechat' and method 'onViewClicked'");
    target.mRlWechat = Utils.castView(view, R.id.rl_wechat, "field 'mRlWechat'", RelativeLayout.class);
    rlWechatView = view;
    // All four clickable views share target.onViewClicked, so the fragment tells them apart only
    // by the View passed in. The debouncing base class suppresses rapid repeated taps before
    // doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvAliCheck = Utils.findRequiredViewAsType(source, R.id.iv_ali_check, "field 'mIvAliCheck'", ImageView.class);
    View view2;
    view2 = Utils.findRequiredView(source, R.id.rl_ali, "field 'mRlAli' and method 'onViewClicked'");
    target.mRlAli = Utils.castView(view2, R.id.rl_ali, "field 'mRlAli'", RelativeLayout.class);
    rlAliView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvYueCheck = Utils.findRequiredViewAsType(source, R.id.iv_yue_check, "field 'mIvYueCheck'", ImageView.class);
    View view3;
    view3 = Utils.findRequiredView(source, R.id.rl_yue, "field 'mRlYue' and method 'onViewClicked'");
    target.mRlYue = Utils.castView(view3, R.id.rl_yue, "field 'mRlYue'", RelativeLayout.class);
    rlYueView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvGameCoinTips = Utils.findRequiredViewAsType(source, R.id.tv_gamecoin_tips, "field 'mTvGameCoinTips'", TextView.class);
    target.mTvGameCoin = Utils.findRequiredViewAsType(source, R.id.tv_gamecoin, "field 'mTvGameCoin'", TextView.class);
    target.mTvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'mTvPayAmount'", TextView.class);
    target.mTvYue = Utils.findRequiredViewAsType(source, R.id.tv_yue_show, "field 'mTvYue'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mContainer'", LinearLayout.class);
    View view4;
    view4 = Utils.findRequiredView(source, R.id.btn_pay, "field 'mPayBtn' and method 'onViewClicked'");
    target.mPayBtn = Utils.castView(view4, R.id.btn_pay, "field 'mPayBtn'", TextView.class);
    btnPayView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mVoucherRecycler = Utils.findRequiredViewAsType(source, R.id.rcv_voucher, "field 'mVoucherRecycler'", RecyclerView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
  }

  /**
   * The target is cleared before any field is touched, so a second unbind() throws
   * IllegalStateException instead of nulling twice. The listeners are then removed through the
   * held views because the target's own references are already gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    PayTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvWechatCheck = null;
    target.mRlWechat = null;
    target.mIvAliCheck = null;
    target.mRlAli = null;
    target.mIvYueCheck = null;
    target.mRlYue = null;
    target.mTvGameCoinTips = null;
    target.mTvGameCoin = null;
    target.mTvPayAmount = null;
    target.mTvYue = null;
    target.mContainer = null;
    target.mPayBtn = null;
    target.mVoucherRecycler = null;
    target.mTvScore = null;

    rlWechatView.setOnClickListener(null);
    rlWechatView = null;
    rlAliView.setOnClickListener(null);
    rlAliView = null;
    rlYueView.setOnClickListener(null);
    rlYueView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
