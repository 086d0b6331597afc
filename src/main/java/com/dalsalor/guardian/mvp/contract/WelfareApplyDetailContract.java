/*
 * Connects the application-detail screen to a model with three requests. It fetches the detail by
 * apply-result id and classify-game id, fetches the customer service for a cid, and posts the
 * award choice as a request body the caller has built. The detail and the choice come back as
 * different result types, WelfareApplyDetailResult and BaseResult2.
 */
package com.dalsalor.guardian.mvp.contract;

import com.dalsalor.guardian.mvp.model.entity.BaseResult2;
import com.dalsalor.guardian.mvp.model.entity.UserServiceResult;
import com.dalsalor.guardian.mvp.model.entity.WelfareApplyDetailResult;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import okhttp3.RequestBody;

/** An application's detail and the choice of its awards (WelfareApplyDetailActivity). */
public interface WelfareApplyDetailContract {

    interface WelfareApplyDetailView extends IView {
        void showWelfareDetail(WelfareApplyDetailResult.DataBean data);

        void showErrorMessage(String message);

        /** Shows the message and loads the detail again. */
        void showErrorAndRefresh(String message);

        void setUserServiceData(UserServiceResult.DataBean data);
    }

    interface Model extends IModel {
        /**
         * Both ids are ints, where most other contracts here pass ids as strings.
         */
        Observable<WelfareApplyDetailResult> requestApplyDetail(int applyResultId, int classifygameId);

        Observable<UserServiceResult> requestUserService(String cid);

        Observable<BaseResult2> requestChoiceAward(RequestBody body);
    }
}
