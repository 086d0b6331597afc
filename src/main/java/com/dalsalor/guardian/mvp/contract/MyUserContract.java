package com.dalsalor.guardian.mvp.contract;

import com.dalsalor.guardian.mvp.model.entity.ShareEarningsResult;
import com.dalsalor.guardian.mvp.model.entity.ShareUserListResult;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import java.util.List;

import io.reactivex.Observable;

/** The users the logged-in user invited: the registration counts and the paged list (MyUserFragment). */
public interface MyUserContract {

    interface MyUserView extends IView {
        void showEarnings(ShareEarningsResult result);

        void showUserList(List<ShareUserListResult.DataBeanX.DataBean> data, boolean refresh);

        /** The list has no more pages. */
        void showLoadFinished();

        void showNetworkError();

        void showNotice(String message);
    }

    interface Model extends IModel {
        Observable<ShareEarningsResult> requestEarnings(String cid, String userId);

        Observable<ShareUserListResult> requestUserList(String cid, String userId, String page);
    }
}
