/*
 * Butter Knife binding for VoucherFragment. The constructor finds the list and back-button views
 * in the inflated layout, stores them in the fragment's fields and routes back-button clicks to
 * onViewClicked through a debouncing listener. unbind reverses each step, and it may run only
 * once.
 */
package com.dalsalor.pay.charge.submit.voucher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsalor.guardian.R;

public class VoucherFragment_ViewBinding implements Unbinder {
  private VoucherFragment target;

  /**
   * Kept so that unbind can take the click listener off the same view.
   */
  private View mBtnBackClickView;

  @UiThread
  public VoucherFragment_ViewBinding(VoucherFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_voucher, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onViewClicked'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
    mBtnBackClickView = view;
    // The debouncing listener ignores extra taps that arrive right after the first, so rapid taps
    // give a single back action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mBtnBack = null;

    // Removing the listener means the view no longer keeps a reference to the fragment.
    mBtnBackClickView.setOnClickListener(null);
    mBtnBackClickView = null;
  }
}
