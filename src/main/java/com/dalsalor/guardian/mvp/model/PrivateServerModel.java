/*
 * Forwards the product screen's two calls to CommonService, the customer-service lookup for a cid
 * and a goods detail by id, each as an Observable.
 */
package com.dalsalor.guardian.mvp.model;

import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.guardian.mvp.contract.PrivateServerContract;
import com.dalsalor.guardian.mvp.model.api.service.CommonService;
import com.dalsalor.guardian.mvp.model.entity.ProductNameResult;
import com.dalsalor.guardian.mvp.model.entity.UserServiceResult;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

/** The product screen's requests, on CommonService. */
public class PrivateServerModel extends BaseModel implements PrivateServerContract.Model {

    public PrivateServerModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    private CommonService service() {
        return mRepositoryManager.obtainRetrofitService(CommonService.class);
    }

    @Override
    public Observable<UserServiceResult> getUserService(String cid) {
        // Sends the cid, os "1" and the app's package name.
        return service().getUserService(cid, "1", AppParamsUtils.getApplication().getPackageName());
    }

    @Override
    public Observable<ProductNameResult> getProduct(String goodsId) {
        // Only the goods id and os "1" are sent; no cid or user goes with the product request.
        return service().getGoodsInfo(goodsId, "1");
    }
}
