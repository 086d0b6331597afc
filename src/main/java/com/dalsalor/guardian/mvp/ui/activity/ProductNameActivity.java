/*
 * Loads one goods product from CommonService.getGoodsInfo and fills the icon, game name, goods
 * name, platform and description views. The title comes from the "gameName" extra and the id from
 * the "gameId" extra. The request runs on the io scheduler and delivers on the main thread. Its
 * Disposable is kept so onDestroy can cancel a pending response.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dalsalor.common.utils.ImageLoader;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.model.api.service.CommonService;
import com.dalsalor.guardian.mvp.model.entity.ProductNameResult;
import com.jess.arms.base.App;

import es.dmoral.toasty.Toasty;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/** A goods product ("gameId" the goods id): its game, name, platform and description from the backend. */
public class ProductNameActivity extends AppCompatActivity {

    /**
     * Handle of the single product request, assigned in onCreate.
     */
    private Disposable mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_name);
        ((TextView) findViewById(R.id.top_title_tv)).setText(getIntent().getStringExtra("gameName"));
        findViewById(R.id.top_back_btn).setOnClickListener(v -> finish());
        mDisposable = ((App) getApplication()).getAppComponent().repositoryManager().obtainRetrofitService(CommonService.class)
                .getGoodsInfo(getIntent().getStringExtra("gameId"), "1")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A non-zero code or missing data shows the backend message in a toast and
                    // returns before any view is filled.
                    if (result.getCode() != 0 || result.getData() == null) {
                        Toasty.error(this, String.valueOf(result.getMsg())).show();
                        return;
                    }
                    ProductNameResult.DataBean product = result.getData();
                    // The icon URL from the response is loaded into iv_product_icon, with
                    // ic_product_name passed for both drawable arguments.
                    ImageLoader.load(this, R.drawable.ic_product_name, R.drawable.ic_product_name, product.getIcon(), findViewById(R.id.iv_product_icon));
                    ((TextView) findViewById(R.id.tv_product_game_name)).setText(product.getGamename());
                    ((TextView) findViewById(R.id.tv_product_goods_name)).setText(product.getGoodsname());
                    ((TextView) findViewById(R.id.tv_product_platform)).setText(getString(R.string.string_product_platform, product.getPlatform()));
                    ((TextView) findViewById(R.id.tv_product_desc)).setText(product.getGoodsdesc());
                }, throwable -> Toasty.error(this, getString(R.string.network_error)).show());
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a late response from filling views of a destroyed activity.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }
}
