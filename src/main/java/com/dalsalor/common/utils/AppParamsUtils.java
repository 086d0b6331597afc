package com.dalsalor.common.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.dalsalor.common.db.entity.UserDataBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's parameters for requests: the application, its channel id (cid, the manifest's meta-data
 * "cid"), version code, device id and the logged-in user kept in SharedPreferences "user".
 */
public class AppParamsUtils {
    /** Where the recharge screens were opened from. */
    public static int payfrom;
    public static String fromCache = "";
    private static Application application;
    private static int cid = -1;
    private static int versionCode;
    /** Activities alive now, by class name, with how many of each. */
    private static final Map<String, Integer> alive = new HashMap<>();

    public static void init(Application app) {
        if (application != app) {
            app.registerActivityLifecycleCallbacks(new Alive());
        }
        application = app;
        try {
            PackageManager pm = app.getPackageManager();
            Bundle meta = pm.getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            cid = meta == null ? 0 : meta.getInt("cid", 0);
            versionCode = pm.getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Application getApplication() {
        return application;
    }

    public static int getCid() {
        return cid;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    /** The logged-in user, or null when logged out. */
    public static UserDataBean getUserData() {
        return new Gson().fromJson(SpUtils.getString(application, "user"), UserDataBean.class);
    }

    /** Keeps the user a login gives; null logs out. */
    public static void setUserData(UserDataBean user) {
        SpUtils.putString(application, "user", user == null ? "" : user.toString());
    }

    public static boolean isLogin() {
        return getUserData() != null;
    }

    /** The user's id, "0" for a guest. */
    public static String getAppUserid() {
        UserDataBean user = getUserData();
        return user == null ? "0" : orEmpty(user.getId());
    }

    public static String getPhone() {
        UserDataBean user = getUserData();
        return user == null ? "" : orEmpty(user.getPhone());
    }

    public static String getToken() {
        UserDataBean user = getUserData();
        return user == null ? "" : orEmpty(user.getToken());
    }

    public static boolean isSetPayPwd() {
        UserDataBean user = getUserData();
        return user != null && "1".equals(user.getPaypwd());
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /** The device id, "" where the system withholds it. */
    @SuppressWarnings("MissingPermission")
    public static String getIMEI() {
        try {
            return orEmpty(((TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getFromCache() {
        return fromCache;
    }

    public static long getDownlodId(String url, String path) {
        return FileUtils.generateId(url, path);
    }

    /** Whether an activity of this class is alive (created and not yet destroyed). */
    public static boolean isExistMainActivity(Context context, Class<?> activityClass) {
        return isExistMainActivity2(context, activityClass.getName());
    }

    public static boolean isExistMainActivity2(Context context, String className) {
        return alive.containsKey(className);
    }

    /** Starts the installed app of that package; false when it has no launcher. */
    public static boolean doStartApplicationWithPackageName(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    private static class Alive implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            Integer n = alive.get(activity.getClass().getName());
            alive.put(activity.getClass().getName(), n == null ? 1 : n + 1);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            Integer n = alive.remove(activity.getClass().getName());
            if (n != null && n > 1) {
                alive.put(activity.getClass().getName(), n - 1);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
