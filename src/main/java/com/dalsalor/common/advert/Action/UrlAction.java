/*
 * Opens WebActivity in a new task with the ad parameters' URL as the "url" extra, after the base
 * parse; its index is "0".
 */
package com.dalsalor.common.advert.Action;

import android.content.Intent;
import android.text.TextUtils;

import com.dalsalor.common.utils.AppParamsUtils;

import java.util.HashMap;

public class UrlAction extends BaseAction {


    @Override
    public void parseIntent(HashMap<String, String> param) {
        super.parseIntent(param);
        // Nothing is started when the parameters or their URL are missing or empty.
        if (mAdParams == null || TextUtils.isEmpty(mAdParams.getUrl()))
            return;
        Intent intent = new Intent();
        intent.setClassName(AppParamsUtils.getApplication(), "com.dalsalor.guardian.mvp.ui.activity.WebActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", mAdParams.getUrl());
        AppParamsUtils.getApplication().startActivity(intent);
    }

    @Override
    public String getIndex() {
        return "0";
    }
}
