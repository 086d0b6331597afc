/*
 * Builds a fixed help screen once on creation; a missing or null platformId extra picks the
 * recharge text, since only the exact string "100" selects the goods text.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dalsalor.guardian.R;

/** Help with an order of a platform ("platformId"): a goods order (100) or a game recharge. */
public class OrderHelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first: before the layout is set, the findViewById calls below return null and
        // the casts fail.
        setContentView(R.layout.activity_order_help);
        ((TextView) findViewById(R.id.top_title_tv)).setText(R.string.order_help);
        findViewById(R.id.top_back_btn).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_order_help)).setText(
                "100".equals(getIntent().getStringExtra("platformId")) ? R.string.order_help_goods : R.string.order_help_recharge);
    }
}
