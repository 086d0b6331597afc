/*
 * Opens MainActivity in a new task after the base parse, asking for tab position 3 through the
 * "TabPosition" extra; its index is "4".
 */
package com.dalsalor.common.advert.Action;

import android.content.Intent;

import com.dalsalor.common.utils.AppParamsUtils;

import java.util.HashMap;

public class UserAction extends BaseAction {

    @Override
    public void parseIntent(HashMap<String, String> param) {
        super.parseIntent(param);
        Intent intent = new Intent();
        intent.setClassName(AppParamsUtils.getApplication(), "com.dalsalor.guardian.mvp.ui.activity.MainActivity");
        intent.putExtra("TabPosition", 3); // 我的页
        // Needed since the application context, not an Activity, starts the screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppParamsUtils.getApplication().startActivity(intent);

    }

    @Override
    public String getIndex() {
        return "4";
    }
}
