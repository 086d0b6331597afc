package com.dalsalor.pay.charge.submit.paytype;

/**
 * The model of the PayType screen: its presenter asks RequestCenter itself, so it holds nothing.
 */
public class PayTypeModel {
}
