/*
 * Fetches the registration counts and pages of invited users through the model on the io scheduler
 * and delivers them on the main thread. Each callback first checks that the view is still attached
 * and returns quietly if not. While the view is attached, a page request ends with
 * showLoadFinished unless it delivers a non-empty list.
 */
package com.dalsalor.guardian.mvp.presenter;

import com.dalsalor.guardian.mvp.contract.MyUserContract;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Loads the registration counts and the invited users page by page; an empty page ends the list. */
public class MyUserPresenter extends BasePresenter<MyUserContract.Model, MyUserContract.MyUserView> {

    public MyUserPresenter(MyUserContract.Model model, MyUserContract.MyUserView view) {
        super(model, view);
    }

    public void getEarnings(String appId, String userId) {
        mModel.requestEarnings(appId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (mRootView == null) return;
                    // Success needs code 0 and a payload; a code 0 without data goes to showNotice
                    // with the server's msg.
                    if (result.getCode() == 0 && result.getData() != null) {
                        mRootView.showEarnings(result);
                    } else {
                        mRootView.showNotice(result.getMsg());
                    }
                }, throwable -> {
                    if (mRootView != null) mRootView.showNetworkError();
                });
    }

    public void getUserList(String appId, String userId, String page, boolean refresh) {
        mModel.requestUserList(appId, userId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (mRootView == null) return;
                    // A refusal shows its message and ends loading, so paging stops there.
                    if (result.getCode() != 0) {
                        mRootView.showNotice(result.getMsg());
                        mRootView.showLoadFinished();
                    } else if (result.getData() != null && result.getData().getData() != null && !result.getData().getData().isEmpty()) {
                        // refresh is passed through so the view can replace or append; loading is
                        // not marked finished here, so another page may follow.
                        mRootView.showUserList(result.getData().getData(), refresh);
                    } else {
                        mRootView.showLoadFinished();
                    }
                }, throwable -> {
                    if (mRootView == null) return;
                    // A network error also ends loading, so the view is not left waiting.
                    mRootView.showNetworkError();
                    mRootView.showLoadFinished();
                });
    }
}
