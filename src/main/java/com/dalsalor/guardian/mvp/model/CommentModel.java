/*
 * Forwards the comment screen's calls to CommonService, adding the cid from
 * AppEnvironment.getAppId and os "1". A new comment arrives as a map of named text fields and a
 * map of image parts. commitComment picks the plain endpoint or the multipart one by whether any
 * images were given, and reads the same twelve fields from the map by key either way.
 */
package com.dalsalor.guardian.mvp.model;

import com.dalsalor.guardian.app.utils.AppEnvironment;
import com.dalsalor.guardian.mvp.contract.CommentContract;
import com.dalsalor.guardian.mvp.model.api.service.CommonService;
import com.dalsalor.guardian.mvp.model.entity.AllGameCommentResult;
import com.dalsalor.guardian.mvp.model.entity.BaseResult;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;

/** A game's comments on CommonService: the list, the upvote and a new comment (with images: multipart). */
public class CommentModel extends BaseModel implements CommentContract.Model {

    public CommentModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    private CommonService service() {
        return mRepositoryManager.obtainRetrofitService(CommonService.class);
    }

    private static String cid() {
        // Here the cid comes from AppEnvironment's app id, not from AppParamsUtils as in
        // AccountModel.
        return AppEnvironment.getAppId() + "";
    }

    @Override
    public Observable<AllGameCommentResult> requestComments(String gameId, String userId, String page, String type, String forumId) {
        // forumId goes last, after cid and os; page and type pass through as strings.
        return service().getAllGameComment(gameId, userId, page, type, cid(), "1", forumId);
    }

    @Override
    public Observable<BaseResult> upvote(String userId, String commentId) {
        return service().setUpvote(userId, commentId, cid(), "1");
    }

    @Override
    public Observable<BaseResult> commitComment(Map<String, String> fields, Map<String, RequestBody> images) {
        // images must not be null, because isEmpty is called on it directly; an empty map takes
        // the plain endpoint.
        if (images.isEmpty()) {
            // A key missing from fields makes Map.get return null, and that null is passed on as
            // the argument.
            return service().commitComment(fields.get("appuserid"), fields.get("gameid"), fields.get("userid"), fields.get("gamename"), fields.get("score"),
                    fields.get("content"), fields.get("type"), fields.get("parentid"), fields.get("rebate"), fields.get("gameaccount"), fields.get("status"),
                    fields.get("platformid"), "1");
        }
        // The multipart call also sends the image count as text: three images give "3".
        return service().commitCommentWithImg(fields.get("appuserid"), fields.get("gameid"), fields.get("userid"), fields.get("gamename"), fields.get("score"),
                fields.get("content"), fields.get("type"), fields.get("parentid"), fields.get("rebate"), fields.get("gameaccount"), fields.get("status"),
                fields.get("platformid"), images, images.size() + "", "1");
    }
}
