/*
 * Declares the home screen's two sides: view methods that receive fetched results, and model calls
 * that each return an RxJava Observable of a server result. Result types line up with view
 * methods: VersionResult fits showVersion, and UserServiceResult contains the DataBean that
 * showUserService takes.
 */
package com.dalsalor.guardian.mvp.contract;

import android.content.Intent;

import com.dalsalor.guardian.mvp.model.entity.BaseResult;
import com.dalsalor.guardian.mvp.model.entity.LimitPackageResult;
import com.dalsalor.guardian.mvp.model.entity.NewNotice;
import com.dalsalor.guardian.mvp.model.entity.PayTypeResult;
import com.dalsalor.guardian.mvp.model.entity.UserServiceResult;
import com.dalsalor.guardian.mvp.model.entity.VersionResult;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

/** The home screen's services: version, notice, pay types, share link, customer service, quick recharge. */
public interface HomeContract {

    /** Implemented by an Activity: the presenter builds its intents with it. */
    interface View extends IView {
        void showVersion(VersionResult result);

        void showText(String text);

        void showNotice(NewNotice.DataBean notice);

        void showNoNotice();

        void showShareLink(BaseResult result);

        void showUserService(UserServiceResult.DataBean service);

        /**
         * requestVerified returns a plain BaseResult, so turning it into this flag is left to
         * whoever calls both.
         */
        void setVerified(boolean verified);

        void showBanner(String banner);

        void showCoupon(String coupon);

        /**
         * The parameter is typed Object, so the implementing view has to check or cast what it
         * receives.
         */
        void showLimitPackages(Object packages);

        void startPayActivity(Intent intent);
    }

    /**
     * Several calls share BaseResult, so the meaning of a result depends on which call produced
     * it.
     */
    interface Model extends IModel {
        Observable<VersionResult> requestVersion(String cid, String os, int versionCode);

        Observable<NewNotice> requestNotice(String cid, String os);

        Observable<PayTypeResult> requestPayTypes(String cid, String os, String channel);

        Observable<BaseResult> requestShareLink(String cid, String os, String userId, String shareType);

        Observable<UserServiceResult> requestUserService(String cid);

        Observable<BaseResult> requestVerified(String cid, String os, String userId);

        Observable<BaseResult> requestReport(String cid, String os, String userId, String eventId, String remark);

        /**
         * requestBanner and the heartbeat below take no arguments, unlike the other nine calls.
         */
        Observable<BaseResult> requestBanner();

        Observable<BaseResult> requestHeartbeat();

        Observable<BaseResult> requestCoupon(String gameId, String userId, String phone);

        /**
         * Takes both cid and os like most calls, plus the user, phone and game identifiers that
         * requestCoupon also uses.
         */
        Observable<LimitPackageResult> requestLimitPackages(String cid, String os, String userId, String phone, String gameId);
    }
}
