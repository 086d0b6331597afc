package com.dalsalor.guardian.mvp.contract;

import com.dalsalor.guardian.mvp.model.entity.BaseResult;
import com.dalsalor.guardian.mvp.model.entity.FriendsResult;
import com.dalsalor.guardian.mvp.model.entity.GameTypeResult;
import com.dalsalor.guardian.mvp.model.entity.MyFriendContentResult;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import java.util.List;

import io.reactivex.Observable;

/**
 * The social pages: the hub (FriendsFragment: liked game types) and the feed pages. The feed pages
 * come in two forms (showFriends/showError for HomeAll and HomeFriends, showFriendsList/
 * showNetworkError for HomeQuetion and HomeStrategy); each answers the calls its presenter method makes.
 */
public interface FriendsContract {

    interface FriendsView extends IView {
        default void showProgress() {
        }

        default void stopRefreshing() {
        }

        default void showError(String msg) {
        }

        default void showGameTypes(List<GameTypeResult.Category> categories) {
        }

        /** A page of posts (FriendsPresenter.getFriends); isFresh: the first page of a new list. */
        default void showFriends(List<FriendsResult.DataBeanX.DataBean> list, boolean isFresh) {
        }

        /** A page of posts (FriendsPresenter.requestFriendsList). */
        default void showFriendsList(List<FriendsResult.DataBeanX.DataBean> list, boolean isRefresh) {
        }

        /** The page asked for was empty. */
        default void showNoMore() {
        }

        /** The request failed (getFriends). */
        default void showError() {
        }

        /** The request failed (requestFriendsList). */
        default void showNetworkError() {
        }

        default void showTip(String tip) {
        }

        default void onLoadError(String msg) {
        }
    }

    interface Model extends IModel {
        Observable<FriendsResult> getForumList(String userId, String page, String keyword, String articleType, String gameArr);

        Observable<MyFriendContentResult> getMyForumList(String userId, String page, String type);

        Observable<GameTypeResult> getGameTypes(String userId);

        Observable<BaseResult> saveGameTypes(String userId, String gameTypes);

        Observable<BaseResult> thumbsUp(String userId, String forumId);

        Observable<BaseResult> follow(String userId, String friendUid, boolean follow);
    }
}
