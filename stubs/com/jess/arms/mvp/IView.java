// Stands in for MVPArms' com.jess.arms.mvp.IView: what a presenter may ask of its screen.
package com.jess.arms.mvp;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.jess.arms.utils.UiUtils;

public interface IView {
    default void hideLoading() {
    }

    void showMessage(@NonNull String message);

    default void launchActivity(@NonNull Intent intent) {
        UiUtils.startActivity(intent);
    }

    default void killMyself() {
    }
}
