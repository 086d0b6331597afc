/*
 * Binds the views of a WelfareDetailActivity layout to the activity's fields and sends clicks on
 * four of them to its onViewClicked method; unbind undoes both. The constructor looks up each id
 * under the given source view, casts the view to the field's type and stores it on the target. The
 * four clickable views are also kept in fields of this class, so unbind can still reach them to
 * detach their listeners after it has nulled the target's fields. unbind runs once per binding: a
 * second call throws, because the first call has already cleared target.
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

public class WelfareDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private WelfareDetailActivity target;

  /**
   * The clickable views are held here as well as on the target, so unbind can remove their
   * listeners after it has nulled the target's fields.
   */
  private View backView;

  private View closeView;

  private View headerView;

  private View commitView;

  /**
   * Every lookup here is required: if an id is missing under source, or its view has another type,
   * the Utils helper fails, and the quoted string names the field in the error.
   */
  @UiThread
  public WelfareDetailActivity_ViewBinding(final WelfareDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'mTitle'", TextView.class);
    // A view that is both a field and a click source is looked up once as a plain View, then cast
    // for the field. The field, the listener and the stored reference therefore all point at the
    // same instance.
    view = Utils.findRequiredView(source, R.id.top_back_btn, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.top_back_btn, "field 'mBack'", ImageView.class);
    backView = view;
    // The click is debounced, so a rapid repeat tap does not reach onViewClicked twice. All four
    // views share the same handler, which has to tell them apart by the id of p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_detail_header, "field 'mHeaderLayout' and method 'onViewClicked'");
    target.mHeaderLayout = Utils.castView(view, R.id.rl_detail_header, "field 'mHeaderLayout'", RelativeLayout.class);
    headerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_detail_tips, "field 'mTipsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_detail_close, "field 'mCloseIv' and method 'onViewClicked'");
    target.mCloseIv = Utils.castView(view, R.id.iv_detail_close, "field 'mCloseIv'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mGameIconImg = Utils.findRequiredViewAsType(source, R.id.riv_game_icon, "field 'mGameIconImg'", RoundImageView.class);
    target.mActivityTv = Utils.findRequiredViewAsType(source, R.id.tv_detail_activity, "field 'mActivityTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_detail_time, "field 'mTimeTv'", TextView.class);
    target.mDetailRcv = Utils.findRequiredViewAsType(source, R.id.rcv_detail, "field 'mDetailRcv'", RecyclerView.class);
    target.mMeansTv = Utils.findRequiredViewAsType(source, R.id.tv_detail_means, "field 'mMeansTv'", TextView.class);
    target.mSendTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_detail_send_time, "field 'mSendTimeTv'", TextView.class);
    target.ll_detail_des = Utils.findRequiredViewAsType(source, R.id.ll_detail_des, "field 'll_detail_des'", LinearLayout.class);
    target.mDesTv = Utils.findRequiredViewAsType(source, R.id.tv_detail_des, "field 'mDesTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_detail_commit, "field 'mCommitTv' and method 'onViewClicked'");
    target.mCommitTv = Utils.castView(view, R.id.btn_detail_commit, "field 'mCommitTv'", TextView.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mDetailTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_detail_content_title, "field 'mDetailTitleTv'", TextView.class);
    target.tv_game_name = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tv_game_name'", TextView.class);
    target.ll_rebate_default = Utils.findRequiredViewAsType(source, R.id.ll_rebate_default, "field 'll_rebate_default'", LinearLayout.class);
    target.tv_rebate_content = Utils.findRequiredViewAsType(source, R.id.tv_rebate_content, "field 'tv_rebate_content'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
  }

  /**
   * Clears target first, so a repeated call throws instead of acting twice. It then nulls every
   * bound field and finally removes the four listeners. Each anonymous listener captures the
   * activity, so removing it releases that reference.
   */
  @Override
  @CallSuper
  public void unbind() {
    WelfareDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBack = null;
    target.mHeaderLayout = null;
    target.mTipsTv = null;
    target.mCloseIv = null;
    target.mGameIconImg = null;
    target.mActivityTv = null;
    target.mTimeTv = null;
    target.mDetailRcv = null;
    target.mMeansTv = null;
    target.mSendTimeTv = null;
    target.ll_detail_des = null;
    target.mDesTv = null;
    target.mCommitTv = null;
    target.mDetailTitleTv = null;
    target.tv_game_name = null;
    target.ll_rebate_default = null;
    target.tv_rebate_content = null;
    target.price = null;
    target.tv_price = null;

    // The listeners are removed through this class's own references, because the target's fields
    // were already set to null above.
    backView.setOnClickListener(null);
    backView = null;
    headerView.setOnClickListener(null);
    headerView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
