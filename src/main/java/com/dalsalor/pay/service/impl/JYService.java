/*
 * Settings for platform id 8: getRadio returns 1, both charge-tip flags are true, and
 * getAccountNoExistTips returns a fixed text, the same one JYBTService returns; other methods come
 * from BasePlatform.
 */
package com.dalsalor.pay.service.impl;

import com.dalsalor.pay.service.BasePlatform;

public class JYService extends BasePlatform {
    @Override
    public int getPlatformid() {
        return 8;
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

    @Override
    public String getAccountNoExistTips() {
        return "此账号不是折扣号或注册未满30分钟，请确认所填的游戏、平台、账号是否正确和账号注册已满30分钟。";
    }
}
