/*
 * Builds the shared objects once in onCreate and exposes them through one AppComponent that every
 * screen's Dagger component depends on. The static members answer login questions through
 * AppParamsUtils, and checkLogin sends a logged-out user to the login screen.
 */
package com.dalsalor.guardian.app;

import android.app.Application;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.dalsalor.common.db.AbstractDatabaseManager;
import com.dalsalor.common.db.entity.UserDataBean;
import com.dalsalor.common.okhttp.CommonOkHttpClient;
import com.dalsalor.common.okhttp.RequestCenter;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.guardian.mvp.ui.activity.LoginActivity;
import com.google.gson.Gson;
import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;
import com.jess.arms.widget.imageloader.ImageLoader;
import com.jess.arms.widget.imageloader.glide.GlideImageLoaderStrategy;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app: its parameters and database are ready before any screen, and it holds the objects every
 * screen's component takes (the Retrofit services on the app's one OkHttpClient, Gson, the image
 * loader, the activity tracker). The static members answer who is logged in.
 */
public class GuardianApplication extends Application implements App {
    private AppComponent mAppComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Android runs Application.onCreate before any activity's onCreate, so the parameters and
        // the database helper set up here are ready for every screen.
        AppParamsUtils.init(this);
        AbstractDatabaseManager.initOpenHelper(this);
        final Gson gson = new Gson();
        // The base URL is RequestCenter's and the client is CommonOkHttpClient's, so Retrofit
        // services share that client's connections and settings. The Gson converter uses the same
        // instance that gson() returns, and the RxJava2 adapter lets service methods return
        // Observables.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(RequestCenter.BASE_URL)
                .client(CommonOkHttpClient.getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        final IRepositoryManager repositoryManager = new RepositoryManager(retrofit);
        final RxErrorHandler rxErrorHandler = new RxErrorHandler();
        final ImageLoader imageLoader = new ImageLoader(new GlideImageLoaderStrategy());
        final AppManager appManager = new AppManager(this);
        // Each accessor returns the instance captured above, so every component built from this
        // AppComponent shares one repository manager, one image loader, one AppManager, one Gson
        // and one error handler. getAppComponent returns null until onCreate has run.
        mAppComponent = new AppComponent() {
            @Override
            public Application application() {
                return GuardianApplication.this;
            }

            @Override
            public IRepositoryManager repositoryManager() {
                return repositoryManager;
            }

            @Override
            public ImageLoader imageLoader() {
                return imageLoader;
            }

            @Override
            public AppManager appManager() {
                return appManager;
            }

            @Override
            public Gson gson() {
                return gson;
            }

            @Override
            public RxErrorHandler rxErrorHandler() {
                return rxErrorHandler;
            }
        };
    }

    @NonNull
    @Override
    public AppComponent getAppComponent() {
        return mAppComponent;
    }

    public static boolean isLoggedIn() {
        return AppParamsUtils.isLogin();
    }

    /** The logged-in user, or null. */
    public static UserDataBean getUserData() {
        return AppParamsUtils.getUserData();
    }

    /**
     * Same result as getUserData: the logged-in user, or null.
     */
    public static UserDataBean getUserInfo() {
        return AppParamsUtils.getUserData();
    }

    /** True when logged in; otherwise opens the login screen and answers false. */
    public static boolean checkLogin() {
        if (isLoggedIn()) {
            return true;
        }
        // Uses the application context, not an activity, so the intent needs
        // FLAG_ACTIVITY_NEW_TASK or startActivity throws.
        Application app = AppParamsUtils.getApplication();
        app.startActivity(new Intent(app, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // Callers should drop the action they were about to take when this returns false; the
        // login screen is already opening.
        return false;
    }
}
