package com.dalsalor.pay.charge.submit.voucher;

import com.dalsalor.common.factory.mvp.BasePresenter;

/**
 * The voucher list's presenter; the list comes with the fragment's arguments.
 */
public class VoucherPresenter extends BasePresenter<VoucherModel, VoucherContract.View> {

    public VoucherPresenter(VoucherContract.View view, VoucherModel model) {
        super(view, model);
    }
}
