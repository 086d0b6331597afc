/*
 * Shared codes for the payment module: the three *_CHARGE_UI values (0, 1, 2) are the positions
 * that PayActivity.showFragment and getPayUi switch on, and CUSTOM_Pid marks the custom platform.
 */
package com.dalsalor.pay;

public class Constant {
    public static final  String GoodsType_ZB="1";
    public static final  String GoodsType_ZF="2";
    public static final  String GoodsType_ZDY="3";
    public static final  String IS_FIRST_SHOW_CHARGE_TIPS="is_first_show_charge";

    //-----------ui显示类型[0 直接跳转渠道方平台充值界面1 折扣号界面 2 点卡充值界面]
    public static final int POST_CHARGE_UI=0;
    public static final int DISCOUNT_CHARGE_UI=1;
    public static final int MARKET_CHARGE_UI=2;
    public static final String GoodsPid="100";
    public static final String isGames="2";
    public static final String isDownload="3";
    public static final String CUSTOM_Pid="200"; //自定义平台

}
