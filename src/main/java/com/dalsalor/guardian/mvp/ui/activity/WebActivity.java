/*
 * Shows a web page chosen by intent extras inside a WebView, themes the title bar from those
 * extras, and links page script to native code through two JavaScript bridges. The JsInterface
 * bridge gives the account only to pages with the same origin as the opened URL, and also copies
 * text, starts shares through ShareUtils, reports events and navigates. A "h5_share" EventBus
 * event opens a bottom popup of share targets. Each share result calls reportShareScore, which
 * signs a sorted parameter map through Esswww and posts it with RequestCenter. Back handling walks
 * the WebView history first, then finishes the screen, starting MainActivity first when
 * AppParamsUtils reports it absent.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dalsalor.common.jssdk.EventManager;
import com.dalsalor.common.jssdk.WebInterface;
import com.dalsalor.common.monitor.ReportManager;
import com.dalsalor.common.okhttp.RequestCenter;
import com.dalsalor.common.okhttp.listener.DisposeDataListener;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.Esswww;
import com.dalsalor.common.utils.Eyes;
import com.dalsalor.common.utils.LogUtils;
import com.dalsalor.common.utils.StatusBarCompat;
import com.dalsalor.guardian.BaseActivity;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.app.GuardianApplication;
import com.dalsalor.guardian.app.utils.AppEnvironment;
import com.dalsalor.guardian.app.utils.ShareUtils;
import com.dalsalor.guardian.mvp.model.entity.BaseResult;
import com.dalsalor.pay.check.CheckGameActivity;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.TreeMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Handles clicks on the title bar's back button and right-hand text, both registered in initView.
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;
    /**
     * 分享内容view
     */
    private View shareView;
    private PopupWindow sharePopup;
    private Intent intent;
    /**
     * Application context set in initData; it is static so the static reportShareScore can sign
     * requests and show toasts, and it is null until initData has run.
     */
    static Context activityInstance;
    /**
     * Replaced in initView by the "account" extra, which may be null; a non-empty value turns on
     * the white title theme and is what getLoginData hands to same-origin pages.
     */
    private String account = "";
    private String unusedText = "";
    private TextView rightText;
    private RelativeLayout webTitleLayout;
    /**
     * URL the screen was opened with, and the origin getLoginData compares the current page
     * against.
     */
    private String url;
    /** The page shown now; the bridge calls read it on their own thread. */
    private volatile String pageUrl;
    /**底部横线*/
    private View lineView;
    /**
     * Source tag from the intent, sent with every share event report.
     */
    private String from ="";
    private boolean isShare = false;
    /**
     * Value of the "pagetype" extra; only 1 changes behaviour, showing the account on the right
     * and linking it to the question page.
     */
    private int pageType = 0;
    private ImageView backButton;
    private TextView titleText;
    /**
     * Set by a popup tap handler before the share starts ("2" for QQ and WeChat, "1" for Moments
     * and QZone) and read later by the share listener, so the report carries the last tapped
     * target.
     */
    private String shareType;

    /**
     * Reads the extras, themes the title bar, then configures and loads the WebView; the "url"
     * extra must be present because toString() is called on it.
     */
    private void initView() {
        // Registration lets h5Share receive "h5_share" events; without it the share popup never
        // opens.
        EventBus.getDefault().register(this);
        EventManager.getInstance();
        intent = getIntent();
        webView = (WebView) findViewById(R.id.webview);
        /**底部线*/
        lineView = findViewById(R.id.line_view);
        webTitleLayout = (RelativeLayout) findViewById(R.id.rl_web_title);
        titleText = (TextView) findViewById(R.id.title_tv);
        backButton = (ImageView) findViewById(R.id.back_btn);
        rightText = (TextView) findViewById(R.id.right_tv);
        backButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        //获取Intent中的value
        url = intent.getStringExtra("url").toString();
        from = intent.getStringExtra("from");
        account = intent.getStringExtra("account");
        isShare = intent.getBooleanExtra("isShare",false);
        pageType = intent.getIntExtra("pagetype", 0);

        // Shared pages, and any URL containing "automation", hide the whole title bar.
        if (isShare){
            webTitleLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(url)&&url.contains("automation")){
            webTitleLayout.setVisibility(View.GONE);
        }

        // A non-empty account gives a white status bar and title bar with black text, a divider
        // and a dark back arrow; with no account only StatusBarCompat.compat is applied.
        if (!TextUtils.isEmpty(account)) {
            Eyes.setStatusBarLightMode(this, Color.WHITE);
            webTitleLayout.setBackgroundColor(Color.WHITE);
            titleText.setTextColor(getResources().getColor(R.color.black));
            lineView.setVisibility(View.VISIBLE);
            backButton.setImageResource(R.drawable.arrow_left_black);
            LogUtils.d(TAG, "pageType==" + pageType + ",account==" + account);
            switch (pageType) {
                case 1:
                    rightText.setVisibility(View.VISIBLE);
                    rightText.setText(account);
                    rightText.setTextColor(getResources().getColor(R.color.black));
                    break;
                default:
                    break;
            }
        }else {
            StatusBarCompat.compat(this);
        }

        // The page's own title replaces the title text as soon as the WebView reports it.
        final WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleText.setText(title);
            }
        };
        webView.setWebChromeClient(webChromeClient);
        // JsInterface is exposed as "GetDisCountAccount" and the shared WebInterface as
        // "jsClient"; bridge methods run on a WebView background thread, not the UI thread.
        webView.addJavascriptInterface(new JsInterface(), "GetDisCountAccount");
        webView.addJavascriptInterface(WebInterface.create(this), "jsClient");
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
        // 1024 * 1024 * 8 = 8,388,608 bytes of application cache, stored in the app's cache
        // directory.
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = this.getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAppCacheEnabled(true);
        //5.0混合模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Set before loading so getLoginData sees the start URL even before onPageStarted has
        // fired.
        pageUrl = url;
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // With pageType 1 the account text is hidden on the question page and shown on
                // every other page; contains() matches any URL that includes that string.
                if (pageType == 1) {
                    if (url.contains("http://hybrid.shop.example/#/question")) {
                        rightText.setVisibility(View.GONE);
                    } else {
                        rightText.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean ret = false;
                try {
                    if (url == null) return false;

                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        view.loadUrl(url);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    ret = true;
                }
                return ret;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    shouldOverrideUrlLoading(view, request.getUrl().toString());
                } else {
                    view.loadUrl(request.toString());
                }
                return true;
            }
        });
    }


    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_webview;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        activityInstance = getApplicationContext();
    }


    /**
     * Page script calls these as GetDisCountAccount.<method>; they run off the UI thread, which is
     * why pageUrl is volatile.
     */
    public class JsInterface {

        /**
         * 获取客户端登录信息
         *
         * @return
         */
        @JavascriptInterface
        public String getLoginData() {
            LogUtils.d("account====", account);
            // Only a page of the site this screen was opened on gets the account.
            Uri page = Uri.parse(pageUrl), opened = Uri.parse(url);
            boolean sameOrigin = TextUtils.equals(page.getScheme(), opened.getScheme())
                    && TextUtils.equals(page.getHost(), opened.getHost()) && page.getPort() == opened.getPort();
            // Any other page gets an empty string instead of the account.
            return sameOrigin ? account : "";
        }

        /**
         * 复制
         *
         * @param account
         */
        @JavascriptInterface
        public void copyAccount(String account) {
            LogUtils.d("copyAccount:", "account=" + account);
            // The event is reported before copying, and the copied text is the page's argument,
            // which shadows the account field.
            ReportManager.sendAppEvent(eventBean.setHasFrom("recharge", "discount_copynum"));
            //获取剪切板管理器
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                //设置内容到剪切板
                cmb.setText(account);

            } else {
                android.content.ClipboardManager clip = (android.content.ClipboardManager)
                        getSystemService(CLIPBOARD_SERVICE);
                //设置内容到剪切板
                clip.setPrimaryClip(ClipData.newPlainText(null, account));
            }
        }


        /**
         * 继续支付
         *
         * @param status
         */
        @JavascriptInterface
        public void continuePay(int status) {
            try {
                // Any status other than 1 opens CheckGameActivity and closes this screen; status 1
                // reports the continue event and closes. If anything throws, the screen still
                // closes.
                if (status != 1) {
                    Intent intent = new Intent();
                    intent.setClass(WebActivity.this, CheckGameActivity.class);
                    startActivity(intent);
                    LogUtils.d("continuePay====", "");
                    finish();

                } else {
                    ReportManager.sendAppEvent(eventBean.setHasFrom("recharge", "discount_continue"));
                    finish();
                }
            } catch (Exception e) {
                finish();
                LogUtils.d(TAG, "continuePay:e==" + e.getMessage());
            }

        }


        /**
         * 分享QQ
         */
        @JavascriptInterface
        public void shareQQ(String shareUrl) {
            // The target code passed to ShareUtils.share is different in each share method (1
            // here, 3 in shareQzone, 2 in shareWeChat, 4 in shareWeChatMoments); each one then
            // reports a Share event tagged with from.
            ShareUtils.share(WebActivity.this, shareUrl, 1);

            ReportManager.sendAppEvent(eventBean.setHasFrom("Share", "QQ",from));
            LogUtils.d("shareQQ====", "" + shareUrl);

        }


        /**
         * 分享QQ空间
         */

        @JavascriptInterface
        public void shareQzone(String shareUrl) {
            //分享QQ空间
            ShareUtils.share(WebActivity.this, shareUrl, 3);
            ReportManager.sendAppEvent(eventBean.setHasFrom("Share", "Qzone",from));
            LogUtils.d("shareQzone====", "" + shareUrl);


        }

        /**
         * 分享微信
         */
        @JavascriptInterface
        public void shareWeChat(String shareUrl) {

            ShareUtils.share(WebActivity.this, shareUrl, 2);
            ReportManager.sendAppEvent(eventBean.setHasFrom("Share", "wechat",from));
            LogUtils.d("shareWeChat====", "" + shareUrl);


        }

        /**
         * 分享微信朋友圈
         */
        @JavascriptInterface
        public void shareWeChatMoments(String shareUrl) {

            ShareUtils.share(WebActivity.this, shareUrl, 4);
            ReportManager.sendAppEvent(eventBean.setHasFrom("Share", "WMoments",from));
            LogUtils.d("shareWeChatMoments====", "" + shareUrl);

        }


        /**
         *  返回点击事件
         *
         */
        @JavascriptInterface
        public void goBack() {
            // Closes the screen at once, without walking WebView history as the back key does.
            finish();
        }

        /**
         * 跳转我的收益
         */

        @JavascriptInterface
        public void goMyEarnings() {
            Intent intent = new Intent(WebActivity.this, MyShareActivity.class);
            startActivity(intent);
        }

        /**
         * 获取SubCid
         *
         * @return cid
         */
        @JavascriptInterface
        public String getSubcid() {
            // Concatenating with "" turns the value into its string form for the page.
            return "" + AppEnvironment.getSubcid();
        }

        /**
         * 上报问题点击事件
         */

        @JavascriptInterface
        public void getQuestionId(int id) {
            // The numeric id is sent as a string after the fixed QA tags.
            ReportManager.sendAppEvent(eventBean.setHasFromByTag("QA", "clkQA", "21", id+""));
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else if (AppParamsUtils.isExistMainActivity(this, MainActivity.class)) {
                    finish();
                } else {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.right_tv:
                // Only pageType 1 acts here, loading the question page; that page's onPageFinished
                // then hides this text.
                switch (pageType) {
                    case 1:
                        webView.loadUrl("http://hybrid.shop.example/#/question");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else if (AppParamsUtils.isExistMainActivity(this, MainActivity.class)){
                finish();
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Main-thread subscriber for "h5_share" events; the payload is the link to share.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "h5_share")
    public void h5Share(String shareUrl) {
        showShareDialog(shareUrl);
    }

    @Override
    protected void onPause() {
        // Forwards the lifecycle so the WebView can pause and resume its own processing along with
        // the activity.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        webView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The WebView is removed from its parent before destroy(), then the field is nulled so
        // later calls cannot reach the destroyed view.
        if (null != webView) {
            if (null != webView.getParent()) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }

            webView.setFocusable(true);
            webView.removeAllViews();
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Builds a new popup on each call with one tap handler per target. Each handler sets shareType
     * and shares through ShareSDK with a single listener, which reports the score the same way on
     * complete, error and cancel.
     */
    public void showShareDialog(final String shareUrl) {
        shareView = LayoutInflater.from(this).inflate(R.layout.public_share_view, null);
        final Platform.ShareParams shareParams = new Platform.ShareParams();
        if (GuardianApplication.isLoggedIn()) {
            GuardianApplication.getUserData().getId();
        }
        // QQ and QZone use these params, with the link in every title and URL field and a fixed
        // invitation text; the WeChat handlers build their own params with the link as the text as
        // well.
        shareParams.setTitle(shareUrl);
        shareParams.setTitleUrl(shareUrl);
        shareParams.setSite(shareUrl);
        shareParams.setSiteUrl(shareUrl);
        shareParams.setUrl(shareUrl);
        shareParams.setText("我发现这个好玩的游戏，大家跟我一起来玩吧！");

        final PlatformActionListener listener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                reportShareScore(shareType);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                reportShareScore(shareType);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                reportShareScore(shareType);
            }
        };

        shareView.findViewById(R.id.rl_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareType = "2";
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(listener);
                qq.share(shareParams);

            }
        });
        shareView.findViewById(R.id.rl_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareType = "2";
                Platform.ShareParams params = new Platform.ShareParams();
                params.setTitle(shareUrl);
                params.setText(shareUrl);
                params.setTitleUrl(shareUrl);
                params.setSite(shareUrl);
                params.setSiteUrl(shareUrl);
                params.setUrl(shareUrl);
                Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
                weChat.setPlatformActionListener(listener);
                weChat.share(params);
            }
        });
        shareView.findViewById(R.id.rl_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moments shares an image instead of a link: a bundled bitmap is written once to
                // external storage as share<suffix>.png and reused by later shares.
                shareType = "1";
                Platform.ShareParams params = new Platform.ShareParams();
                params.setTitle(shareUrl);
                params.setText(shareUrl);
                params.setTitleUrl(shareUrl);
                params.setSite(shareUrl);
                params.setSiteUrl(shareUrl);
                params.setUrl(shareUrl);
                Platform weChat = ShareSDK.getPlatform(WechatMoments.NAME);
                weChat.setPlatformActionListener(listener);
                weChat.SSOSetting(false);
                Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.guid_view4);
                File saveFile = Environment.getExternalStorageDirectory();
                File file = new File(saveFile, "share" + AppEnvironment.getShareFileSuffix() + ".png");
                if (!file.exists()) {
                    Toast.makeText(getApplicationContext(), "正在生成分享，请稍后", Toast.LENGTH_SHORT).show();
                    saveShareImage(mBitmap);
                    // saveShareImage deletes the file when writing fails, so this second exists()
                    // check is how the handler finds out and stops with a toast.
                    if (!file.exists()) {
                        Toast.makeText(getApplicationContext(), "分享图片生成失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                params.setImagePath(file.getAbsolutePath());
                params.setShareType(4);
                weChat.share(params);
            }
        });
        shareView.findViewById(R.id.rl_kj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareType = "1";
                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                qzone.setPlatformActionListener(listener);
                qzone.share(shareParams);
            }
        });
        LogUtils.d("", "mShareType==" + shareType);


        // A focusable, full-width popup at the bottom of the WebView; the empty BitmapDrawable
        // background together with outside touch lets a tap outside dismiss it.
        sharePopup = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sharePopup.setAnimationStyle(R.style.Animation);

        sharePopup.setTouchable(true);
        sharePopup.setOutsideTouchable(true);
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.showAtLocation(webView, Gravity.BOTTOM, 0, 0);
        // Dims the whole window to half opacity while the popup is open; the dismiss listener sets
        // it back to 1.
        setWindowAlpha(0.5f);
        //添加pop窗口关闭事件
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    /**
     * Writes the file name that showShareDialog checks, encoded as JPEG at quality 100. On any
     * exception it closes the stream if one was opened and deletes the partial file.
     */
    protected void saveShareImage(Bitmap bitmap) {
        File saveFile = Environment.getExternalStorageDirectory();
        File file = new File(saveFile, "share" + AppEnvironment.getShareFileSuffix() + ".png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
            file.delete();
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void setWindowAlpha(float bgAlpha) {
        // Sets the alpha of the activity's whole window, so every view fades, not just a
        // background.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Keys go into a TreeMap, so Esswww.convert gets them in sorted order (appuserid, cid, os,
     * phone, timestamp, type). The result is passed with activityInstance to Esswww.stringFromJNI
     * for the sign, which RequestCenter sends with the timestamp and type. Any exception is only
     * logged.
     */
    public static void reportShareScore(String shareType) {
        try {
            // Whole seconds, e.g. 1234567 ms becomes "1234".
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            LogUtils.e("timestamp", timestamp);
            TreeMap<String, String> maps = new TreeMap<String, String>();
            maps.put("cid", "" + AppParamsUtils.getCid());
            maps.put("appuserid", AppParamsUtils.getAppUserid());
            maps.put("timestamp", timestamp);
            maps.put("os", "1");
            maps.put("type", shareType);
            maps.put("phone", AppParamsUtils.getPhone());
            String sb = Esswww.convert(maps);
            LogUtils.e("sb", sb);
            String sign = Esswww.stringFromJNI(activityInstance, sb);
            RequestCenter.shareAddScore(sign, timestamp, shareType, new DisposeDataListener() {
                @Override
                public void onSuccess(Object responseObj) {
                    // The response is cast to BaseResult, the class passed as the last argument of
                    // shareAddScore.
                    handleShareResult((BaseResult) responseObj);
                }

                public void handleShareResult(BaseResult responseObj) {
                    // Only a code of 0 with non-null data shows that data in a toast; every other
                    // result, and any failure, is silent.
                    if (responseObj.getCode() == 0) {
                        if (responseObj.getData() != null) {
                            Toasty.info(activityInstance.getApplicationContext(), responseObj.getData()).show();
                        }
                    }
                }

                @Override
                public void onFailure(Object reasonObj) {

                }
            }, BaseResult.class);
        } catch (Exception e) {
            LogUtils.d("", "shareAddScore==e=" + e.getMessage());
        }
    }


}
