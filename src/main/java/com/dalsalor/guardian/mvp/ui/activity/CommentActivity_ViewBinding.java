/*
 * Binds CommentActivity's views to its fields and sends clicks on the back button, the submit
 * title, the three type tabs and the rules link to its onViewClicked; unbind reverses it, once.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsalor.guardian.R;

/**
 * Built with the activity and its root view. Everything is wired in the constructor, and the
 * binding then only waits for unbind.
 */
public class CommentActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null after unbind, which is how a second unbind is detected.
   */
  private CommentActivity target;

  /**
   * Each clickable view has its own field so unbind can clear its listener after the activity's
   * fields are nulled. The views without a listener need no such field.
   */
  private View viewTopBackBtn;

  private View viewTvRightTitle;

  private View viewTvType1;

  private View viewTvType2;

  private View viewTvType3;

  private View viewTvRegulation;

  @UiThread
  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, and castView throws if the view is not
    // of the given class. The quoted text names the field and method for those errors.
    view = Utils.findRequiredView(source, R.id.top_back_btn, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.top_back_btn, "field 'mBack'", ImageView.class);
    viewTopBackBtn = view;
    // DebouncingOnClickListener delivers a quick repeated tap once. The listener captures the
    // final target parameter, not the field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'mTitle'", TextView.class);
    // The right-hand title text is bound as mTvCommit and sends its taps to the same
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_right_title, "field 'mTvCommit' and method 'onViewClicked'");
    target.mTvCommit = Utils.castView(view, R.id.tv_right_title, "field 'mTvCommit'", TextView.class);
    viewTvRightTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The rating bar and the star text are found and cast in one call each, with no listener.
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'mRatingBar'", RatingBar.class);
    target.mTvMyStar = Utils.findRequiredViewAsType(source, R.id.tv_my_star, "field 'mTvMyStar'", TextView.class);
    // Each of the three type tabs gets its own listener, and every listener calls onViewClicked
    // with the tapped view.
    view = Utils.findRequiredView(source, R.id.tv_type_1, "field 'mType1' and method 'onViewClicked'");
    target.mType1 = Utils.castView(view, R.id.tv_type_1, "field 'mType1'", TextView.class);
    viewTvType1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_2, "field 'mType2' and method 'onViewClicked'");
    target.mType2 = Utils.castView(view, R.id.tv_type_2, "field 'mType2'", TextView.class);
    viewTvType2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_3, "field 'mType3' and method 'onViewClicked'");
    target.mType3 = Utils.castView(view, R.id.tv_type_3, "field 'mType3'", TextView.class);
    viewTvType3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtComment'", EditText.class);
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_comment_account, "field 'mEtAccount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_regulation, "field 'mRegulation' and method 'onViewClicked'");
    target.mRegulation = Utils.castView(view, R.id.tv_regulation, "field 'mRegulation'", TextView.class);
    viewTvRegulation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The recycler view is only bound here; no adapter or layout manager is set.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be nulled after this.target is cleared.
    CommentActivity target = this.target;
    // A second call throws rather than touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mTvCommit = null;
    target.mRatingBar = null;
    target.mTvMyStar = null;
    target.mType1 = null;
    target.mType2 = null;
    target.mType3 = null;
    target.mEtComment = null;
    target.mEtAccount = null;
    target.mRegulation = null;
    target.mRecyclerView = null;

    // Listeners are removed before the view references are dropped, because each listener holds
    // the activity through its captured target.
    viewTopBackBtn.setOnClickListener(null);
    viewTopBackBtn = null;
    viewTvRightTitle.setOnClickListener(null);
    viewTvRightTitle = null;
    viewTvType1.setOnClickListener(null);
    viewTvType1 = null;
    viewTvType2.setOnClickListener(null);
    viewTvType2 = null;
    viewTvType3.setOnClickListener(null);
    viewTvType3 = null;
    viewTvRegulation.setOnClickListener(null);
    viewTvRegulation = null;
  }
}
