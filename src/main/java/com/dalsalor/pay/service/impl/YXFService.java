/*
 * Platform service for id 6 (discount input UI) with radio 10. It keeps BasePlatform's voucher
 * text, built from getCoinName.
 */
package com.dalsalor.pay.service.impl;

import com.dalsalor.pay.service.BasePlatform;

public class YXFService  extends BasePlatform{
    @Override
    public int getPlatformid() {
        return 6;
    }

    @Override
    public String getCoinName() {
        return "专用饭团";
    }

    @Override
    public float getRadio() {
        // The int literal 10 is widened to 10f.
        return 10;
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
