/*
 * Platform service for id 9: radio 100, both charge-tip flags on, and a fixed voucher text.
 */
package com.dalsalor.pay.service.impl;

import com.dalsalor.pay.service.BasePlatform;

/**
 * 乐豆平台
 */
public class DLService extends BasePlatform {
    @Override
    public int getPlatformid() {
        return 9;
    }

    @Override
    public String getCoinName() {
        return "乐豆";
    }

    @Override
    public float getRadio() {
        return 100f;
    }

    @Override
    public boolean getSingleChargeTips() {
        return true;
    }

    @Override
    public boolean getMutilChargeTips() {
        return true;
    }

    @Override
    public String getVoucherTimes() {
        // Overrides BasePlatform.getVoucherTimes, so the coin-name-based default is not used.
        return "乐豆永久有效";
    }


}
