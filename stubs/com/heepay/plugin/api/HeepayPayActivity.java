// Stands in for the Heepay plugin's payment screen (com.heepay.plugin.api): a plain stand-in that never
// pays; it closes at once with respCode "-1", which the callers show as "支付失败".
package com.heepay.plugin.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.heepay.plugin.activity.Constant;

public class HeepayPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(Constant.RESULTCODE, new Intent().putExtra("respCode", "-1").putExtra("respMessage", "用户取消"));
        finish();
    }
}
