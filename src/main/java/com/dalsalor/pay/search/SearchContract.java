package com.dalsalor.pay.search;

import android.content.Context;

import com.dalsalor.common.mvp.BasePresenter;
import com.dalsalor.common.mvp.BaseView;
import com.dalsalor.pay.entity.IPaySearchVO;
import com.dalsalor.pay.entity.PaySearchGameBean;

import java.util.List;

/**
 * The game search of the pay screens: recent recharges, search results, the search history and the
 * platforms of a game.
 */
public interface SearchContract {
    interface View extends BaseView {
        /** noRefreshed: the list is final (the history), so no more pages are asked for. */
        <T extends IPaySearchVO> void refreshView(List<T> data, boolean noRefreshed);

        <T extends IPaySearchVO> void refreshMore(List<T> data);

        void refreshNoMore();

        void refreshError();

        void clearAdapter();

        /** platforms: the game's PayChargePlatformItemBean rows. */
        void showPopWindow(List platforms, PaySearchGameBean bean);

        String getCurSearchText();

        void setEmptyView();
    }

    interface Presenter extends BasePresenter<View> {
        void getRecentGames(Context context, int page);

        void getPlatform(PaySearchGameBean gameBean);

        void searchGameResultFromNet(Context context, String q, int page);

        void getSearchRecord(Context context);

        <T extends IPaySearchVO> void saveSearchRecord(Context context, T item);

        void delSearchRecord(Context context, String gameName);
    }
}
