/*
 * Binds CommitRebateActivity's fields to views in a layout. The constructor looks up each view by
 * id in source, casts it to the field's type and assigns it on the target; ButterKnife's Utils
 * throw if a required view is missing or has the wrong type. Four clickable views get a debouncing
 * listener that forwards to target.onViewClicked, and those views are kept in fields so their
 * listeners can be removed later. unbind nulls every bound field and detaches the listeners, and
 * it may run once only.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.ui.widget.RoundImageView;

public class CommitRebateActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks the bindings as already
   * cleared.
   */
  private CommitRebateActivity target;

  /**
   * These four views are kept only so unbind can remove their click listeners.
   */
  private View backButtonView;
  private View rightTitleView;
  private View rebateTimeView;
  private View editTimeView;

  @UiThread
  public CommitRebateActivity_ViewBinding(final CommitRebateActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found first, then cast, remembered and given a
    // listener.
    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'mTitleTv'", TextView.class);
    // The description string is only used in the exception message when the id is missing or the
    // cast fails, and it names both the field and the click method.
    view = Utils.findRequiredView(source, R.id.top_back_btn, "field 'mBackImg' and method 'onViewClicked'");
    target.mBackImg = Utils.castView(view, R.id.top_back_btn, "field 'mBackImg'", ImageView.class);
    backButtonView = view;
    // The debouncing listener drops further clicks until the main thread resets it, so a fast
    // double tap calls onViewClicked once; the same forwarding is used for all four clickable
    // views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_title, "field 'mRightTitleTv' and method 'onViewClicked'");
    target.mRightTitleTv = Utils.castView(view, R.id.tv_right_title, "field 'mRightTitleTv'", TextView.class);
    rightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are found and cast in a single call.
    target.mGameNameTv = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'mGameNameTv'", TextView.class);
    target.mAccountEd = Utils.findRequiredViewAsType(source, R.id.et_rebate_account, "field 'mAccountEd'", EditText.class);
    target.mRoleEd = Utils.findRequiredViewAsType(source, R.id.et_rebate_role, "field 'mRoleEd'", EditText.class);
    target.mServiceEd = Utils.findRequiredViewAsType(source, R.id.et_rebate_service, "field 'mServiceEd'", EditText.class);
    target.mCommitBtn = Utils.findRequiredViewAsType(source, R.id.btn_rebate_commit, "field 'mCommitBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_rebate_time, "field 'mRebateTimeLayout' and method 'onViewClicked'");
    target.mRebateTimeLayout = Utils.castView(view, R.id.ll_rebate_time, "field 'mRebateTimeLayout'", LinearLayout.class);
    rebateTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_time, "field 'mEditTime' and method 'onViewClicked'");
    target.mEditTime = Utils.castView(view, R.id.iv_edit_time, "field 'mEditTime'", ImageView.class);
    editTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCommitTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_commit_time, "field 'mCommitTimeTv'", TextView.class);
    target.mGameIconRImg = Utils.findRequiredViewAsType(source, R.id.img_game_icon, "field 'mGameIconRImg'", RoundImageView.class);
    target.mAccountTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_account_tips, "field 'mAccountTipsTv'", TextView.class);
    target.mLoadingImg = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mLoadingImg'", ImageView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", ScrollView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mContentLayout'", LinearLayout.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    target.ll_remark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'll_remark'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommitRebateActivity target = this.target;
    // A second unbind call, or one after a failed clear, throws here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so this binding no longer keeps the activity alive.
    this.target = null;

    // Each bound field on the activity is nulled, so the activity no longer holds the view
    // hierarchy after unbinding.
    target.mTitleTv = null;
    target.mBackImg = null;
    target.mRightTitleTv = null;
    target.mGameNameTv = null;
    target.mAccountEd = null;
    target.mRoleEd = null;
    target.mServiceEd = null;
    target.mCommitBtn = null;
    target.mRebateTimeLayout = null;
    target.mEditTime = null;
    target.mCommitTimeTv = null;
    target.mGameIconRImg = null;
    target.mAccountTipsTv = null;
    target.mLoadingImg = null;
    target.mScrollView = null;
    target.mContentLayout = null;
    target.et_remark = null;
    target.ll_remark = null;
    target.tv_name = null;

    // The listeners capture the target, so detaching them removes the views' references to the
    // activity; the stored views are then cleared too.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    rightTitleView.setOnClickListener(null);
    rightTitleView = null;
    rebateTimeView.setOnClickListener(null);
    rebateTimeView = null;
    editTimeView.setOnClickListener(null);
    editTimeView = null;
  }
}
