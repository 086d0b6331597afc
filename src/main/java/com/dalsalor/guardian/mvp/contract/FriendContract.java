package com.dalsalor.guardian.mvp.contract;

import com.dalsalor.guardian.mvp.model.entity.MyFriendContentResult;
import com.jess.arms.mvp.IView;

import java.util.List;

/**
 * The "my friends" list pages (on FriendsContract.Model). MyFriendAllContent, MyFriendContent and
 * MyFriendQuestion take setData/finishLoading, MyFriendReward showForumList/showNoMoreData.
 */
public interface FriendContract {

    interface RewardView extends IView {
        default void setData(List<MyFriendContentResult.Result.Forum> forums, boolean refresh) {
        }

        default void finishLoading() {
        }

        default void showForumList(List<MyFriendContentResult.Result.Forum> forums, boolean refresh) {
        }

        default void showNoMoreData() {
        }
    }
}
