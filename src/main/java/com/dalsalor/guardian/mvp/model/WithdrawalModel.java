package com.dalsalor.guardian.mvp.model;

import android.app.Application;

import com.dalsalor.guardian.app.utils.AppEnvironment;
import com.dalsalor.guardian.mvp.contract.WithdrawContract;
import com.dalsalor.guardian.mvp.model.api.service.CommonService;
import com.dalsalor.guardian.mvp.model.entity.BaseResult;
import com.dalsalor.guardian.mvp.model.entity.ChargeRateResult;

/**
 * Model for withdrawing money, reading the balance and reading the charge rate, all through
 * CommonService.
 */
public class WithdrawalModel extends com.jess.arms.d.a_2 implements WithdrawContract.Model {
    private com.google.gson.d gson;
    private Application application;

    public WithdrawalModel(com.jess.arms.c.f repositoryManager, com.google.gson.d gson, Application application) {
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
    public io.reactivex.k<BaseResult> submitWithdraw(String balance, String amount, String type, String name, String account, String tel, String pwd) {
        return a.a(CommonService.class).appwithdrawals(balance,amount,type,name,account,tel,pwd,"1");
    }

    @Override
    public io.reactivex.k<BaseResult> requestBalance(String appuserid) {
        // The user id is joined to "" to become a string; the trailing "1" is fixed.
        return a.a(CommonService.class).getAppBalance(appuserid,""+AppEnvironment.getUserId(),"1");
    }

    @Override
    public io.reactivex.k<ChargeRateResult> requestChargeRate(String userId, String account, String server, String classifygame) {
        return a.a(CommonService.class).getChargeRate(userId, account, server, classifygame);
    }
}
