package com.dalsalor.pay.charge.submit.voucher;

/**
 * The list of vouchers the points buy: the host screen hands the list in, nothing is asked for.
 */
public interface VoucherContract {
    interface View {
    }
}
