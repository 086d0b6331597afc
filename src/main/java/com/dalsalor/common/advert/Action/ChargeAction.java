/*
 * Starts CheckGameActivity in a new task from the application context once the base class has
 * parsed the parameters, adding no extras of its own; getIndex returns "3".
 */
package com.dalsalor.common.advert.Action;

import android.content.Intent;

import com.dalsalor.common.utils.AppParamsUtils;

import java.util.HashMap;

public class ChargeAction extends BaseAction {

    @Override
    public void parseIntent(HashMap<String, String> param) {
        super.parseIntent(param);
        Intent intent = new Intent();
        intent.setClassName(AppParamsUtils.getApplication(), "com.dalsalor.pay.check.CheckGameActivity");
        // Android expects this flag when the starting context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppParamsUtils.getApplication().startActivity(intent);
    }

    @Override
    public String getIndex() {
        return "3";
    }
}
