package com.dalsalor.guardian.app.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class RxUtils {

    /** Runs the consumer on the main thread after the delay. */
    @SuppressWarnings("unchecked")
    public static void runOnUiThread(Consumer consumer, int delayMs) {
        Observable.timer(delayMs, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(consumer);
    }
}
