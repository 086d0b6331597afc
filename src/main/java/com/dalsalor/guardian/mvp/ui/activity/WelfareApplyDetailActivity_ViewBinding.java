/*
 * Binds the views of WelfareApplyDetailActivity: the constructor looks up each required view in
 * source by id, stores it in the matching target field, and routes clicks from six views to
 * target.onViewClicked. unbind reverses this by clearing the target fields and the listeners and
 * dropping the target, so a second unbind throws. The constructor and unbind share the target
 * reference and the six click-view fields.
 */
package com.dalsalor.guardian.mvp.ui.activity;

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
import com.dalsalor.guardian.mvp.ui.widget.RoundImageView;

public class WelfareApplyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; null here means the bindings are gone.
   */
  private WelfareApplyDetailActivity target;

  /**
   * The six view fields keep the click views so unbind can remove their listeners; tv_copy and
   * btn_help have no target field, so these are the only references to them.
   */
  private View viewTopBack;

  private View viewDetailCheck;

  private View viewClose;

  private View viewReselect;

  private View viewCopy;

  private View viewHelp;

  /**
   * Must run on the main thread; Butter Knife's findRequiredView and castView throw
   * IllegalStateException when an id is missing or a view has the wrong type, and the quoted
   * description goes into that message.
   */
  @UiThread
  public WelfareApplyDetailActivity_ViewBinding(final WelfareApplyDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'mTitle'", TextView.class);
    // Clickable views are fetched once with findRequiredView and then cast, so the same view
    // reference serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.top_back_btn, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.top_back_btn, "field 'mBack'", ImageView.class);
    viewTopBack = view;
    // DebouncingOnClickListener drops rapid repeat clicks; every listener here passes the clicked
    // view on, so onViewClicked tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mGameIconRImg = Utils.findRequiredViewAsType(source, R.id.riv_game_icon, "field 'mGameIconRImg'", RoundImageView.class);
    target.mActivityTv = Utils.findRequiredViewAsType(source, R.id.tv_detail_activity, "field 'mActivityTv'", TextView.class);
    target.mTipsLayout = Utils.findRequiredViewAsType(source, R.id.ll_detail_tips, "field 'mTipsLayout'", LinearLayout.class);
    target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_detail_tips, "field 'mTipsTv'", TextView.class);
    target.mDetailRcv = Utils.findRequiredViewAsType(source, R.id.rcv_detail, "field 'mDetailRcv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_detail_check, "field 'mCheckTv' and method 'onViewClicked'");
    target.mCheckTv = Utils.castView(view, R.id.btn_detail_check, "field 'mCheckTv'", TextView.class);
    viewDetailCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mMeansTv = Utils.findRequiredViewAsType(source, R.id.tv_detail_means, "field 'mMeansTv'", TextView.class);
    target.mSendTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_detail_send_time, "field 'mSendTimeTv'", TextView.class);
    target.mCommitTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_detail_commit_time, "field 'mCommitTimeTv'", TextView.class);
    target.mAccountTv = Utils.findRequiredViewAsType(source, R.id.tv_detail_account, "field 'mAccountTv'", TextView.class);
    target.mServiceTv = Utils.findRequiredViewAsType(source, R.id.tv_detail_service, "field 'mServiceTv'", TextView.class);
    target.mRoleTv = Utils.findRequiredViewAsType(source, R.id.tv_detail_role, "field 'mRoleTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_detail_time, "field 'mTimeTv'", TextView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_detail_content, "field 'mContentLayout'", LinearLayout.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_detail_status, "field 'mStatusTv'", TextView.class);
    target.mMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_detail_money, "field 'mMoneyTv'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.ll_remark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'll_remark'", LinearLayout.class);
    target.mGiftLayout = Utils.findRequiredViewAsType(source, R.id.rl_detail_gift, "field 'mGiftLayout'", RelativeLayout.class);
    target.mGiftContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_gift_content, "field 'mGiftContentLayout'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_order = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tv_order'", TextView.class);
    target.tv_rebate_content = Utils.findRequiredViewAsType(source, R.id.tv_rebate_content, "field 'tv_rebate_content'", TextView.class);
    target.ll_low_price = Utils.findRequiredViewAsType(source, R.id.ll_low_price, "field 'll_low_price'", LinearLayout.class);
    target.tv_low_price = Utils.findRequiredViewAsType(source, R.id.tv_low_price, "field 'tv_low_price'", TextView.class);
    target.ll_publish = Utils.findRequiredViewAsType(source, R.id.ll_publish, "field 'll_publish'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClicked'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll_close = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'll_close'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_reselect, "field 'btn_reselect' and method 'onViewClicked'");
    target.btn_reselect = Utils.castView(view, R.id.btn_reselect, "field 'btn_reselect'", TextView.class);
    viewReselect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    // tv_copy is bound only for its click and gets no field on the target.
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
    viewCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // btn_help, like tv_copy, is bound only for its click.
    view = Utils.findRequiredView(source, R.id.btn_help, "method 'onViewClicked'");
    viewHelp = view;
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
    WelfareApplyDetailActivity target = this.target;
    // A second unbind fails here, before any field is touched, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a failure while clearing still leaves the binding
    // marked as cleared.
    this.target = null;

    // Nulling every bound field keeps the activity from holding views after its layout is torn
    // down.
    target.mTitle = null;
    target.mBack = null;
    target.mGameIconRImg = null;
    target.mActivityTv = null;
    target.mTipsLayout = null;
    target.mTipsTv = null;
    target.mDetailRcv = null;
    target.mCheckTv = null;
    target.mMeansTv = null;
    target.mSendTimeTv = null;
    target.mCommitTimeTv = null;
    target.mAccountTv = null;
    target.mServiceTv = null;
    target.mRoleTv = null;
    target.mTimeTv = null;
    target.mContentLayout = null;
    target.mStatusTv = null;
    target.mMoneyTv = null;
    target.tv_remark = null;
    target.ll_remark = null;
    target.mGiftLayout = null;
    target.mGiftContentLayout = null;
    target.tv_name = null;
    target.tv_order = null;
    target.tv_rebate_content = null;
    target.ll_low_price = null;
    target.tv_low_price = null;
    target.ll_publish = null;
    target.iv_close = null;
    target.ll_close = null;
    target.btn_reselect = null;
    target.ll_bottom = null;

    // Each anonymous listener captures target, so removing the listeners also drops the views'
    // path back to the activity.
    viewTopBack.setOnClickListener(null);
    viewTopBack = null;
    viewDetailCheck.setOnClickListener(null);
    viewDetailCheck = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewReselect.setOnClickListener(null);
    viewReselect = null;
    viewCopy.setOnClickListener(null);
    viewCopy = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
  }
}
