package com.dalsalor.pay.service;

/**
 * A recharge platform: its id, coin, ratio and which input UI its charge screens use.
 */
public interface IPlatform {

    int getUIType();

    int getCustomUiType();

    String getAccountNoExistTips();

    String getVoucherTimes();

    int getPlatformid();

    String getCoinName();

    float getRadio();

    boolean getSingleChargeTips();

    boolean getMutilChargeTips();
}
