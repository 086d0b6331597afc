/*
 * Defines what the search screen and SearchModel exchange: the model turns each request into an
 * RxJava Observable over CommonService, and the presenter passes the results to the view methods.
 * Searches are paged by an int page. The download-channel and discount lookups take a game id and
 * a platform id. The game-account lookup takes the pfgameid and gaid, which SearchModel signs.
 */
package com.dalsalor.guardian.mvp.contract;

import android.content.Intent;

import com.dalsalor.common.db.entity.Platform;
import com.dalsalor.guardian.mvp.model.entity.DiscountResult;
import com.dalsalor.guardian.mvp.model.entity.DownloadInfoResult;
import com.dalsalor.guardian.mvp.model.entity.GameAccountResult;
import com.dalsalor.guardian.mvp.model.entity.PlatformResult;
import com.dalsalor.guardian.mvp.model.entity.SearchGameRecordResult;
import com.dalsalor.guardian.mvp.model.entity.SearchGameResult;
import com.dalsalor.guardian.mvp.model.entity.UserServiceResult;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import java.util.List;

import io.reactivex.Observable;

/** Game search: results by name, the user's recent downloads, a game's download channels, discounts and game account. */
public interface SearchContract {

    interface View extends IView {
        void launchIntent(Intent intent);

        /** isFetchData: a first page, which replaces the list. */
        void showSearchResults(List<SearchGameResult.DataBeanX.GameInfo> games, boolean isFetchData);

        /** No (more) games for this page. */
        void showSearchFailure(int pageIndex, boolean isFetchData);

        void showError(String message);

        void showPlatforms(List<Platform> platforms);

        void showDownloadPopup(List<DownloadInfoResult.DownloadInfo> channels);

        void showDiscountPopup(List<DiscountResult.Discount> discounts);

        void setUserService(UserServiceResult.DataBean service);

        void showGameAccount(GameAccountResult account);

        void showGameRecord(SearchGameRecordResult.DataBean record);

        void hideDownloadHistory();
    }

    interface Model extends IModel {
        /**
         * SearchModel turns page into text and adds the app's cid, os "1" and the app user id.
         */
        Observable<SearchGameResult> searchGame(String keyword, int page);

        Observable<DownloadInfoResult> getDownloadInfo(String gameId, String platformId);

        Observable<DiscountResult> getDiscounts(String gameId, String platformId);

        Observable<PlatformResult> getPlatforms();

        /**
         * Takes no arguments; SearchModel fills in the cid, app user id, version code and phone
         * from AppParamsUtils.
         */
        Observable<SearchGameRecordResult> getSearchRecord();

        Observable<GameAccountResult> getGameAccount(String pfgameid, String gaid);

        /**
         * Unlike the service lookups of the other contracts, this one takes no cid; SearchModel
         * supplies its own.
         */
        Observable<UserServiceResult> getUserService();
    }
}
