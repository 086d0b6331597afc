/*
 * Model for the paged withdrawal-record list. requestWithdrawals gets the CommonService Retrofit
 * interface from the repository manager and returns its Observable for the presenter to schedule
 * and subscribe. Gson and Application are kept from construction and dropped in onDestroy.
 */
package com.dalsalor.guardian.mvp.model;

import android.app.Application;

import com.dalsalor.guardian.app.utils.AppEnvironment;
import com.dalsalor.guardian.mvp.contract.WithdrawalsContract;
import com.dalsalor.guardian.mvp.model.api.service.CommonService;
import com.dalsalor.guardian.mvp.model.entity.WithdrawalsListResult;

public class WithdrawalsListModel extends com.jess.arms.mvp.BaseModel implements WithdrawalsContract.Model {
    private com.google.gson.Gson gson;
    private Application application;

    public WithdrawalsListModel(com.jess.arms.integration.IRepositoryManager repositoryManager, com.google.gson.Gson gson, Application application) {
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
    public io.reactivex.Observable<WithdrawalsListResult> requestWithdrawals(String userId, String page, String phone, boolean isRefresh) {
        // The request carries userId, page and phone as given, then the AppEnvironment user id
        // concatenated into a String, then a fixed "1".
        return mRepositoryManager.obtainRetrofitService(CommonService.class).appwithdrawalslist(userId,page,phone,""+ AppEnvironment.getUserId(),"1");
    }
}
