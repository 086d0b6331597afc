/*
 * Turns a numeric platform id into a new service object. The ids handled here are the same ones
 * listed in BasePlatform.getUIType's cases, so adding a platform means updating both switches.
 */
package com.dalsalor.pay.service;

import com.dalsalor.pay.service.impl.AYYService;
import com.dalsalor.pay.service.impl.BDService;
import com.dalsalor.pay.service.impl.DLService;
import com.dalsalor.pay.service.impl.GFService;
import com.dalsalor.pay.service.impl.GPService;
import com.dalsalor.pay.service.impl.GoodsService;
import com.dalsalor.pay.service.impl.JYBTService;
import com.dalsalor.pay.service.impl.JYService;
import com.dalsalor.pay.service.impl.KYQDService;
import com.dalsalor.pay.service.impl.KYTGService;
import com.dalsalor.pay.service.impl.LYService;
import com.dalsalor.pay.service.impl.MIService;
import com.dalsalor.pay.service.impl.SLLService;
import com.dalsalor.pay.service.impl.TTService;
import com.dalsalor.pay.service.impl.YXFService;
import com.dalsalor.pay.service.impl.ZDYService;

//通过 工厂模式 来提供不同的 平台
public class PlatformFactory {

    /**
     * Builds a new instance on each call with no caching; ids not listed (for example 2, 7 or 10)
     * return null, so callers must check for it.
     */
    public static IPlatform getPlatformService(int platformId) {
        IPlatform service = null;
        switch (platformId) {
            case 1:
                service = new MIService();
                break;
            case 3:
                service = new KYTGService();
                break;
            case 4:
                service = new KYQDService();
                break;
            case 5:
                service = new GPService();
                break;
            case 6:
                // YXFService returns 6 from getPlatformid, matching this case, so getUIType gives
                // DISCOUNT_UI.
                service = new YXFService();
                break;
            case 8:
                service = new JYService();
                break;
            case 9:
                // DLService returns 9, which getUIType maps to DISCOUNT_UI.
                service = new DLService();
                break;
            case 11:
                service = new JYBTService();
                break;
            case 12:
                service = new BDService();
                break;
            case 13:
                service = new SLLService();
                break;
            case 14:
                service = new TTService();
                break;
            case 15:
                // LYService returns 15, also a DISCOUNT_UI id.
                service = new LYService();
                break;
            case 16:
                service = new AYYService();
                break;
            case 20:
                service = new GFService();
                break;
            case 100: //商品
                service = new GoodsService();
                break;
            case 200: //自定义平台
                // For this id getUIType defers to getCustomUiType, so the UI type depends on that
                // override.
                service = new ZDYService();
                break;
            default:
                break;
        }
        return service;
    }
}
