package com.dalsalor.pay.charge.post;

/**
 * The model of the PostCharge screen: its presenter asks RequestCenter itself, so it holds nothing.
 */
public class PostChargeModel {
}
