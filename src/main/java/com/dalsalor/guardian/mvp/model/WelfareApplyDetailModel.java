/*
 * Wraps three CommonService calls for the welfare-application detail screen and returns each as an
 * RxJava Observable. Nothing is subscribed here, so no request runs until the caller subscribes.
 * The detail call adds both user ids from AppEnvironment and AppParamsUtils, and the user-service
 * call adds the app package name.
 */
package com.dalsalor.guardian.mvp.model;

import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.guardian.app.utils.AppEnvironment;
import com.dalsalor.guardian.mvp.contract.WelfareApplyDetailContract;
import com.dalsalor.guardian.mvp.model.api.service.CommonService;
import com.dalsalor.guardian.mvp.model.entity.BaseResult2;
import com.dalsalor.guardian.mvp.model.entity.UserServiceResult;
import com.dalsalor.guardian.mvp.model.entity.WelfareApplyDetailResult;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import okhttp3.RequestBody;

public class WelfareApplyDetailModel extends BaseModel implements WelfareApplyDetailContract.Model {

    public WelfareApplyDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Fetched from the repository manager on every call instead of being kept in a field.
     */
    private CommonService service() {
        return mRepositoryManager.obtainRetrofitService(CommonService.class);
    }

    @Override
    public Observable<WelfareApplyDetailResult> requestApplyDetail(int applyResultId, int classifygameId) {
        // Both user ids are read when this method runs, not when the Observable is later
        // subscribed.
        return service().welfareApplyDetail(applyResultId, classifygameId, AppEnvironment.getUserId(), AppParamsUtils.getAppUserid(), "1");
    }

    @Override
    public Observable<UserServiceResult> requestUserService(String cid) {
        return service().getUserService(cid, "1", AppParamsUtils.getApplication().getPackageName());
    }

    @Override
    public Observable<BaseResult2> requestChoiceAward(RequestBody body) {
        // The body is passed through as built by the caller; this model adds nothing to it.
        return service().choiceAward(body);
    }
}
