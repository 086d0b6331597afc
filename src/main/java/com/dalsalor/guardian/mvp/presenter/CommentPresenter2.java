/*
 * Builds the fields of a comment post, reads the chosen images into bytes and sends both through
 * the model as one request, off the main thread. The image reading runs inside
 * Observable.fromCallable, so it happens on the io scheduler together with the upload. An error
 * while reading reaches the same handler as a network failure. The submit control is disabled
 * before the work starts and re-enabled on both outcomes.
 */
package com.dalsalor.guardian.mvp.presenter;

import android.app.Application;
import android.net.Uri;

import com.dalsalor.common.db.entity.UserDataBean;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.guardian.mvp.contract.CommentContract;
import com.jess.arms.mvp.BasePresenter;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Okio;

/** Writes a game comment, with up to nine images read from the picker's content URIs. */
public class CommentPresenter2 extends BasePresenter<CommentContract.Model, CommentContract.CommentView> {
    /**
     * Used only for its ContentResolver, which opens the picker's content URIs.
     */
    private final Application application;

    public CommentPresenter2(CommentContract.Model model, CommentContract.CommentView rootView, Application application) {
        super(model, rootView);
        this.application = application;
    }

    /**
     * Sends the comment; the submit button stays disabled until the answer. On success the view is
     * given the server's message and the platform the comment was for.
     */
    public void commitComment(String gameName, String gameId, String score, String content, String type, String parentid,
                              String rebate, String account, String status, final String platformId, final List<String> imagePaths) {
        // A missing user does not stop the post; both user ids are sent as empty strings.
        UserDataBean user = AppParamsUtils.getUserData();
        // LinkedHashMap keeps the fields in the order they are put.
        final Map<String, String> fields = new LinkedHashMap<>();
        fields.put("appuserid", user == null ? "" : user.getId());
        fields.put("userid", user == null ? "" : user.getUserid());
        fields.put("gameid", gameId);
        fields.put("gamename", gameName);
        fields.put("score", score);
        fields.put("content", content);
        fields.put("type", type);
        fields.put("parentid", parentid);
        fields.put("rebate", rebate);
        fields.put("gameaccount", account);
        fields.put("status", status);
        fields.put("platformid", platformId);
        // Disabled before subscribing, so the view can block a second submit while this one runs.
        mRootView.setCommitEnabled(false);
        // fromCallable defers the reads until subscription, and subscribeOn(Schedulers.io()) then
        // runs both the reads and the upload off the main thread.
        Observable.fromCallable(() -> readImages(imagePaths))
                .flatMap(images -> mModel.commitComment(fields, images))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    mRootView.setCommitEnabled(true);
                    if (result.getCode() == 0) {
                        mRootView.onCommentSuccess(result.getMsg(), platformId);
                    } else {
                        mRootView.showError(result.getMsg());
                    }
                }, throwable -> {
                    // Any failure, including an image that cannot be opened or read, re-enables
                    // submit and shows the network-error text.
                    mRootView.setCommitEnabled(true);
                    mRootView.showError("网络异常");
                });
    }

    /** Each image as a file part, named so the part carries a file name. */
    private Map<String, RequestBody> readImages(List<String> paths) throws Exception {
        Map<String, RequestBody> images = new LinkedHashMap<>();
        // Keys follow the list index; for example, the third path becomes part img2 with file name
        // img2.jpg.
        for (int i = 0; i < paths.size(); i++) {
            // try-with-resources closes each stream even if reading throws. A throw leaves
            // fromCallable, so the whole post is abandoned, not just that image.
            try (InputStream in = application.getContentResolver().openInputStream(Uri.parse(paths.get(i)))) {
                byte[] bytes = Okio.buffer(Okio.source(in)).readByteArray();
                images.put("img" + i + "\"; filename=\"img" + i + ".jpg", RequestBody.create(MediaType.parse("image/*"), bytes));
            }
        }
        return images;
    }
}
