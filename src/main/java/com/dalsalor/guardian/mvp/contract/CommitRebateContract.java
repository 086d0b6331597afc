package com.dalsalor.guardian.mvp.contract;

import com.dalsalor.guardian.mvp.model.entity.BaseResult2;
import com.dalsalor.guardian.mvp.model.entity.ChargeAccountResult;
import com.dalsalor.guardian.mvp.model.entity.WelfareValidateAmountResult;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import okhttp3.RequestBody;

/**
 * The welfare application: the apply screen (CommitRebateActivity) and the requests WelfarePresenter
 * makes for it.
 */
public interface CommitRebateContract {

    interface CommitRebateView extends IView {
        /** A message of the apply: an input check, or the server's word on a sent application. */
        void showApplySuccess(String message);

        /** The application was taken under this id. */
        void showApplyResult(int applyResultId);

        void showChargeAccount(ChargeAccountResult result);

        void showValidateAmount(WelfareValidateAmountResult.DataBean result);

        void showError(String message);
    }

    interface Model extends IModel {
        Observable<BaseResult2> requestApplyWelfare(RequestBody body);

        Observable<ChargeAccountResult> requestChargeAccount(String account, int userId, String appUserId);

        Observable<WelfareValidateAmountResult> requestValidateAmount(int welfareId, int classifygameId, String appUserId, int userId,
                                                                      String activityStopTime, String account, String joinTime, int activityType);
    }
}
