/*
 * Forwards the forum screen's calls to CommonService with the cid from AppEnvironment.getAppId and
 * os "1". The literal "1" sits at a different position in each service method, so any change of
 * argument order must be checked against CommonService. follow picks the follow endpoint or the
 * unfollow endpoint by a flag and passes the same arguments to either.
 */
package com.dalsalor.guardian.mvp.model;

import com.dalsalor.guardian.app.utils.AppEnvironment;
import com.dalsalor.guardian.mvp.contract.FriendsContract;
import com.dalsalor.guardian.mvp.model.api.service.CommonService;
import com.dalsalor.guardian.mvp.model.entity.BaseResult;
import com.dalsalor.guardian.mvp.model.entity.FriendsResult;
import com.dalsalor.guardian.mvp.model.entity.GameTypeResult;
import com.dalsalor.guardian.mvp.model.entity.MyFriendContentResult;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

/** The forum on CommonService: the feed, the user's own lists, liked game types, likes and follows. */
public class FriendsModel extends BaseModel implements FriendsContract.Model {

    public FriendsModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    private CommonService service() {
        return mRepositoryManager.obtainRetrofitService(CommonService.class);
    }

    private static String cid() {
        return AppEnvironment.getAppId() + "";
    }

    @Override
    public Observable<FriendsResult> getForumList(String userId, String page, String keyword, String articleType, String gameArr) {
        // keyword, articleType and gameArr pass through unchanged; the "1" sits between page and
        // keyword.
        return service().getForumList(cid(), userId, page, "1", keyword, articleType, gameArr);
    }

    @Override
    public Observable<MyFriendContentResult> getMyForumList(String userId, String page, String type) {
        return service().myForumList("1", cid(), userId, page, type);
    }

    @Override
    public Observable<GameTypeResult> getGameTypes(String userId) {
        return service().getGameType("1", userId, cid());
    }

    @Override
    public Observable<BaseResult> saveGameTypes(String userId, String gameTypes) {
        // gameTypes is sent as one string; nothing here splits or joins it.
        return service().userSelGameType(cid(), userId, "1", gameTypes);
    }

    /** Type 1: a like of the post itself (not of a reply). */
    @Override
    public Observable<BaseResult> thumbsUp(String userId, String forumId) {
        return service().userThumbs(cid(), userId, "1", forumId, "1");
    }

    @Override
    public Observable<BaseResult> follow(String userId, String friendUid, boolean follow) {
        // true follows friendUid and false unfollows; both service calls take "1", cid, user and
        // friend in the same order.
        return follow ? service().userFollow("1", cid(), userId, friendUid) : service().cancelUserFollow("1", cid(), userId, friendUid);
    }
}
