/*
 * Shows a full-screen payment page in a WebView and turns its hand-offs to payment apps into
 * intents. The activity itself is the JavaScript bridge, registered under both "sdk" and
 * "getPaysuc". Through it, page script can call back() to leave for the order history or an order
 * status screen, and getPaysuc(), which always returns "1". The back key and the top back button
 * both just finish the screen.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalsalor.guardian.R;
import com.dalsalor.pay.complete.OrderStatusActivity;

import org.json.JSONObject;

public class WebFullActivity extends Activity implements View.OnClickListener {

    private WebView webView;
    private Intent intent;
    private String url;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_full);
        initView();
    }

    private void initView() {
        intent = new Intent();
        webView = (WebView) findViewById(R.id.webview);
        // The "url" extra must be present, because toString() is called on it.
        url = getIntent().getStringExtra("url").toString();
        final WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        };
        webView.setWebChromeClient(webChromeClient);
        //原生交互
        webView.addJavascriptInterface(this, "sdk");
        webView.addJavascriptInterface(this, "getPaysuc");
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setAllowFileAccess(false);
        //开启js
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(0x02);
        //设置图片自适应屏幕大小
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = this.getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAppCacheEnabled(true);
        //5.0混合模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {

                try {
                    if (url.startsWith("weixin://wap/pay?")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else if (isStartAppUrl(url)) {
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);

                        WebFullActivity.this.startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * True for any URL containing "platformapi/startapp"; above API 23 the two words may appear
     * apart, so ".../platformapi?x=startapp" passes only on API 24 and later.
     */
    public boolean isStartAppUrl(String url) {
        return url.contains("platformapi/startapp")
                || (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && (url.contains("platformapi") && url.contains("startapp")));
    }

    /**
     * 充值页面返回
     */
    @JavascriptInterface
    public void back(String data) {
        // Empty data, or a platform of 100, 200 or 0, opens OrderHistoryActivity; any other
        // platform opens OrderStatusActivity with "orderid" as the "order" extra. The data must be
        // JSON with "orderid" and an int "platform"; a missing key throws, the exception is
        // caught, and the screen stays open.
        try {
            if (TextUtils.isEmpty(data)) {
                Intent intent = new Intent(this, OrderHistoryActivity.class);
                startActivity(intent);
                finish();
            } else {
                JSONObject jsonObject = new JSONObject(data);
                String order = jsonObject.getString("orderid");
                int platform = jsonObject.getInt("platform");
                if (platform == 100 || platform == 200 || platform == 0) {
                    Intent intent = new Intent(this, OrderHistoryActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, OrderStatusActivity.class);
                    intent.putExtra("order", order);
                    startActivity(intent);
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付成功标识,固定返回1
     */
    @JavascriptInterface
    public String getPaysuc() {
        return "1";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back_btn:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 返回键关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // finish() runs for every back press, and the event still goes on to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
