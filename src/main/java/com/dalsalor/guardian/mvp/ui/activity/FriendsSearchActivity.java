/*
 * Searches forum posts for the typed keyword and lists them; a tap opens the post's detail. search
 * builds each request from the current input text and the article type fixed in onCreate. It wraps
 * each returned post in a FriendsItem that carries the login state and user id, then replaces the
 * adapter's data. When started with a "content" extra, the screen fills the box and searches
 * immediately.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;

import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.app.GuardianApplication;
import com.dalsalor.guardian.app.utils.AppEnvironment;
import com.dalsalor.guardian.mvp.model.api.service.CommonService;
import com.dalsalor.guardian.mvp.model.entity.FriendsItem;
import com.dalsalor.guardian.mvp.model.entity.FriendsResult;
import com.dalsalor.guardian.mvp.ui.adapter.FriendsAdapter;
import com.jess.arms.base.App;

import java.util.ArrayList;
import java.util.List;

import es.dmoral.toasty.Toasty;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Searches the forum posts for a keyword (article type from the "type" extra, else all); the
 * "content" extra searches at once. A tapped post opens in FriendsDetailActivity.
 */
public class FriendsSearchActivity extends AppCompatActivity {
    private EditText searchEt;
    private FriendsAdapter adapter;
    private String articleType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_search);
        // A missing or empty "type" extra falls back to "0".
        articleType = TextUtils.isEmpty(getIntent().getStringExtra("type")) ? "0" : getIntent().getStringExtra("type");
        searchEt = findViewById(R.id.et_search);
        RecyclerView list = findViewById(R.id.rcv_friends);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FriendsAdapter(this, R.layout.rcv_friends_item);
        adapter.bindToRecyclerView(list);
        // Shown whenever search leaves the list empty, including after an error code.
        adapter.setEmptyView(R.layout.rcv_empty_view);
        adapter.setOnItemClickListener((a, view, position) -> {
            // The post wrapped in the tapped item supplies the three extras that
            // FriendsDetailActivity reads; id and appuserid become strings through "" +.
            FriendsResult.DataBeanX.DataBean post = adapter.getData().get(position).getResultList();
            startActivity(new Intent(this, FriendsDetailActivity.class).putExtra("arttype", post.getArticle_type())
                    .putExtra("forumid", "" + post.getId()).putExtra("frienduid", "" + post.getAppuserid()));
        });
        findViewById(R.id.top_back_btn).setOnClickListener(v -> finish());
        findViewById(R.id.tv_search).setOnClickListener(v -> search());
        // The automatic search runs after the adapter and listeners are set, so its results have
        // somewhere to go.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("content"))) {
            searchEt.setText(getIntent().getStringExtra("content"));
            search();
        }
    }

    private void search() {
        // Read once per search and stored into every item built from that result.
        final String userId = AppParamsUtils.getAppUserid();
        ((App) getApplication()).getAppComponent().repositoryManager().obtainRetrofitService(CommonService.class)
                .getForumList(AppEnvironment.getAppId() + "", userId, "1", "1", searchEt.getText().toString().trim(), articleType, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Starts empty, so an error code or a missing data list clears the previous
                    // results instead of leaving them on screen.
                    List<FriendsItem> items = new ArrayList<>();
                    if (result.getCode() != 0) {
                        Toasty.info(getApplicationContext(), result.getMsg()).show();
                    } else if (result.getData() != null && result.getData().getData() != null) {
                        for (FriendsResult.DataBeanX.DataBean post : result.getData().getData()) {
                            // Login state is checked when the result arrives and stored as 1 for
                            // logged in and 0 for logged out.
                            items.add(new FriendsItem(GuardianApplication.isLoggedIn() ? 1 : 0, userId, post));
                        }
                    }
                    adapter.setNewData(items);
                }, throwable -> Toasty.error(getApplicationContext(), getString(R.string.network_error)).show());
    }
}
