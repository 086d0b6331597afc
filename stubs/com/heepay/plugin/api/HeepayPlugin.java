// Stands in for the Heepay payment plugin (com.heepay.plugin.api): a plain stand-in that never pays.
// Its payment screen, HeepayPayActivity, answers the caller's onActivityResult at once as failed.
package com.heepay.plugin.api;

import android.app.Activity;
import android.content.Intent;

import com.heepay.plugin.activity.Constant;

public class HeepayPlugin {

    /** Opens the payment screen, under request code 4128 too (the callers check only the result code). */
    public static void pay(Activity activity, String params) {
        activity.startActivityForResult(new Intent(activity, HeepayPayActivity.class), Constant.RESULTCODE);
    }
}
