/*
 * Implements the home screen's model by forwarding to CommonService, adding the package name,
 * IMEI, app user id or version code from AppParamsUtils where a service method needs them. The cid
 * and os come from the caller, unlike the models that read the cid themselves. The five requests
 * without a path return an Observable that signals an error on subscription. A subscriber's error
 * handler therefore runs, and no network call is made.
 */
package com.dalsalor.guardian.mvp.model;

import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.guardian.mvp.contract.HomeContract;
import com.dalsalor.guardian.mvp.model.api.service.CommonService;
import com.dalsalor.guardian.mvp.model.entity.BaseResult;
import com.dalsalor.guardian.mvp.model.entity.LimitPackageResult;
import com.dalsalor.guardian.mvp.model.entity.NewNotice;
import com.dalsalor.guardian.mvp.model.entity.PayTypeResult;
import com.dalsalor.guardian.mvp.model.entity.UserServiceResult;
import com.dalsalor.guardian.mvp.model.entity.VersionResult;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

/**
 * The home screen's requests, on CommonService. The verified flag, event report, banner, heartbeat
 * and coupon have no path in CommonService: they fail with that.
 */
public class HomeModel extends BaseModel implements HomeContract.Model {

    public HomeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    private CommonService service() {
        return mRepositoryManager.obtainRetrofitService(CommonService.class);
    }

    private static String packageId() {
        // The application's package name, sent with the version, share-link and customer-service
        // requests.
        return AppParamsUtils.getApplication().getPackageName();
    }

    @Override
    public Observable<VersionResult> requestVersion(String cid, String os, int versionCode) {
        // versionCode becomes text. The fourth argument is left empty, and the app user id and
        // IMEI come from AppParamsUtils, not from the caller.
        return service().getVersionInfo(cid, os, versionCode + "", "", AppParamsUtils.getAppUserid(), packageId(), AppParamsUtils.getIMEI());
    }

    @Override
    public Observable<NewNotice> requestNotice(String cid, String os) {
        return service().getNewestNotice(cid, os);
    }

    /** The path takes the app's version code where the caller names the channel. */
    @Override
    public Observable<PayTypeResult> requestPayTypes(String cid, String os, String channel) {
        return service().initPayType(cid, os, AppParamsUtils.getVersionCode() + "");
    }

    @Override
    public Observable<BaseResult> requestShareLink(String cid, String os, String userId, String shareType) {
        return service().getShareLink(cid, os, userId, shareType, packageId());
    }

    @Override
    public Observable<UserServiceResult> requestUserService(String cid) {
        // os is fixed to "1" here, whereas the other requests take it from the caller.
        return service().getUserService(cid, "1", packageId());
    }

    /** The path takes the version code and no game. */
    @Override
    public Observable<LimitPackageResult> requestLimitPackages(String cid, String os, String userId, String phone, String gameId) {
        // gameId is not sent; the arguments are cid, os, userId, the version code, then phone.
        return service().getLimitPackage(cid, os, userId, AppParamsUtils.getVersionCode() + "", phone);
    }

    @Override
    public Observable<BaseResult> requestVerified(String cid, String os, String userId) {
        // All five unsupported requests go through none, so their parameters are never read.
        return none("verified");
    }

    @Override
    public Observable<BaseResult> requestReport(String cid, String os, String userId, String eventId, String remark) {
        return none("report");
    }

    @Override
    public Observable<BaseResult> requestBanner() {
        return none("banner");
    }

    @Override
    public Observable<BaseResult> requestHeartbeat() {
        return none("heartbeat");
    }

    @Override
    public Observable<BaseResult> requestCoupon(String gameId, String userId, String phone) {
        return none("coupon");
    }

    private static <T> Observable<T> none(String what) {
        // The generic T lets one helper stand in for any result type. Each subscriber receives
        // onError with this exception and no items, and the message names the request:
        // "CommonService has no path for the banner".
        return Observable.error(new UnsupportedOperationException("CommonService has no path for the " + what));
    }
}
