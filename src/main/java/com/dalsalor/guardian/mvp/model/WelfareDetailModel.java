/*
 * Fetches one welfare item's detail through CommonService as an unsubscribed Observable, adding
 * both user ids and the constant "1" to the two ids the caller gives.
 */
package com.dalsalor.guardian.mvp.model;

import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.guardian.app.utils.AppEnvironment;
import com.dalsalor.guardian.mvp.contract.WelfareDetailContract;
import com.dalsalor.guardian.mvp.model.api.service.CommonService;
import com.dalsalor.guardian.mvp.model.entity.WelfareDetailResult;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

public class WelfareDetailModel extends BaseModel implements WelfareDetailContract.Model {

    public WelfareDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<WelfareDetailResult> requestWelfareDetail(int classifygameId, int welfareId) {
        // The user ids are read at call time, so a later login change is not reflected in an
        // Observable built earlier.
        return mRepositoryManager.obtainRetrofitService(CommonService.class)
                .checkWelfareMsg(classifygameId, welfareId, AppEnvironment.getUserId(), AppParamsUtils.getAppUserid(), "1");
    }
}
