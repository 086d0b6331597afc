/*
 * Passes in-app download progress to subclasses. register() subscribes this receiver on the
 * context held since construction. Each matching intent is unpacked in onReceive and handed to
 * onDownloadProgress. unregister() ends it on the same context. Call register first: unregistering
 * a receiver that was never registered throws IllegalArgumentException.
 */
package com.dalsalor.guardian.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Hears the app's download broadcasts (action {@link #ACTION}: "Game_Id" the channel, "url",
 * "offset", "total" and the status "Str_DownLoad_Types") while registered, and hands each to
 * {@link #onDownloadProgress}.
 */
public abstract class DownloadBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.dalsalor.guardian.download.Boast.Action";
    private final Context context;

    public DownloadBroadcastReceiver(Context context) {
        this.context = context;
    }

    public abstract void onDownloadProgress(String channelId, String url, long offset, long total, int status);

    public void register() {
        IntentFilter filter = new IntentFilter(ACTION);
        // The RECEIVER_NOT_EXPORTED flag, which exists from API 33, keeps broadcasts from other
        // apps out; older versions take the two-argument call.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    public void unregister() {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context c, Intent intent) {
        // Missing extras arrive as null strings and as 0 for offset, total and status.
        onDownloadProgress(intent.getStringExtra("Game_Id"), intent.getStringExtra("url"), intent.getLongExtra("offset", 0),
                intent.getLongExtra("total", 0), intent.getIntExtra("Str_DownLoad_Types", 0));
    }
}
