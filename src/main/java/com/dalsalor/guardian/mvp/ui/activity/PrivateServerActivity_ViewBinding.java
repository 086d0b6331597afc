/*
 * Binds PrivateServerActivity's views to its fields and sends clicks on download, service, back
 * and buy to its onViewClicked; unbind reverses both, once.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.ui.widget.CollapsibleView;
import com.dalsalor.guardian.mvp.ui.widget.RoundImageView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Butter Knife binder for PrivateServerActivity. It stores its header, price, discount and list
 * views in the activity's fields. Clicks on back, buy, download and the service image all go to
 * the one onViewClicked method, which tells them apart by the view it receives. unbind nulls every
 * field, removes all four listeners, and may run only once.
 */
public class PrivateServerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind. unbind sets it to null so a repeat call
   * throws.
   */
  private PrivateServerActivity target;

  /**
   * The four clickable views are kept here so unbind can remove their listeners even though one of
   * them has no field on the target.
   */
  private View viewBtnDownload;
  private View viewImgProductNameService;
  private View viewTopBackBtn;
  private View viewTvBuy;

  @UiThread
  public PrivateServerActivity_ViewBinding(final PrivateServerActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing from source or the view has another
    // type. The quoted text names the field in that error.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_gameinfo, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mImgGameBlur = Utils.findRequiredViewAsType(source, R.id.img_game_blur, "field 'mImgGameBlur'", ImageView.class);
    // The back button is both stored as mBack and given a click listener. The lookup's description
    // names both uses.
    view = Utils.findRequiredView(source, R.id.top_back_btn, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.top_back_btn, "field 'mBack'", ImageView.class);
    viewTopBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Clicks go through DebouncingOnClickListener, which drops further debounced clicks until
        // it re-enables itself, so a double tap calls onViewClicked once.
        target.onViewClicked(p0);
      }
    });
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopLayout'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'mTitle'", TextView.class);
    target.mHeaderLayout = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'mHeaderLayout'", AutoRelativeLayout.class);
    target.mGameIconImg = Utils.findRequiredViewAsType(source, R.id.iv_product_game_icon, "field 'mGameIconImg'", RoundImageView.class);
    target.mGameNameTv = Utils.findRequiredViewAsType(source, R.id.tv_product_game_name, "field 'mGameNameTv'", TextView.class);
    target.mPlatfomTv = Utils.findRequiredViewAsType(source, R.id.tv_product_platform, "field 'mPlatfomTv'", TextView.class);
    // The buy view is a TextView that is both bound as a field and clickable. Its listener sends
    // the click to the shared handler.
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'mBuyTv' and method 'onViewClicked'");
    target.mBuyTv = Utils.castView(view, R.id.tv_buy, "field 'mBuyTv'", TextView.class);
    viewTvBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mGameDescTv = Utils.findRequiredViewAsType(source, R.id.tv_product_game_desc, "field 'mGameDescTv'", TextView.class);
    target.mGamePriceTv = Utils.findRequiredViewAsType(source, R.id.tv_product_game_price, "field 'mGamePriceTv'", TextView.class);
    // mDetailTv is bound as CollapsibleView, so the view with id expandable_text in the layout has
    // to be that class or binding throws.
    target.mDetailTv = Utils.findRequiredViewAsType(source, R.id.expandable_text, "field 'mDetailTv'", CollapsibleView.class);
    // The horizontal list is bound as a RecyclerView field only; no listener is set here.
    target.mHorizontalLayout = Utils.findRequiredViewAsType(source, R.id.horizontal_layout, "field 'mHorizontalLayout'", RecyclerView.class);
    // The download button follows the same bind-then-listen pattern as back and buy, and is saved
    // for unbind.
    view = Utils.findRequiredView(source, R.id.btn_download, "field 'mBtnDownload' and method 'onViewClicked'");
    target.mBtnDownload = Utils.castView(view, R.id.btn_download, "field 'mBtnDownload'", TextView.class);
    viewBtnDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bottom bar, discount section and platform name are plain field bindings with no listeners.
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.product_name_bottom_layout, "field 'mBottomLayout'", AutoLinearLayout.class);
    target.mDiscountLayout = Utils.findRequiredViewAsType(source, R.id.layout_discount, "field 'mDiscountLayout'", AutoLinearLayout.class);
    target.mDiscountTv2 = Utils.findRequiredViewAsType(source, R.id.tv_gameinfo_discount2, "field 'mDiscountTv2'", TextView.class);
    target.mFirstTv = Utils.findRequiredViewAsType(source, R.id.tv_first_discount, "field 'mFirstTv'", TextView.class);
    target.mRefillTv = Utils.findRequiredViewAsType(source, R.id.tv_refill_discount, "field 'mRefillTv'", TextView.class);
    target.mPlatformTv = Utils.findRequiredViewAsType(source, R.id.tv_platform_name, "field 'mPlatformTv'", TextView.class);
    // The service image has no field on the activity and is looked up only to attach the click
    // listener. That is why unbind clears its listener but no target field.
    view = Utils.findRequiredView(source, R.id.img_product_name_service, "method 'onViewClicked'");
    viewImgProductNameService = view;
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
    PrivateServerActivity target = this.target;
    // Makes unbind single use. A repeat call throws instead of running on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is set to null here, so the activity no longer holds the
    // views after unbind.
    target.mAppBarLayout = null;
    target.mImgGameBlur = null;
    target.mBack = null;
    target.mTopLayout = null;
    target.mTitle = null;
    target.mHeaderLayout = null;
    target.mGameIconImg = null;
    target.mGameNameTv = null;
    target.mPlatfomTv = null;
    target.mBuyTv = null;
    target.mGameDescTv = null;
    target.mGamePriceTv = null;
    target.mDetailTv = null;
    target.mHorizontalLayout = null;
    target.mBtnDownload = null;
    target.mBottomLayout = null;
    target.mDiscountLayout = null;
    target.mDiscountTv2 = null;
    target.mFirstTv = null;
    target.mRefillTv = null;
    target.mPlatformTv = null;

    // Each of the four listeners is removed and its saved view dropped, matching the four click
    // bindings made in the constructor.
    viewBtnDownload.setOnClickListener(null);
    viewBtnDownload = null;
    viewImgProductNameService.setOnClickListener(null);
    viewImgProductNameService = null;
    viewTopBackBtn.setOnClickListener(null);
    viewTopBackBtn = null;
    viewTvBuy.setOnClickListener(null);
    viewTvBuy = null;
  }
}
