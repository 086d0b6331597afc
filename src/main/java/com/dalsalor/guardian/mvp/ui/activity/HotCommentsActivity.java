/*
 * Lists hot game comments fetched once in onCreate; each row shows the game name and nickname
 * above the comment text. The adapter is an anonymous BaseQuickAdapter built on the platform's
 * two-line list item, so no custom row layout is needed.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.model.api.service.CommonService;
import com.dalsalor.guardian.mvp.model.entity.HotCommentResult;
import com.jess.arms.base.App;

import es.dmoral.toasty.Toasty;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** The players' hot comments on games (the advert action "6" opens it). */
public class HotCommentsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_comments);
        ((TextView) findViewById(R.id.top_title_tv)).setText(R.string.hot_comments);
        findViewById(R.id.top_back_btn).setOnClickListener(v -> finish());
        BaseQuickAdapter<HotCommentResult.DataBean, BaseViewHolder> adapter =
                new BaseQuickAdapter<HotCommentResult.DataBean, BaseViewHolder>(android.R.layout.simple_list_item_2, null) {
                    @Override
                    protected void convert(BaseViewHolder helper, HotCommentResult.DataBean item) {
                        // For example, game "X" and nickname "Y" show as "X · Y" in the first
                        // line.
                        helper.setText(android.R.id.text1, item.getGamename() + " · " + item.getNickname())
                                .setText(android.R.id.text2, item.getContent());
                    }
                };
        RecyclerView list = findViewById(R.id.rcv_hot_comments);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(list);
        // Shown when the data set below is empty or null.
        adapter.setEmptyView(R.layout.rcv_empty_view);
        ((App) getApplication()).getAppComponent().repositoryManager().obtainRetrofitService(CommonService.class)
                .getHotComment("1", AppParamsUtils.getCid() + "", "1")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A non-zero code shows a toast, but the data is still set below, so any list
                    // that came with the error appears, or else the empty view. String.valueOf
                    // turns a null message into the text "null".
                    if (result.getCode() != 0) {
                        Toasty.error(this, String.valueOf(result.getMsg())).show();
                    }
                    adapter.setNewData(result.getData());
                }, throwable -> Toasty.error(this, getString(R.string.network_error)).show());
    }
}
