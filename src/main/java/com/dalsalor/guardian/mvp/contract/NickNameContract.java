/*
 * Declares the nickname screen's view callbacks and the model call that sends an app user id and a
 * new nickname and returns a BaseResult observable; AccountModel implements this model.
 */
package com.dalsalor.guardian.mvp.contract;

import android.content.Intent;

import com.dalsalor.guardian.mvp.model.entity.BaseResult;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

/** Changing the user's nickname. */
public interface NickNameContract {

    interface View extends IView {
        void launchIntent(Intent intent);

        void closePage();

        void onNickNameSaved();

        void showError(String errMsg);
    }

    interface Model extends IModel {
        /**
         * AccountModel adds the cid and os "1" before calling appNicknameEdit.
         */
        Observable<BaseResult> requestModifyNickName(String appUserId, String nickname);
    }
}
