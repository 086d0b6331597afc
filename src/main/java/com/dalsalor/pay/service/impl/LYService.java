/*
 * Platform service for id 15, which getUIType maps to the discount input UI, with radio 1 and both
 * charge-tip flags on.
 */
package com.dalsalor.pay.service.impl;

import com.dalsalor.pay.service.BasePlatform;

public class LYService extends BasePlatform {
    @Override
    public int getPlatformid() {
        return 15;
    }

    @Override
    public String getCoinName() {
        return "乐币";
    }

    @Override
    public float getRadio() {
        return 1f;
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
        // Replaces the base text, with one period for the first charge and another for later
        // charges.
        return "首充乐币有效期为当天内,续充乐币有效期为30天";
    }
}
