/*
 * Fetches the category list once in onCreate through CommonService, then loads the games of the
 * first category. Picking a category marks its row and requests its games. mPicked is shared by
 * the rows' selected state and by the game answers, which apply only while their category is still
 * picked. Every request goes through one helper that answers on the main thread, toasts an error
 * on failure, and keeps the subscription until onDestroy disposes them all.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.ImageLoader;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.model.api.service.CommonService;
import com.dalsalor.guardian.mvp.model.entity.CategoryResult;
import com.dalsalor.guardian.mvp.model.entity.PlatformGameResult;
import com.jess.arms.base.App;

import es.dmoral.toasty.Toasty;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The games by category: the categories on the left, the games of the one picked on the right; a game
 * opens its page.
 */
public class ClassifyActivity extends AppCompatActivity {
    /**
     * Obtained from the application's repository manager in onCreate; every request on this screen
     * uses it.
     */
    private CommonService mService;
    private BaseQuickAdapter<CategoryResult.DataBean, BaseViewHolder> mCategoryAdapter;
    private BaseQuickAdapter<PlatformGameResult.PlatformData.GameMessage, BaseViewHolder> mGameAdapter;
    /**
     * Position of the picked row in mCategoryAdapter. It is 0 by default, so row 0 draws as
     * selected even before the first pick.
     */
    private int mPicked;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify);
        ((TextView) findViewById(R.id.top_title_tv)).setText(R.string.classify_title);
        findViewById(R.id.top_back_btn).setOnClickListener(v -> finish());
        mService = ((App) getApplication()).getAppComponent().repositoryManager().obtainRetrofitService(CommonService.class);
        // Both adapters start with null data and are filled by setNewData from the answers.
        mCategoryAdapter = new BaseQuickAdapter<CategoryResult.DataBean, BaseViewHolder>(R.layout.item_classify_category, null) {
            @Override
            protected void convert(BaseViewHolder helper, CategoryResult.DataBean item) {
                helper.setText(R.id.tv_category_name, item.getName());
                // Selection is redrawn from mPicked on each bind, so pick has to notify the whole
                // adapter.
                helper.itemView.setSelected(helper.getAdapterPosition() == mPicked);
            }
        };
        mGameAdapter = new BaseQuickAdapter<PlatformGameResult.PlatformData.GameMessage, BaseViewHolder>(R.layout.item_classify_game, null) {
            @Override
            protected void convert(BaseViewHolder helper, PlatformGameResult.PlatformData.GameMessage item) {
                helper.setText(R.id.tv_game_name, item.getGamename());
                ImageLoader.load(ClassifyActivity.this, R.mipmap.icon_game_default, R.mipmap.icon_game_default, item.getGameicon(),
                        helper.getView(R.id.iv_game_icon));
            }
        };
        list(R.id.rcv_category, mCategoryAdapter);
        list(R.id.rcv_game, mGameAdapter);
        mCategoryAdapter.setOnItemClickListener((adapter, view, position) -> pick(position));
        mGameAdapter.setOnItemClickListener((adapter, view, position) -> {
            PlatformGameResult.PlatformData.GameMessage game = mGameAdapter.getItem(position);
            startActivity(new Intent(this, GameInfoActivity.class)
                    .putExtra("gameId", game.getPfgameid()).putExtra("platformid", game.getPlatformid())
                    .putExtra("gameIcon", game.getGameicon()).putExtra("gameName", game.getGamename()));
        });
        // Null data counts as a refusal and shows the server's message as a warning. An empty list
        // shows no categories and loads no games.
        request(mService.getCategoryList(AppParamsUtils.getCid() + "", "1"), result -> {
            if (result.getData() == null) {
                Toasty.warning(getApplicationContext(), result.getMsg()).show();
                return;
            }
            mCategoryAdapter.setNewData(result.getData());
            if (!result.getData().isEmpty()) {
                pick(0);
            }
        });
    }

    private void list(int id, BaseQuickAdapter<?, ?> adapter) {
        RecyclerView list = findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    /** Marks the category and shows its games. */
    private void pick(int position) {
        mPicked = position;
        mCategoryAdapter.notifyDataSetChanged();
        // The category id is read from the adapter item at the position, so position must lie
        // inside the list. onCreate calls pick(0) only after a non-empty list is set.
        request(mService.getAllGameTow(AppParamsUtils.getCid() + "", "", mCategoryAdapter.getItem(position).getId(), "1", "1"),
                result -> {
                    // Example: the user picks 2, then 5. If the answer for 2 arrives after that,
                    // position 2 differs from mPicked 5 and the answer is dropped, so it cannot
                    // overwrite the newer games. A null data wrapper clears the games.
                    if (position == mPicked) {
                        mGameAdapter.setNewData(result.getData() == null ? null : result.getData().getData());
                    }
                });
    }

    private <T> void request(Observable<T> call, Consumer<T> onAnswer) {
        // Each subscription joins mDisposables, so onDestroy can cancel answers still in flight.
        mDisposables.add(call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onAnswer,
                error -> Toasty.error(getApplicationContext(), getString(R.string.network_error)).show()));
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy. After dispose, the composite disposes any later
        // addition at once.
        mDisposables.dispose();
        super.onDestroy();
    }
}
