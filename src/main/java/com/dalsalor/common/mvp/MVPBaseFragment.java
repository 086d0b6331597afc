package com.dalsalor.common.mvp;

import com.dalsalor.common.statistice.StatisticsInfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import org.simple.eventbus.EventBus;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Creates the presenter named by the second type argument and attaches this fragment to it; the
 * fragment is registered with the event bus while it exists, so its @Subscriber methods receive.
 */
public abstract class MVPBaseFragment<V extends BaseView, T extends BasePresenterImpl<V>> extends Fragment implements BaseView {
    public T mPresenter;
    protected StatisticsInfo.StatisticsBean statistics = new StatisticsInfo.StatisticsBean();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = newPresenter(getClass(), MVPBaseFragment.class);
        mPresenter.attachView((V) this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /** A new instance of the presenter type given to base (its second type argument) by c or a superclass. */
    @SuppressWarnings("unchecked")
    static <T> T newPresenter(Class<?> c, Class<?> base) {
        while (c.getSuperclass() != base) {
            c = c.getSuperclass();
        }
        Type presenter = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[1];
        try {
            return ((Class<T>) presenter).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
