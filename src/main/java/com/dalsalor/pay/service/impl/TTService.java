/*
 * Settings for platform id 14: getRadio returns 1, both charge-tip flags are true, and getCoinName
 * and getVoucherTimes return fixed texts of its own; other methods come from BasePlatform.
 */
package com.dalsalor.pay.service.impl;

import com.dalsalor.pay.service.BasePlatform;

public class TTService extends BasePlatform {
    @Override
    public int getPlatformid() {
        return 14;
    }

    @Override
    public String getCoinName() {
        return "TT代金券";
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
        return "TT首充券仅限当日使用,TT续充券30日内有效";
    }
}
