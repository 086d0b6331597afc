/*
 * Settings for platform id 100: getRadio returns 1, both charge-tip flags are true, and methods
 * not overridden here come from BasePlatform.
 */
package com.dalsalor.pay.service.impl;

import com.dalsalor.pay.service.BasePlatform;

public class GoodsService extends BasePlatform {
    @Override
    public int getPlatformid() {
        return 100;
    }

    @Override
    public String getCoinName() {
        return "";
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
}
