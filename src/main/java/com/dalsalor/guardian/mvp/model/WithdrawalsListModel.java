package com.dalsalor.guardian.mvp.model;

import android.app.Application;

import com.dalsalor.guardian.app.utils.AppEnvironment;
import com.dalsalor.guardian.mvp.contract.WithdrawalsContract;
import com.dalsalor.guardian.mvp.model.api.service.CommonService;
import com.dalsalor.guardian.mvp.model.entity.WithdrawalsListResult;

/**
 * Model for the paged withdrawal-record list.
 */
public class WithdrawalsListModel extends com.jess.arms.d.a_2 implements WithdrawalsContract.Model {
    private com.google.gson.d gson;
    private Application application;

    public WithdrawalsListModel(com.jess.arms.c.f repositoryManager, com.google.gson.d gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public void d_() {
        super.d_();
        this.gson = null;
        this.application = null;
    }

    @Override
    public io.reactivex.k<WithdrawalsListResult> requestWithdrawals(String limit, String page, String phone, boolean isRefresh) {
        return a.a(CommonService.class).appwithdrawalslist(limit,page,phone,""+ AppEnvironment.getUserId(),"1");
    }
}
