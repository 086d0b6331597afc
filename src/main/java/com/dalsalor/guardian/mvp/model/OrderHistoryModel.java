/*
 * Forwards the order-history screen's calls to CommonService: the customer-service lookup for a
 * given cid, and one page of charge orders filtered by status.
 */
package com.dalsalor.guardian.mvp.model;

import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.guardian.mvp.contract.OrderHistoryContract;
import com.dalsalor.guardian.mvp.model.api.service.CommonService;
import com.dalsalor.guardian.mvp.model.entity.OrderHistoryResult;
import com.dalsalor.guardian.mvp.model.entity.UserServiceResult;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

/** The order history's requests, on CommonService. */
public class OrderHistoryModel extends BaseModel implements OrderHistoryContract.Model {

    public OrderHistoryModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    private CommonService service() {
        return mRepositoryManager.obtainRetrofitService(CommonService.class);
    }

    @Override
    public Observable<UserServiceResult> getUserService(String cid) {
        // Sends the app's package name with the cid and os "1".
        return service().getUserService(cid, "1", AppParamsUtils.getApplication().getPackageName());
    }

    @Override
    public Observable<OrderHistoryResult> getOrderList(String userId, int status, String page) {
        // The order list reads the cid from AppParamsUtils itself, whereas getUserService is given
        // it. status stays an int while page is already a string.
        return service().getChargeList(userId, status, page, AppParamsUtils.getCid() + "", "1");
    }
}
