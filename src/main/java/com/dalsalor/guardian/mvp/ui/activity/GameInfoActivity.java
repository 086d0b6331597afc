/*
 * Shows a game's header, its welfare activities and its comments fragment. onCreate first fills
 * the header from the intent's name and icon, so it isn't blank while loading. It then requests
 * the full detail and redraws the header with score and description. The welfare list is fetched
 * in parallel and added as one row per activity. gameId is read as an extra of any type and turned
 * into a string.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.app.utils.AppEnvironment;
import com.dalsalor.guardian.mvp.model.api.service.CommonService;
import com.dalsalor.guardian.mvp.model.entity.GameDetailResult;
import com.dalsalor.guardian.mvp.model.entity.GameWelfareResult;
import com.dalsalor.guardian.mvp.ui.fragment.DetailCommentFragment;
import com.jess.arms.base.App;

import java.util.ArrayList;

import es.dmoral.toasty.Toasty;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A game's page: its detail from the backend (name, icon, score, description), its welfare activities
 * (each opens its detail) and its comments pager.
 * Extras: gameId (the callers send it as a String or a number), gameName, gameIcon, platformid.
 */
public class GameInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_info);
        // get() is used rather than getStringExtra, which returns null for a numeric extra. For
        // example, putExtra("gameId", 42) gives "42", and a missing id gives "".
        Object id = getIntent().getExtras() == null ? null : getIntent().getExtras().get("gameId");
        String gameId = id == null ? "" : id.toString();
        String gameName = getIntent().getStringExtra("gameName");
        String platformId = getIntent().getStringExtra("platformid");
        findViewById(R.id.top_back_btn).setOnClickListener(v -> finish());
        // Score and description are null at this point, so the score line stays empty until the
        // detail arrives.
        showGame(gameName, getIntent().getStringExtra("gameIcon"), null, null);
        // On recreation the fragment manager restores the fragment by itself; adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_game_comment, DetailCommentFragment.newInstance(gameId, gameName, platformId)).commit();
        }
        ((App) getApplication()).getAppComponent().repositoryManager().obtainRetrofitService(CommonService.class)
                .getGameDetail(AppEnvironment.getAppId() + "", gameId, platformId, "1", AppParamsUtils.getAppUserid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    GameDetailResult.DataBean game = result.getData();
                    // A zero code with null data counts as a failure, and the header keeps the
                    // intent's name and icon.
                    if (result.getCode() == 0 && game != null) {
                        showGame(game.getGamename(), game.getGameicon(), game.getScore(), game.getDescription());
                    } else {
                        Toasty.error(getApplicationContext(), result.getMsg()).show();
                    }
                }, throwable -> Toasty.error(getApplicationContext(), getString(R.string.network_error)).show());
        // This request uses AppEnvironment.getUserId, while the detail request uses
        // AppParamsUtils.getAppUserid.
        showWelfares(gameId);
    }

    /** The game's welfare activities, each opening its detail. */
    private void showWelfares(String gameId) {
        ((App) getApplication()).getAppComponent().repositoryManager().obtainRetrofitService(CommonService.class)
                .welfare(gameId, AppEnvironment.getUserId() + "", "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Rows are appended to the layout, not replaced; this runs once per onCreate.
                    LinearLayout welfares = findViewById(R.id.ll_game_welfare);
                    // Null data is treated as an empty list, so no rows appear.
                    for (GameWelfareResult.DataBean welfare : result.getData() == null ? new ArrayList<GameWelfareResult.DataBean>() : result.getData()) {
                        // Inflated with attachToRoot false and added below, so each row gets its
                        // text and listener before it joins the layout.
                        TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_game_welfare, welfares, false);
                        row.setText(welfare.getTitle());
                        // The string id is parsed back to an int when the row is tapped, for
                        // WelfareDetailActivity's "classifygameId" extra.
                        row.setOnClickListener(v -> startActivity(new Intent(this, WelfareDetailActivity.class)
                                .putExtra("classifygameId", Integer.parseInt(gameId)).putExtra("welfareId", welfare.getWelfareId())));
                        welfares.addView(row);
                    }
                }, throwable -> Toasty.error(getApplicationContext(), getString(R.string.network_error)).show());
    }

    /**
     * Called twice, and each call overwrites all four fields. A null score gives an empty line
     * instead of the formatted game_score string.
     */
    private void showGame(String name, String icon, String score, String description) {
        ((TextView) findViewById(R.id.top_title_tv)).setText(name);
        ((TextView) findViewById(R.id.tv_game_name)).setText(name);
        ((TextView) findViewById(R.id.tv_game_score)).setText(score == null ? "" : getString(R.string.game_score, score));
        ((TextView) findViewById(R.id.tv_game_desc)).setText(description);
        // An empty icon leaves the image as it is, so the intent's icon stays when the detail has
        // none.
        if (!TextUtils.isEmpty(icon)) {
            Glide.with(this).load(icon).into((ImageView) findViewById(R.id.img_game_icon));
        }
    }
}
