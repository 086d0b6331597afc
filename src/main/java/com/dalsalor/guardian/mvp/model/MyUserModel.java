/*
 * Forwards the share-earnings screen's two requests to CommonService: a registration total, and a
 * page of registered users for a cid and a user id. Each adds os "1" as the second argument.
 */
package com.dalsalor.guardian.mvp.model;

import com.dalsalor.guardian.mvp.contract.MyUserContract;
import com.dalsalor.guardian.mvp.model.api.service.CommonService;
import com.dalsalor.guardian.mvp.model.entity.ShareEarningsResult;
import com.dalsalor.guardian.mvp.model.entity.ShareUserListResult;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

public class MyUserModel extends BaseModel implements MyUserContract.Model {

    public MyUserModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    private CommonService service() {
        return mRepositoryManager.obtainRetrofitService(CommonService.class);
    }

    @Override
    public Observable<ShareEarningsResult> requestEarnings(String cid, String userId) {
        // The caller supplies the cid; it is not read from AppParamsUtils here.
        return service().getRegistTotal(cid, "1", userId);
    }

    @Override
    public Observable<ShareUserListResult> requestUserList(String cid, String userId, String page) {
        return service().getRegistList(cid, "1", userId, page);
    }
}
