/*
 * Forwards the welfare-application screen's three requests to CommonService: submitting an
 * application as a prebuilt request body, validating a charge account and validating an amount.
 * Only the two validate calls add os "1", and none of the three adds a cid.
 */
package com.dalsalor.guardian.mvp.model;

import com.dalsalor.guardian.mvp.contract.CommitRebateContract;
import com.dalsalor.guardian.mvp.model.api.service.CommonService;
import com.dalsalor.guardian.mvp.model.entity.BaseResult2;
import com.dalsalor.guardian.mvp.model.entity.ChargeAccountResult;
import com.dalsalor.guardian.mvp.model.entity.WelfareValidateAmountResult;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import okhttp3.RequestBody;

/** The welfare application's requests, on CommonService's api/activity paths. */
public class CommitRebateModel extends BaseModel implements CommitRebateContract.Model {

    public CommitRebateModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    private CommonService service() {
        return mRepositoryManager.obtainRetrofitService(CommonService.class);
    }

    @Override
    public Observable<BaseResult2> requestApplyWelfare(RequestBody body) {
        return service().applyWelfare(body);
    }

    @Override
    public Observable<ChargeAccountResult> requestChargeAccount(String account, int userId, String appUserId) {
        // account, userId and appUserId go through in the caller's order.
        return service().validate(account, userId, appUserId, "1");
    }

    @Override
    public Observable<WelfareValidateAmountResult> requestValidateAmount(int welfareId, int classifygameId, String appUserId, int userId,
                                                                         String activityStopTime, String account, String joinTime, int activityType) {
        // The service's argument order differs from this method's: the stop time, account, join
        // time and activity type come before userId and appUserId.
        return service().validateAmount(welfareId, classifygameId, activityStopTime, account, joinTime, activityType, userId, appUserId, "1");
    }
}
