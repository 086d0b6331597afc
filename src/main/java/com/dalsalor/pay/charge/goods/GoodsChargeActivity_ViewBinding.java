/*
 * Binds the goods-charge form's views into GoodsChargeActivity fields by resource id. The
 * constructor searches the given root, or the activity's decor view by default, and casts each
 * match to its field's type, including AmountView and an AutoLinearLayout container. No listeners
 * are attached, so unbind only nulls the fields. unbind may run once, and any later call throws.
 */
package com.dalsalor.pay.charge.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsalor.guardian.R;
import com.dalsalor.pay.widget.AmountView;
import com.zhy.autolayout.AutoLinearLayout;

public class GoodsChargeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound, which is null after unbind; a repeated call is detected through this
   * null.
   */
  private GoodsChargeActivity target;

  @UiThread
  public GoodsChargeActivity_ViewBinding(GoodsChargeActivity target) {
    // The decor view covers the whole window, so the activity's content must already be set or
    // every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsChargeActivity_ViewBinding(GoodsChargeActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different class, so the layout and these field types must change together.
    target.mEtGoodsAccount = Utils.findRequiredViewAsType(source, R.id.et_goods_account, "field 'mEtGoodsAccount'", EditText.class);
    target.mEtGoodsPassword = Utils.findRequiredViewAsType(source, R.id.et_goods_password, "field 'mEtGoodsPassword'", EditText.class);
    // The ids cross over here: et_goods_name2 goes to mEtGoodsName and et_goods_name goes to
    // mEtGoodsGame, so renaming either id must keep this pairing.
    target.mEtGoodsName = Utils.findRequiredViewAsType(source, R.id.et_goods_name2, "field 'mEtGoodsName'", EditText.class);
    target.mEtGoodsGame = Utils.findRequiredViewAsType(source, R.id.et_goods_name, "field 'mEtGoodsGame'", EditText.class);
    target.mAmountView = Utils.findRequiredViewAsType(source, R.id.amount_view, "field 'mAmountView'", AmountView.class);
    target.mTvGoodsNumberFinal = Utils.findRequiredViewAsType(source, R.id.tv_goods_number_final, "field 'mTvGoodsNumberFinal'", TextView.class);
    target.mTvGoodsSumFinal = Utils.findRequiredViewAsType(source, R.id.tv_goods_sum_final, "field 'mTvGoodsSumFinal'", TextView.class);
    target.mTvGoodsCoinNumberFinal = Utils.findRequiredViewAsType(source, R.id.tv_goods_coin_number_final, "field 'mTvGoodsCoinNumberFinal'", TextView.class);
    target.mVoucherRecycler = Utils.findRequiredViewAsType(source, R.id.rcv_voucher, "field 'mVoucherRecycler'", RecyclerView.class);
    target.mEtServer = Utils.findRequiredViewAsType(source, R.id.et_goods_service, "field 'mEtServer'", EditText.class);
    target.mEtRolename = Utils.findRequiredViewAsType(source, R.id.et_goods_rolename, "field 'mEtRolename'", EditText.class);
    target.mEtUserRemark = Utils.findRequiredViewAsType(source, R.id.et_goods_remark, "field 'mEtUserRemark'", EditText.class);
    target.mEtQQ = Utils.findRequiredViewAsType(source, R.id.et_goods_qq, "field 'mEtQQ'", EditText.class);
    target.mTvGoodsTips = Utils.findRequiredViewAsType(source, R.id.tv_goods_tips, "field 'mTvGoodsTips'", TextView.class);
    target.mTvGoodsPriceFinal = Utils.findRequiredViewAsType(source, R.id.tv_goods_price_final, "field 'mTvGoodsPriceFinal'", TextView.class);
    target.mTvGoodsNameFinal = Utils.findRequiredViewAsType(source, R.id.tv_goods_name_final, "field 'mTvGoodsNameFinal'", TextView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mContentLayout'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsChargeActivity target = this.target;
    // A null target means the bindings were already cleared, so a second unbind stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views, so code that runs
    // after unbind must not use them.
    target.mEtGoodsAccount = null;
    target.mEtGoodsPassword = null;
    target.mEtGoodsName = null;
    target.mEtGoodsGame = null;
    target.mAmountView = null;
    target.mTvGoodsNumberFinal = null;
    target.mTvGoodsSumFinal = null;
    target.mTvGoodsCoinNumberFinal = null;
    target.mVoucherRecycler = null;
    target.mEtServer = null;
    target.mEtRolename = null;
    target.mEtUserRemark = null;
    target.mEtQQ = null;
    target.mTvGoodsTips = null;
    target.mTvGoodsPriceFinal = null;
    target.mTvGoodsNameFinal = null;
    target.mContentLayout = null;
  }
}
