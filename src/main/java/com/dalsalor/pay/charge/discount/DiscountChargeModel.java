package com.dalsalor.pay.charge.discount;

/**
 * The model of the DiscountCharge screen: its presenter asks RequestCenter itself, so it holds nothing.
 */
public class DiscountChargeModel {
}
