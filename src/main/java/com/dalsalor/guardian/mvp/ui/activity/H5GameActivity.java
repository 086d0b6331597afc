/*
 * Plays a web game in a WebView loaded from the "url" extra, with JavaScript and DOM storage
 * turned on.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dalsalor.guardian.R;

/** A web game ("直接玩"): the game's page ("url") full screen; back steps back in the game's pages first. */
public class H5GameActivity extends AppCompatActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_game);
        ((TextView) findViewById(R.id.top_title_tv)).setText(R.string.game_play);
        // The top back button closes the screen at once, unlike the system back key.
        findViewById(R.id.top_back_btn).setOnClickListener(v -> finish());
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView's resources before the activity is destroyed.
        webView.destroy();
        super.onDestroy();
    }
}
