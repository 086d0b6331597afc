package com.dalsalor.pay.charge.goods;

/**
 * The model of the GoodsCharge screen: its presenter asks RequestCenter itself, so it holds nothing.
 */
public class GoodsChargeModel {
}
