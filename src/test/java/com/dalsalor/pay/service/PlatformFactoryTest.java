/*
 * Checks PlatformFactory's mapping from platform id to service. Each id in the discount and post
 * lists gets a service that reports that id and the matching UI type. Id 100 gives the goods UI,
 * 200 a service with UI type -1, and 7 no service at all. The second test reads tip and voucher
 * texts from a few services.
 */
package com.dalsalor.pay.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PlatformFactoryTest {

    @Test
    public void eachPlatformIdGetsItsOwnServiceAndInputUi() {
        int[] discount = {3, 4, 5, 6, 9, 14, 15, 16, 20};
        int[] post = {1, 8, 11, 12, 13};
        for (int id : discount) {
            assertEquals(id, PlatformFactory.getPlatformService(id).getPlatformid());
            assertEquals(BasePlatform.DISCOUNT_UI, PlatformFactory.getPlatformService(id).getUIType());
        }
        for (int id : post) {
            assertEquals(id, PlatformFactory.getPlatformService(id).getPlatformid());
            assertEquals(BasePlatform.POST_UI, PlatformFactory.getPlatformService(id).getUIType());
        }
        assertEquals(BasePlatform.GOODS_UI, PlatformFactory.getPlatformService(100).getUIType());
        assertEquals(-1, PlatformFactory.getPlatformService(200).getUIType());
        assertNull(PlatformFactory.getPlatformService(7));
    }

    @Test
    public void tipsAndVoucherTextsComeFromThePlatform() {
        assertEquals("乐豆永久有效", PlatformFactory.getPlatformService(9).getVoucherTimes());
        assertEquals("专用饭团有效期为永久", PlatformFactory.getPlatformService(6).getVoucherTimes());
        assertEquals("此账号不是折扣号,请确认所填的游戏、平台、账号是否正确。",
                PlatformFactory.getPlatformService(15).getAccountNoExistTips());
        // Only part of platform 8's tip is fixed: it must mention 30分钟 (30 minutes).
        assertEquals(true, PlatformFactory.getPlatformService(8).getAccountNoExistTips().contains("30分钟"));
    }
}
