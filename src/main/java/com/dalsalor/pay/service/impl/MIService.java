/*
 * Settings for platform id 1: getRadio returns 1, both charge-tip flags are true, and methods not
 * overridden here come from BasePlatform.
 */
package com.dalsalor.pay.service.impl;

import com.dalsalor.pay.service.BasePlatform;

public class MIService extends BasePlatform {
    @Override
    public int getPlatformid() {
        return 1;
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
