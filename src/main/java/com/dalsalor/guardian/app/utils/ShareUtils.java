/*
 * Shares one link through ShareSDK. The caller's type picks the platform from PLATFORMS, the
 * parameters carry the app name and the link, and a listener registered before sharing reports
 * completion, error or cancellation with a Toasty message built from the activity's strings.
 */
package com.dalsalor.guardian.app.utils;

import android.app.Activity;

import com.dalsalor.guardian.R;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import es.dmoral.toasty.Toasty;

/** Shares a link through ShareSDK and tells the user how it ended. */
public class ShareUtils {
    /**
     * The order matters: share reads index type - 1. Type 2 gives index 1, which is WeChat; a type
     * outside 1 to 4 throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] PLATFORMS = {QQ.NAME, Wechat.NAME, QZone.NAME, WechatMoments.NAME};

    /** type: 1 QQ, 2 WeChat, 3 QZone, 4 WeChat Moments. */
    public static void share(final Activity activity, String url, int type) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(activity.getString(R.string.app_name));
        // The same link fills the title link, the text and the page link, so each platform finds
        // it in the field it reads.
        params.setTitleUrl(url);
        params.setText(url);
        params.setUrl(url);
        Platform platform = ShareSDK.getPlatform(PLATFORMS[type - 1]);
        // Set before share() so that no callback is missed; each toast uses the activity captured
        // by share.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                Toasty.success(activity, activity.getString(R.string.share_done)).show();
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                Toasty.error(activity, activity.getString(R.string.share_failed)).show();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Toasty.info(activity, activity.getString(R.string.share_cancelled)).show();
            }
        });
        platform.share(params);
    }
}
