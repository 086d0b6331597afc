package com.dalsalor.pay.charge.submit.voucher;

/**
 * The model of the Voucher screen: its presenter asks RequestCenter itself, so it holds nothing.
 */
public class VoucherModel {
}
