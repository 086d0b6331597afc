package com.dalsalor.guardian;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.dalsalor.common.statistice.StatisticsInfo;
import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;

import org.simple.eventbus.EventBus;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The app's own base screen: injects the presenter, sets the layout, binds the views, registers
 * with the event bus (for the screens' @Subscriber methods) and reports its events as coming from
 * the screen that opened it (the "dot_from_tag" extra {@link #addReportFrom} puts).
 */
public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity {
    public static final String REPORT_FROM = "dot_from_tag";
    protected final String TAG = getClass().getSimpleName();
    @Inject
    protected P presenter;
    protected StatisticsInfo.StatisticsBean eventBean;
    private Unbinder mUnbinder;

    public abstract void setupActivityComponent(AppComponent appComponent);

    public abstract int getLayoutId(@Nullable Bundle savedInstanceState);

    public abstract void initData(@Nullable Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventBean = new StatisticsInfo.StatisticsBean("", "", getIntent().getStringExtra(REPORT_FROM));
        setupActivityComponent(((App) getApplication()).getAppComponent());
        setContentView(getLayoutId(savedInstanceState));
        mUnbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initData(savedInstanceState);
    }

    /** Marks the screen this intent opens as opened from here (from: this screen's report id). */
    public void addReportFrom(Intent intent, String from) {
        intent.putExtra(REPORT_FROM, from);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.onDestroy();
        }
        presenter = null;
    }
}
