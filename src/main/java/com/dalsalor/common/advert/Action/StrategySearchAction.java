/*
 * Opens FriendsSearchActivity in a new task after the base parse; when the ad parameters hold
 * non-empty content, that content and a type of "3" go along as extras. Its index is "19".
 */
package com.dalsalor.common.advert.Action;

import android.content.Intent;
import android.text.TextUtils;

import com.dalsalor.common.utils.AppParamsUtils;

import java.util.HashMap;

public class StrategySearchAction extends BaseAction {
    @Override
    public void parseIntent(HashMap<String, String> param) {
        super.parseIntent(param);
        Intent intent = new Intent();
        // With no parameters or empty content the screen still opens, just without any extras.
        if (mAdParams != null) {
            String content = mAdParams.getContent();
            if (!TextUtils.isEmpty(content)) {
                intent.putExtra("type", "3");
                intent.putExtra("content", content);
            }
        }
        intent.setClassName(AppParamsUtils.getApplication(), "com.dalsalor.guardian.mvp.ui.activity.FriendsSearchActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppParamsUtils.getApplication().startActivity(intent);
    }

    @Override
    public String getIndex() {
        return "19";
    }
}
