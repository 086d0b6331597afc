package com.dalsalor.guardian.mvp.presenter;

import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.guardian.mvp.contract.CommentContract;
import com.dalsalor.guardian.mvp.model.entity.CommentItem;
import com.jess.arms.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** A game's comment list, a page at a time, and the upvote of a comment. */
public class CommentPresenter extends BasePresenter<CommentContract.Model, CommentContract.CommentView> {

    public CommentPresenter(CommentContract.Model model, CommentContract.CommentView rootView) {
        super(model, rootView);
    }

    /**
     * One page of the game's comments of this category; replace starts the list over. An empty page
     * also tells the view there is no further one. gamecat is sent as the forum id.
     */
    public void requestComments(String gameId, String page, String category, final boolean replace, String gamecat) {
        mModel.requestComments(gameId, AppParamsUtils.getAppUserid(), page, category, gamecat)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    mRootView.hideLoading();
                    mRootView.stopRefreshing();
                    if (result.getCode() != 0 || result.getData() == null) {
                        mRootView.showError(result.getMsg());
                        return;
                    }
                    List<CommentItem> items = new ArrayList<>();
                    if (result.getData().getData() != null) {
                        for (CommentItem.DataBean comment : result.getData().getData()) {
                            items.add(new CommentItem(comment));
                        }
                    }
                    mRootView.showComments(items, replace, result.getData().getLast_page());
                    if (items.isEmpty()) {
                        mRootView.updateFooterState();
                    }
                }, throwable -> {
                    mRootView.hideLoading();
                    mRootView.stopRefreshing();
                    mRootView.showError("网络异常");
                });
    }

    /** The view has flipped the upvote already; a refusal only shows the server's message. */
    public void upvoteComment(String commentId) {
        mModel.upvote(AppParamsUtils.getAppUserid(), commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.getCode() != 0) {
                        mRootView.showError(result.getMsg());
                    }
                }, throwable -> mRootView.showError("网络异常"));
    }
}
