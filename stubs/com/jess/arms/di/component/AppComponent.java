// Stands in for MVPArms' com.jess.arms.di.component.AppComponent: the app-wide objects the app's
// own Dagger components take through dependencies=.
package com.jess.arms.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.widget.imageloader.ImageLoader;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public interface AppComponent {
    Application application();

    IRepositoryManager repositoryManager();

    ImageLoader imageLoader();

    AppManager appManager();

    Gson gson();

    RxErrorHandler rxErrorHandler();
}
