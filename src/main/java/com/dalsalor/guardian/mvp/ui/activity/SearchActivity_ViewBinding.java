/*
 * Binds SearchActivity's views to its fields and sends clicks on cancel, search, delete-history
 * and clear to its onViewClicked; unbind reverses both, once.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsalor.common.widget.LabelsView;
import com.dalsalor.guardian.R;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * Binds in one pass at construction; the target field doubles as the bound flag that unbind
 * checks.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * The four clickable views, kept here because two of them (cancel and delete-history) have no
   * field on the activity and the others' fields are nulled before their listeners are removed.
   */
  private View viewTvCancle;
  private View viewBtnPublicEditSearch;
  private View viewTvDeleteHistory;
  private View viewImgSearchClear;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws at once if the layout lacks the id, naming the field or method
    // in its message, so a layout without any of these views cannot open the screen half-bound.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_public_edit_search, "field 'mBtnPublicEditSearch' and method 'onViewClicked'");
    target.mBtnPublicEditSearch = Utils.castView(view, R.id.btn_public_edit_search, "field 'mBtnPublicEditSearch'", ImageView.class);
    viewBtnPublicEditSearch = view;
    // Debouncing drops a second tap that arrives before the first has been handled; all four
    // listeners funnel into the one onViewClicked, which gets the clicked view to branch on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The typed lookups also cast: if the view under this id is not of the given class, the call
    // throws with the quoted description.
    target.mSearchDownloadLayout = Utils.findRequiredViewAsType(source, R.id.ll_search_download, "field 'mSearchDownloadLayout'", AutoLinearLayout.class);
    target.mRecordLayout = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'mRecordLayout'", LinearLayout.class);
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.public_topbar_search_layout, "field 'mSearchLayout'", RelativeLayout.class);
    target.mSearchHistoryLayout = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'mSearchHistoryLayout'", AutoLinearLayout.class);
    target.mLabelsView = Utils.findRequiredViewAsType(source, R.id.labels_record, "field 'mLabelsView'", LabelsView.class);
    target.mDownloadRev = Utils.findRequiredViewAsType(source, R.id.rcv_recent_download, "field 'mDownloadRev'", RecyclerView.class);
    target.mSearchResultLayout = Utils.findRequiredViewAsType(source, R.id.ll_search_result, "field 'mSearchResultLayout'", LinearLayout.class);
    target.mRcvSearch = Utils.findRequiredViewAsType(source, R.id.rcv_search, "field 'mRcvSearch'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_search_clear, "field 'mEdClearImg' and method 'onViewClicked'");
    target.mEdClearImg = Utils.castView(view, R.id.img_search_clear, "field 'mEdClearImg'", ImageView.class);
    viewImgSearchClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSearchErr = Utils.findRequiredViewAsType(source, R.id.search_err_tv, "field 'mSearchErr'", TextView.class);
    // Cancel is bound for its click only, so the description names just the method and the
    // activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.tv_cancle, "method 'onViewClicked'");
    viewTvCancle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Delete-history likewise has no field; only this binder holds the view.
    view = Utils.findRequiredView(source, R.id.tv_delete_history, "method 'onViewClicked'");
    viewTvDeleteHistory = view;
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
    SearchActivity target = this.target;
    // A second unbind stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its views after unbind; any later use of them
    // meets null.
    target.mEtSearch = null;
    target.mBtnPublicEditSearch = null;
    target.mSearchDownloadLayout = null;
    target.mRecordLayout = null;
    target.mSearchLayout = null;
    target.mSearchHistoryLayout = null;
    target.mLabelsView = null;
    target.mDownloadRev = null;
    target.mSearchResultLayout = null;
    target.mRcvSearch = null;
    target.mEdClearImg = null;
    target.mSearchErr = null;

    // Each removal ends the view's hold on its anonymous listener and, through it, on the captured
    // activity.
    viewTvCancle.setOnClickListener(null);
    viewTvCancle = null;
    viewBtnPublicEditSearch.setOnClickListener(null);
    viewBtnPublicEditSearch = null;
    viewTvDeleteHistory.setOnClickListener(null);
    viewTvDeleteHistory = null;
    viewImgSearchClear.setOnClickListener(null);
    viewImgSearchClear = null;
  }
}
