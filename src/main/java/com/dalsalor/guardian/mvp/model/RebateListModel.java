/*
 * Fetches one page of the older rebate list from CommonService, adding the app's cid, os "1" and
 * the logged-in app user id from AppParamsUtils.
 */
package com.dalsalor.guardian.mvp.model;

import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.guardian.mvp.contract.RebateListContract;
import com.dalsalor.guardian.mvp.model.api.service.CommonService;
import com.dalsalor.guardian.mvp.model.entity.RebateListResult;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

public class RebateListModel extends BaseModel implements RebateListContract.Model {

    public RebateListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<RebateListResult> requestRebateList(String page) {
        // The service is obtained inline rather than through a service() helper, but each call
        // still asks the repository manager for it.
        return mRepositoryManager.obtainRetrofitService(CommonService.class)
                .getRebateList(AppParamsUtils.getCid() + "", "1", AppParamsUtils.getAppUserid(), page);
    }
}
