/*
 * Forwards the search screen's requests to CommonService, reading the cid, app user id, phone and
 * version code from AppParamsUtils, so callers pass only game ids, platform ids, keywords and
 * pages. Every call adds os "1". The game-account request is also signed: it gathers its fields in
 * a TreeMap, signs them with Esswww and sends values read back from that map, so the values sent
 * match the values signed.
 */
package com.dalsalor.guardian.mvp.model;

import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.Esswww;
import com.dalsalor.guardian.mvp.contract.SearchContract;
import com.dalsalor.guardian.mvp.model.api.service.CommonService;
import com.dalsalor.guardian.mvp.model.entity.DiscountResult;
import com.dalsalor.guardian.mvp.model.entity.DownloadInfoResult;
import com.dalsalor.guardian.mvp.model.entity.GameAccountResult;
import com.dalsalor.guardian.mvp.model.entity.PlatformResult;
import com.dalsalor.guardian.mvp.model.entity.SearchGameRecordResult;
import com.dalsalor.guardian.mvp.model.entity.SearchGameResult;
import com.dalsalor.guardian.mvp.model.entity.UserServiceResult;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import java.util.TreeMap;

import io.reactivex.Observable;

/** The search screen's requests, on CommonService, with the app's cid and the logged-in user. */
public class SearchModel extends BaseModel implements SearchContract.Model {

    public SearchModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    private CommonService service() {
        return mRepositoryManager.obtainRetrofitService(CommonService.class);
    }

    private static String cid() {
        return AppParamsUtils.getCid() + "";
    }

    @Override
    public Observable<SearchGameResult> searchGame(String keyword, int page) {
        // page becomes text, so 2 gives "2"; the keyword passes through as given.
        return service().getGameInfoByNameTwo(cid(), keyword, "1", AppParamsUtils.getAppUserid(), page + "");
    }

    @Override
    public Observable<DownloadInfoResult> getDownloadInfo(String gameId, String platformId) {
        return service().getDownloadInfo(cid(), gameId, platformId, "1");
    }

    @Override
    public Observable<DiscountResult> getDiscounts(String gameId, String platformId) {
        // The argument order differs from getDownloadInfo: here the ids come first and the cid
        // after them.
        return service().getDiscountInfo(gameId, platformId, cid(), "1");
    }

    @Override
    public Observable<PlatformResult> getPlatforms() {
        return service().getPlatform(cid(), "1");
    }

    @Override
    public Observable<SearchGameRecordResult> getSearchRecord() {
        // Takes nothing from the caller: the app user id, version code and phone all come from
        // AppParamsUtils.
        return service().gameSearchRecordList(cid(), "1", AppParamsUtils.getAppUserid(), AppParamsUtils.getVersionCode() + "", AppParamsUtils.getPhone());
    }

    /** Signed over appuserid, cid, gaid, os, pfgameid, phone and timestamp. */
    @Override
    public Observable<GameAccountResult> getGameAccount(String pfgameid, String gaid) {
        // A TreeMap orders its keys alphabetically, which is also the order they are put in below,
        // so Esswww.convert sees them sorted.
        TreeMap<String, String> signed = new TreeMap<>();
        signed.put("appuserid", AppParamsUtils.getAppUserid());
        signed.put("cid", cid());
        signed.put("gaid", gaid);
        signed.put("os", "1");
        signed.put("pfgameid", pfgameid);
        signed.put("phone", AppParamsUtils.getPhone());
        // The timestamp is read once and then sent from the map, so the timestamp sent is the one
        // that was signed.
        signed.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        String sign = Esswww.stringFromJNI(AppParamsUtils.getApplication(), Esswww.convert(signed));
        // os is signed as "1" and sent as "1"; the cid is computed again rather than read from the
        // map.
        return service().getGameAccount(signed.get("appuserid"), gaid, pfgameid, cid(), "1", sign, signed.get("timestamp"), signed.get("phone"));
    }

    @Override
    public Observable<UserServiceResult> getUserService() {
        // Sends the same kind of cid, os and package name as the other models' customer-service
        // lookups, but reads the cid itself.
        return service().getUserService(cid(), "1", AppParamsUtils.getApplication().getPackageName());
    }
}
