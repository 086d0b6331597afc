/*
 * Fetches the user's share commission totals once, in onCreate, and writes the all, today and
 * yesterday values into three text views. The request runs on the io scheduler and delivers on the
 * main thread. Its Disposable is kept so onDestroy can cancel a response that is still pending.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.model.api.service.CommonService;
import com.jess.arms.base.App;

import es.dmoral.toasty.Toasty;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/** My earnings from sharing: in all, today and yesterday. */
public class MyShareActivity extends AppCompatActivity {

    /**
     * Handle of the single commission request, assigned in onCreate.
     */
    private Disposable mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_share);
        ((TextView) findViewById(R.id.top_title_tv)).setText(R.string.share_earnings);
        findViewById(R.id.top_back_btn).setOnClickListener(v -> finish());
        mDisposable = ((App) getApplication()).getAppComponent().repositoryManager().obtainRetrofitService(CommonService.class)
                .getTotalCommision(AppParamsUtils.getCid() + "", "1", AppParamsUtils.getAppUserid())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A non-zero code or missing data shows the backend message in a toast and
                    // leaves the three text views as laid out.
                    if (result.getCode() != 0 || result.getData() == null) {
                        Toasty.error(this, String.valueOf(result.getMsg())).show();
                        return;
                    }
                    ((TextView) findViewById(R.id.tv_earnings_all)).setText(result.getData().getAll());
                    ((TextView) findViewById(R.id.tv_earnings_today)).setText(result.getData().getToday());
                    ((TextView) findViewById(R.id.tv_earnings_yesterday)).setText(result.getData().getYesterday());
                }, throwable -> Toasty.error(this, getString(R.string.network_error)).show());
    }

    @Override
    protected void onDestroy() {
        // Disposing keeps a late response from reaching the callbacks, which look up views of this
        // activity, after it is destroyed.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }
}
