package com.dalsalor.pay.charge.submit;

/**
 * The pay screen that hosts the choice of payment and the voucher list.
 */
public interface SubmitContract {
    interface View {
        void showError(String error);
    }
}
