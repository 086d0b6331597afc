/*
 * Lets a presenter fetch one welfare activity's detail by its classify-game id and welfare id,
 * then hand it to the view or show a toast message.
 */
package com.dalsalor.guardian.mvp.contract;

import com.dalsalor.guardian.mvp.model.entity.WelfareDetailResult;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

/** A welfare activity's detail (WelfareDetailActivity). */
public interface WelfareDetailContract {

    interface View extends IView {
        void showWelfareDetail(WelfareDetailResult.DataBean welfare);

        void showToast(String message);
    }

    interface Model extends IModel {
        /**
         * classifygameId comes before welfareId.
         */
        Observable<WelfareDetailResult> requestWelfareDetail(int classifygameId, int welfareId);
    }
}
