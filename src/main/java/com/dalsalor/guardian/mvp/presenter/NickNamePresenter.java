/*
 * Sends the nickname change through the model on the io scheduler and handles the answer on the
 * main thread. The kept user data changes only after the server answers with code 0, so a refused
 * change leaves the local nickname as it was. The screen then hears onNickNameSaved, the server's
 * message, or the network error text when the request itself fails.
 */
package com.dalsalor.guardian.mvp.presenter;

import com.dalsalor.common.db.entity.UserDataBean;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.guardian.mvp.contract.NickNameContract;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Saves the nickname on the backend and then in the kept user data. */
public class NickNamePresenter extends BasePresenter<NickNameContract.Model, NickNameContract.View> {

    public NickNamePresenter(NickNameContract.Model model, NickNameContract.View rootView) {
        super(model, rootView);
    }

    public void modifyNickName(String appUserId, String nickname) {
        mModel.requestModifyNickName(appUserId, nickname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.getCode() == 0) {
                        // The stored user record is read, its nickname set and the whole record
                        // written back.
                        UserDataBean user = AppParamsUtils.getUserData();
                        user.setNickname(nickname);
                        AppParamsUtils.setUserData(user);
                        mRootView.onNickNameSaved();
                    } else {
                        mRootView.showError(result.getMsg());
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    if (mRootView != null) {
                        mRootView.showError("网络异常");
                    }
                });
    }
}
