/*
 * Opens QQ, WeChat or the dialer by firing intents. QQ and phone actions go through view, which
 * shows a toast instead of crashing when no installed app handles the URI. WeChat is found by its
 * package name, both to tell whether it is installed and to launch it.
 */
package com.dalsalor.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

/** Contacting customer service: by QQ, QQ group, WeChat or phone. */
public class PermissionUtil {
    private static final String WECHAT = "com.tencent.mm";

    public static boolean isWeixinAvilible(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, so reaching
            // the next line means WeChat is installed.
            context.getPackageManager().getPackageInfo(WECHAT, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens a QQ chat with that QQ number. */
    public static void initQQ(Activity activity, String qq) {
        view(activity, "mqqwpa://im/chat?chat_type=wpa&uin=" + qq, "请先安装QQ");
    }

    /** Opens QQ's page for joining the group with that key. */
    public static void joinQQGroup(Activity activity, String key) {
        // The inner web address is percent-encoded because it is itself the value of the url
        // parameter; the key is appended as given at its end.
        view(activity, "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key, "请先安装QQ");
    }

    public static void initPhone(Activity activity, String phone) {
        view(activity, "tel:" + phone, "无法拨打电话");
    }

    /** Copies the WeChat id and opens WeChat to add it. */
    public static void initWeChat(Activity activity, String wechat) {
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("wechat", wechat));
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(WECHAT);
        // The id was copied before this check, so it is on the clipboard even when WeChat is
        // missing.
        Toast.makeText(activity, intent == null ? "微信号已复制，请先安装微信" : "微信号已复制", Toast.LENGTH_SHORT).show();
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    private static void view(Activity activity, String uri, String missing) {
        try {
            // tel: URIs go to ACTION_DIAL, which opens the dialer with the number filled in and
            // needs no call permission; every other URI uses ACTION_VIEW.
            activity.startActivity(new Intent(uri.startsWith("tel:") ? Intent.ACTION_DIAL : Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, missing, Toast.LENGTH_SHORT).show();
        }
    }
}
