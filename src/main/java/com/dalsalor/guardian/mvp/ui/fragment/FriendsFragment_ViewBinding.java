/*
 * Binds FriendsFragment's title buttons, tabs, pager, page container and the liked-types stub to
 * its fields; unbind reverses it, once.
 */
package com.dalsalor.guardian.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsalor.guardian.R;

public class FriendsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while the bindings are live; unbind sets it to null.
   */
  private FriendsFragment target;

  @UiThread
  public FriendsFragment_ViewBinding(final FriendsFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so a layout change
    // fails here at bind time and not at a later use.
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.iv_search_title, "field 'mSearchView'", ImageView.class);
    target.mMyFriendsTv = Utils.findRequiredViewAsType(source, R.id.tv_my_friends, "field 'mMyFriendsTv'", TextView.class);
    // btn_upload is bound to the title bar's tv_right_title text view.
    target.btn_upload = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'btn_upload'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_my_friends, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_friend, "field 'mViewPager'", ViewPager.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_contain, "field 'mRelativeLayout'", RelativeLayout.class);
    // The stub is bound before it is inflated; after inflation a ViewStub leaves the view tree,
    // but this field still refers to the stub object.
    target.mViewStub = Utils.findRequiredViewAsType(source, R.id.stub_view, "field 'mViewStub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsFragment target = this.target;
    // A second unbind throws IllegalStateException instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listeners were set in the constructor, so unbinding only drops the seven view references.
    target.mSearchView = null;
    target.mMyFriendsTv = null;
    target.btn_upload = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mRelativeLayout = null;
    target.mViewStub = null;
  }
}
