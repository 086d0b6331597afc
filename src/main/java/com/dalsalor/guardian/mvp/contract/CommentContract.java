package com.dalsalor.guardian.mvp.contract;

import com.dalsalor.guardian.mvp.model.entity.AllGameCommentResult;
import com.dalsalor.guardian.mvp.model.entity.BaseResult;
import com.dalsalor.guardian.mvp.model.entity.CommentItem;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;

/**
 * A game's comments: the list (AllCommentFragment, CommentPresenter) and writing one (CommentActivity,
 * CommentPresenter2). Both screens are this view; each answers the calls of its own presenter.
 */
public interface CommentContract {

    interface CommentView extends IView {
        void showError(String message);

        default void stopRefreshing() {
        }

        /** No further page: the footer tells so. */
        default void updateFooterState() {
        }

        /** A page of comments; replace starts the list over; lastPage is the number of the last page. */
        default void showComments(List<CommentItem> comments, boolean replace, int lastPage) {
        }

        default void setCommitEnabled(boolean enabled) {
        }

        default void onCommentSuccess(String message, String gamePlatformId) {
        }
    }

    interface Model extends IModel {
        Observable<AllGameCommentResult> requestComments(String gameId, String userId, String page, String type, String forumId);

        Observable<BaseResult> upvote(String userId, String commentId);

        /** The comment's fields by CommonService's parameter names; with images, a multipart request. */
        Observable<BaseResult> commitComment(Map<String, String> fields, Map<String, RequestBody> images);
    }
}
