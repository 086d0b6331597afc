/*
 * Shows one forum post and up to fifty of its replies, and lets a logged-in user post a reply.
 * onCreate fires two independent requests, the post detail and the reply list, both keyed by the
 * forumId and artType extras. showPost stores the post's game name, which sendReply later sends
 * with the reply. A successful reply clears the input and reloads the list. Requests started by
 * onCreate and loadReplies are held in one CompositeDisposable, which is disposed in onDestroy.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.Esswww;
import com.dalsalor.common.utils.TimeUtils;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.app.GuardianApplication;
import com.dalsalor.guardian.app.utils.AppEnvironment;
import com.dalsalor.guardian.mvp.model.api.service.CommonService;
import com.dalsalor.guardian.mvp.model.entity.FriendsResult;
import com.dalsalor.guardian.mvp.ui.adapter.ReplyAdapter;
import com.jess.arms.base.App;

import java.util.HashMap;
import java.util.Map;

import es.dmoral.toasty.Toasty;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;

/**
 * A forum post with its replies, and a reply to it (logged in; signed with Esswww over appuserid,
 * content and timestamp). Extras: arttype, forumid, frienduid (Strings).
 */
public class FriendsDetailActivity extends AppCompatActivity {
    private String artType;
    private String forumId;
    /**
     * Starts empty, so a reply sent before the detail arrives, or for a post with no game name,
     * carries "" rather than null.
     */
    private String gameName = "";
    private ReplyAdapter replyAdapter;
    private EditText replyEt;
    /**
     * Disposed in onDestroy so that results arriving after the screen closes no longer reach its
     * views.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_detail);
        artType = getIntent().getStringExtra("arttype");
        forumId = getIntent().getStringExtra("forumid");
        replyEt = findViewById(R.id.et_reply);
        RecyclerView replies = findViewById(R.id.rcv_reply);
        replies.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; loadReplies fills it.
        replyAdapter = new ReplyAdapter(this, R.layout.rcv_text_item, null);
        replyAdapter.bindToRecyclerView(replies);
        findViewById(R.id.top_back_btn).setOnClickListener(v -> finish());
        findViewById(R.id.btn_reply_send).setOnClickListener(v -> sendReply());
        // The "frienduid" extra is read only here, for the detail request. The reply list request
        // below runs in parallel, and either one can answer first.
        disposables.add(service().getForumDetail("1", cid(), AppParamsUtils.getAppUserid(), forumId, getIntent().getStringExtra("frienduid"), artType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A zero code with null data is handled like an error and shows the backend's
                    // message.
                    if (result.getCode() == 0 && result.getData() != null) {
                        showPost(result.getData());
                    } else {
                        Toasty.error(getApplicationContext(), result.getMsg()).show();
                    }
                }, throwable -> Toasty.error(getApplicationContext(), getString(R.string.network_error)).show()));
        loadReplies();
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * Fetched on each call through the app component's repository manager instead of being stored
     * in a field.
     */
    private CommonService service() {
        return ((App) getApplication()).getAppComponent().repositoryManager().obtainRetrofitService(CommonService.class);
    }

    /**
     * The app id as a decimal string, sent as the cid argument of every request in this screen.
     */
    private static String cid() {
        return AppEnvironment.getAppId() + "";
    }

    private void showPost(FriendsResult.DataBeanX.DataBean post) {
        // Kept for sendReply; a null game name becomes "".
        gameName = post.getGamename() == null ? "" : post.getGamename();
        ((TextView) findViewById(R.id.tv_username)).setText(post.getNickname());
        ((TextView) findViewById(R.id.tv_times)).setText(TimeUtils.getFriendlyTimeSpanByNow(post.getCreate_time() * 1000L));
        ((TextView) findViewById(R.id.tv_game_name)).setText(gameName);
        ((TextView) findViewById(R.id.tv_comment)).setText(Html.fromHtml(post.getContent() == null ? "" : post.getContent()));
        ((TextView) findViewById(R.id.tv_thumbs_number)).setText(getString(R.string.friends_thumbs_count, post.getThumbs()));
    }

    /**
     * Each load replaces the adapter's whole list, so calling it again after a reply shows the
     * fresh set rather than appending to the old one.
     */
    private void loadReplies() {
        disposables.add(service().getReplyList("1", cid(), AppParamsUtils.getAppUserid(), forumId, "1", "1", "50", artType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> replyAdapter.setNewData(result.getData()), throwable -> {
                    // On failure the adapter keeps whatever it showed before.
                    throwable.printStackTrace();
                    Toasty.error(getApplicationContext(), getString(R.string.network_error)).show();
                }));
    }

    private void sendReply() {
        // A logged-out user is sent to the login screen and nothing is posted; the typed text
        // stays in the box.
        if (!GuardianApplication.isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        String userId = AppParamsUtils.getAppUserid();
        // The trimmed text is both sent and signed, so the signed value matches what goes out.
        String content = replyEt.getText().toString().trim();
        // Seconds since the epoch as a string. The same string goes into the signed map and into
        // the request, so the two must stay identical.
        String timestamp = System.currentTimeMillis() / 1000 + "";
        // Only these three values enter the signature; the other request arguments are not part of
        // it.
        Map<String, String> signed = new HashMap<>();
        signed.put("appuserid", userId);
        signed.put("content", content);
        signed.put("timestamp", timestamp);
        service().replyFriends("1", userId, cid(), gameName, "0", "", content, forumId, new HashMap<String, RequestBody>(), artType,
                AppParamsUtils.getVersionCode() + "", Esswww.stringFromJNI(this, Esswww.convert(signed)), timestamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The reply appears only through the reload that follows, which shows whatever
                    // list the server returns.
                    if (result.getCode() == 0) {
                        replyEt.setText("");
                        Toasty.success(getApplicationContext(), result.getMsg()).show();
                        loadReplies();
                    } else {
                        Toasty.error(getApplicationContext(), result.getMsg()).show();
                    }
                }, throwable -> Toasty.error(getApplicationContext(), getString(R.string.network_error)).show());
    }
}
