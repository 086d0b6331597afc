/*
 * Shows one comment's replies and posts new ones to it through CommonService. onCreate reads the
 * comment id, builds a one-line-per-reply list and loads it; a successful send clears the input
 * and reloads, so the list always comes from the server rather than being appended locally. Both
 * calls run on the io scheduler and deliver on the main thread.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalsalor.common.db.entity.UserDataBean;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.model.api.service.CommonService;
import com.dalsalor.guardian.mvp.model.entity.CommentItem;
import com.jess.arms.base.App;

import es.dmoral.toasty.Toasty;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The replies to a game comment and a reply to it (a comment whose parentid is the comment's id).
 * Extras (from the comment list, logged in): id, parentid, gamename, gameid.
 */
public class ReplyCommentActivity extends AppCompatActivity {
    /**
     * The "id" extra: the comment whose replies are listed, and the parent passed with each new
     * reply.
     */
    private String commentId;
    private EditText replyEt;
    private BaseQuickAdapter<CommentItem.DataBean, BaseViewHolder> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_comment);
        commentId = getIntent().getStringExtra("id");
        replyEt = findViewById(R.id.et_reply);
        RecyclerView replies = findViewById(R.id.rcv_reply);
        replies.setLayoutManager(new LinearLayoutManager(this));
        // Each row is one string built from the reply's nickname and content through the
        // friends_reply_line format, which takes those two arguments in that order.
        adapter = new BaseQuickAdapter<CommentItem.DataBean, BaseViewHolder>(R.layout.rcv_text_item) {
            @Override
            protected void convert(BaseViewHolder helper, CommentItem.DataBean item) {
                helper.setText(R.id.tv_reply_text, getString(R.string.friends_reply_line, item.getNickname(), item.getContent()));
            }
        };
        adapter.bindToRecyclerView(replies);
        findViewById(R.id.top_back_btn).setOnClickListener(v -> finish());
        findViewById(R.id.btn_reply_send).setOnClickListener(v -> sendReply());
        loadReplies();
    }

    /**
     * Looks the Retrofit service up from the app's repository manager on each call rather than
     * keeping it in a field.
     */
    private CommonService service() {
        return ((App) getApplication()).getAppComponent().repositoryManager().obtainRetrofitService(CommonService.class);
    }

    /**
     * With no kept user the id is the empty string, so both requests still go out, just without a
     * user id.
     */
    private String userid() {
        UserDataBean user = AppParamsUtils.getUserData();
        return user == null ? "" : user.getUserid();
    }

    private void loadReplies() {
        // Replaces the whole list with the answer's data on every load, which is what lets
        // sendReply refresh by calling this again.
        service().getReplyComment(commentId, getIntent().getStringExtra("parentid"), AppParamsUtils.getAppUserid(), userid(), "1", "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> adapter.setNewData(result.getData()), throwable -> {
                    // A failed load keeps whatever the list showed before and only shows the
                    // network message.
                    throwable.printStackTrace();
                    Toasty.error(getApplicationContext(), getString(R.string.network_error)).show();
                });
    }

    private void sendReply() {
        service().commitComment(AppParamsUtils.getAppUserid(), getIntent().getStringExtra("gameid"), userid(),
                getIntent().getStringExtra("gamename"), "", replyEt.getText().toString().trim(), "", commentId, "", "", "1", "", "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Only code 0 clears the box; on any other code the typed reply stays for
                    // another try.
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
