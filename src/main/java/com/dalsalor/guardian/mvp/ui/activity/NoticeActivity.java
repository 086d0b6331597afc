/*
 * Shows a notice taken from the "content" intent extra, renders it as HTML with tappable links,
 * and closes with result -1 when the button is tapped.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.dalsalor.guardian.R;

public class NoticeActivity extends Activity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        Intent intent=getIntent();
        String content=intent.getStringExtra("content");
        TextView tv= (TextView) findViewById(R.id.tv_notice_content);
        // If the extra is missing or empty, the text view keeps whatever its layout defines.
        if(!TextUtils.isEmpty(content)){
            tv.setText(content);
            // This replaces the raw text set just above, so the view shows the rendered HTML with
            // its tags removed.
            tv.setText(Html.fromHtml(content));
            // 使内容中的链接可点击
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        }
        findViewById(R.id.btn_notice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A caller using startActivityForResult receives RESULT_OK; leaving with back
                // gives the default canceled result.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
