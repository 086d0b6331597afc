package com.dalsalor.pay.complete;

/**
 * The model of the OrderStatus screen: its presenter asks RequestCenter itself, so it holds nothing.
 */
public class OrderStatusModel {
}
