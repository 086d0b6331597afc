/*
 * Binds the order-status screen's views to fields of an OrderStatusActivity and wires its two
 * buttons, then undoes all of it on unbind. The constructor looks up each required view id inside
 * a source view, casts it to the widget type the field expects and assigns it to the target. The
 * back button and the finish button also get debounced click listeners that forward to
 * target.onViewClicked. unbind must run once after construction: it nulls every field it set and
 * detaches both listeners, and a second call throws.
 */
package com.dalsalor.pay.complete;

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

public class OrderStatusActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value is how unbind detects that bindings were already cleared.
   */
  private OrderStatusActivity target;

  /**
   * Kept only so unbind can detach the click listener it installed here; viewBtnFinish serves the
   * same purpose for the finish button.
   */
  private View viewTopBackBtn;

  private View viewBtnFinish;

  @UiThread
  public OrderStatusActivity_ViewBinding(OrderStatusActivity target) {
    // Uses the window's decor view as the lookup root, so every id below is searched across the
    // activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderStatusActivity_ViewBinding(final OrderStatusActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both a field and a click handler; the description string names both so a
    // missing id reports which binding failed.
    view = Utils.findRequiredView(source, R.id.top_back_btn, "field 'mBtnBack' and method 'onViewClicked'");
    target.mBtnBack = Utils.castView(view, R.id.top_back_btn, "field 'mBtnBack'", ImageView.class);
    viewTopBackBtn = view;
    // DebouncingOnClickListener filters rapid repeat taps before doClick runs, so onViewClicked is
    // not re-entered by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Back and finish both call the same onViewClicked, so the activity must tell them apart
        // by the id of v.
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType combines lookup and cast; a missing id or a view of the wrong widget
    // type fails here during construction.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'mTitle'", TextView.class);
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", ImageView.class);
    target.avi2 = Utils.findRequiredViewAsType(source, R.id.avi2, "field 'avi2'", ImageView.class);
    target.mPayStatus = Utils.findRequiredViewAsType(source, R.id.tv_pay_status, "field 'mPayStatus'", TextView.class);
    target.mPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'mPayAmount'", TextView.class);
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mAccount'", TextView.class);
    target.mGameCoin = Utils.findRequiredViewAsType(source, R.id.tv_game_coin, "field 'mGameCoin'", TextView.class);
    target.mGameIcon = Utils.findRequiredViewAsType(source, R.id.iv_game_icon, "field 'mGameIcon'", ImageView.class);
    target.mPlatform = Utils.findRequiredViewAsType(source, R.id.tv_platform, "field 'mPlatform'", TextView.class);
    target.mPlatformIcon = Utils.findRequiredViewAsType(source, R.id.icon_platform, "field 'mPlatformIcon'", ImageView.class);
    target.tvTips1 = Utils.findRequiredViewAsType(source, R.id.tv_tips1, "field 'tvTips1'", TextView.class);
    target.tvTips2 = Utils.findRequiredViewAsType(source, R.id.tv_tips2, "field 'tvTips2'", TextView.class);
    target.tvTips3 = Utils.findRequiredViewAsType(source, R.id.tv_tips3, "field 'tvTips3'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvName'", TextView.class);
    // Same two-step pattern as the back button: the view is cast into a field and also kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'mFinishBtn' and method 'onViewClicked'");
    target.mFinishBtn = Utils.castView(view, R.id.btn_finish, "field 'mFinishBtn'", Button.class);
    viewBtnFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPlatformTv = Utils.findRequiredViewAsType(source, R.id.tv_platform_name, "field 'mPlatformTv'", TextView.class);
    target.mTipsImg1 = Utils.findRequiredViewAsType(source, R.id.img_tips1, "field 'mTipsImg1'", ImageView.class);
    target.mTipsImg2 = Utils.findRequiredViewAsType(source, R.id.img_tips2, "field 'mTipsImg2'", ImageView.class);
    target.mExplainTv = Utils.findRequiredViewAsType(source, R.id.tv_platform_explain, "field 'mExplainTv'", TextView.class);
    target.mTipsImg0 = Utils.findRequiredViewAsType(source, R.id.img_tips0, "field 'mTipsImg0'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderStatusActivity target = this.target;
    // Guards against a second unbind, which would otherwise null fields on an activity that may
    // have rebound them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind hits the check above.
    this.target = null;

    target.mBtnBack = null;
    target.mTitle = null;
    target.avi = null;
    target.avi2 = null;
    target.mPayStatus = null;
    target.mPayAmount = null;
    target.mAccount = null;
    target.mGameCoin = null;
    target.mGameIcon = null;
    target.mPlatform = null;
    target.mPlatformIcon = null;
    target.tvTips1 = null;
    target.tvTips2 = null;
    target.tvTips3 = null;
    target.tvName = null;
    target.mFinishBtn = null;
    target.mPlatformTv = null;
    target.mTipsImg1 = null;
    target.mTipsImg2 = null;
    target.mExplainTv = null;
    target.mTipsImg0 = null;


    // Removing the listeners drops the anonymous listeners' references to target, so these views
    // no longer keep the activity reachable.
    viewTopBackBtn.setOnClickListener(null);
    viewTopBackBtn = null;

    viewBtnFinish.setOnClickListener(null);
    viewBtnFinish = null;

  }
}
