package com.dalsalor.guardian.mvp.contract;

import com.dalsalor.guardian.mvp.model.entity.RebateRecordResult;
import com.dalsalor.guardian.mvp.model.entity.UserServiceResult;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import java.util.List;

import io.reactivex.Observable;

/** One status tab of the rebate records (RebateRecordFragment). */
public interface RebateRecordContract {

    interface RebateRecordView extends IView {
        /** No more pages (or the request failed): paging stops and the spinner too. */
        void hideLoading();

        void showRecords(List<RebateRecordResult.DataListBean> records, boolean isLoadMore);

        void showError(String message);

        void showServerInfo(UserServiceResult.DataBean serverInfo);
    }

    interface Model extends IModel {
        Observable<RebateRecordResult> requestRecords(String status, int page);

        Observable<UserServiceResult> requestServerInfo(String cid);
    }
}
