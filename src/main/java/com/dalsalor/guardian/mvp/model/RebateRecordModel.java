/*
 * Forwards one rebate-record tab's two requests to CommonService: a page of the user's
 * applications with a given status, and the customer-service lookup for a cid.
 */
package com.dalsalor.guardian.mvp.model;

import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.guardian.app.utils.AppEnvironment;
import com.dalsalor.guardian.mvp.contract.RebateRecordContract;
import com.dalsalor.guardian.mvp.model.api.service.CommonService;
import com.dalsalor.guardian.mvp.model.entity.RebateRecordResult;
import com.dalsalor.guardian.mvp.model.entity.UserServiceResult;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

public class RebateRecordModel extends BaseModel implements RebateRecordContract.Model {

    public RebateRecordModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    private CommonService service() {
        return mRepositoryManager.obtainRetrofitService(CommonService.class);
    }

    @Override
    public Observable<RebateRecordResult> requestRecords(String status, int page) {
        // Sends two user ids: the app user id from AppParamsUtils and the user id from
        // AppEnvironment, turned into text. page stays an int.
        return service().userApplyList(AppParamsUtils.getAppUserid(), status, page, AppEnvironment.getUserId() + "", "1");
    }

    @Override
    public Observable<UserServiceResult> requestServerInfo(String cid) {
        // Sends the cid with os "1" and the app's package name.
        return service().getUserService(cid, "1", AppParamsUtils.getApplication().getPackageName());
    }
}
