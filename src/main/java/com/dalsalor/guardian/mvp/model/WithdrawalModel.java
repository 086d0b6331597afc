/*
 * Model for the withdrawal screen. Each of its three request methods gets the CommonService
 * Retrofit interface from the repository manager and returns that call's Observable unchanged, so
 * threading and subscription are left to the caller. The Gson and Application references are
 * stored at construction and cleared in onDestroy.
 */
package com.dalsalor.guardian.mvp.model;

import android.app.Application;

import com.dalsalor.guardian.app.utils.AppEnvironment;
import com.dalsalor.guardian.mvp.contract.WithdrawContract;
import com.dalsalor.guardian.mvp.model.api.service.CommonService;
import com.dalsalor.guardian.mvp.model.entity.BaseResult;
import com.dalsalor.guardian.mvp.model.entity.ChargeRateResult;

public class WithdrawalModel extends com.jess.arms.mvp.BaseModel implements WithdrawContract.Model {
    private com.google.gson.Gson gson;
    private Application application;

    public WithdrawalModel(com.jess.arms.integration.IRepositoryManager repositoryManager, com.google.gson.Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public io.reactivex.Observable<BaseResult> submitWithdraw(String userid, String phone, String id, String amount, String zhifubao, String name, String secure) {
        // The seven caller values are passed through in their declared order, and a fixed "1" is
        // added as the last service argument.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).appwithdrawals(userid,phone,id,amount,zhifubao,name,secure,"1");
    }

    @Override
    public io.reactivex.Observable<BaseResult> requestBalance(String appuserid) {
        // The second argument is the AppEnvironment user id turned into a String by concatenating
        // it with an empty string. The trailing "1" matches the one that submitWithdraw sends.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getAppBalance(appuserid,""+AppEnvironment.getUserId(),"1");
    }

    @Override
    public io.reactivex.Observable<ChargeRateResult> requestChargeRate(String os, String cid, String phone, String appUserId) {
        // No environment id or fixed flag is added here; the four arguments reach the service as
        // given.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getChargeRate(os, cid, phone, appUserId);
    }
}
