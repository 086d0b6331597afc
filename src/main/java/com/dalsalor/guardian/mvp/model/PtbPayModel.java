/*
 * Builds the coin-balance request and three payment orders for CommonService. Each order first
 * calls signed, which collects the fields into a TreeMap, signs them with Esswww and stores the
 * sign in the same map. The order call then reads the app user id, timestamp and sign back from
 * that map, so the values sent match the values signed. The three orders differ only in their
 * endpoint, and the WeChat web order adds one more "1".
 */
package com.dalsalor.guardian.mvp.model;

import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.Esswww;
import com.dalsalor.guardian.mvp.contract.PtbPayContract;
import com.dalsalor.guardian.mvp.model.api.service.CommonService;
import com.dalsalor.guardian.mvp.model.entity.BaseResult;
import com.dalsalor.guardian.mvp.model.entity.WechatResult;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import java.util.TreeMap;

import io.reactivex.Observable;

/**
 * The coin orders, on CommonService (pid 0, the platform coin). Each is signed as the screen signs
 * its web-pay address: over amount, appuserid, cid, os, phone and timestamp.
 */
public class PtbPayModel extends BaseModel implements PtbPayContract.Model {

    public PtbPayModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    private CommonService service() {
        return mRepositoryManager.obtainRetrofitService(CommonService.class);
    }

    private static String cid() {
        return AppParamsUtils.getCid() + "";
    }

    /** The signed parameters: their values and, under "sign", the signature. */
    private static TreeMap<String, String> signed(String amount) {
        // A TreeMap keeps its keys sorted, so the map reaches Esswww.convert in the order amount,
        // appuserid, cid, os, phone, timestamp, whatever order they are put in.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("cid", cid());
        map.put("phone", AppParamsUtils.getPhone());
        map.put("appuserid", AppParamsUtils.getAppUserid());
        map.put("amount", amount);
        // Whole seconds: long division truncates, so 12,999 ms gives 12.
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("os", "1");
        String sign = Esswww.stringFromJNI(AppParamsUtils.getApplication(), Esswww.convert(map));
        // The sign is added after signing, so it is not part of its own input.
        map.put("sign", sign);
        return map;
    }

    @Override
    public Observable<BaseResult> getBalance() {
        return service().getAppBalance(AppParamsUtils.getAppUserid(), cid(), "1");
    }

    @Override
    public Observable<BaseResult> alipayOrder(String amount) {
        TreeMap<String, String> p = signed(amount);
        // The phone is signed but not sent. amount is sent as the caller gave it, which is the
        // same value that was signed.
        return service().recharge("0", cid(), "1", p.get("appuserid"), amount, p.get("timestamp"), p.get("sign"));
    }

    @Override
    public Observable<WechatResult> wechatOrder(String amount) {
        TreeMap<String, String> p = signed(amount);
        return service().rechargeWechat("0", cid(), "1", p.get("appuserid"), amount, p.get("timestamp"), p.get("sign"));
    }

    @Override
    public Observable<BaseResult> wechatWapOrder(String amount) {
        TreeMap<String, String> p = signed(amount);
        return service().rechargeWechatWap("0", cid(), "1", p.get("appuserid"), amount, "1", p.get("timestamp"), p.get("sign"));
    }
}
