/*
 * Shows one game's product page and manages the download button on it. The presenter's replies
 * arrive through showProductName and showUserService, which fill the header, the discounts, the
 * screenshot strip and a single download button whose label also serves as its state. A tap on
 * that button branches on the current label to start, pause, resume, retry, install or launch.
 * Each branch writes a DownloadTask row through DownloadTaskManager and queues or cancels work in
 * YPDownLoadManager. refreshDownloadState builds the progress listener kept on the product and
 * restores the label from the saved row, and onResume later swaps in a second listener. Event-bus
 * subscribers show or close loading dialogs and open the H5 game screen.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsalor.common.db.dao.DownloadTaskDao;
import com.dalsalor.common.db.entity.DownloadTask;
import com.dalsalor.common.db.manager.DownloadTaskManager;
import com.dalsalor.common.download.IDownloadListener;
import com.dalsalor.common.download.Request;
import com.dalsalor.common.download.YPDownLoadManager;
import com.dalsalor.common.monitor.ReportManager;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.Constant;
import com.dalsalor.common.utils.Eyes;
import com.dalsalor.common.utils.LogUtils;
import com.dalsalor.common.utils.SpUtils;
import com.dalsalor.common.utils.StringUtil;
import com.dalsalor.guardian.BaseActivity;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.di.component.DaggerPrivateServerComponent;
import com.dalsalor.guardian.di.module.PrivateServerModule;
import com.dalsalor.guardian.app.DownloadBroadcastReceiver;
import com.dalsalor.guardian.app.utils.AppEnvironment;
import com.dalsalor.guardian.app.utils.RecyclerViewUtils;
import com.dalsalor.guardian.mvp.contract.PrivateServerContract;
import com.dalsalor.guardian.mvp.presenter.PrivateServerPresenter;
import com.dalsalor.guardian.mvp.model.entity.ProductNameResult;
import com.dalsalor.guardian.mvp.model.entity.UserServiceResult;
import com.dalsalor.guardian.mvp.ui.helper.CustomerServiceHelper;
import com.dalsalor.guardian.mvp.ui.dialog.LoadingDialog;
import com.dalsalor.guardian.mvp.ui.dialog.NetworkDialog;
import com.dalsalor.guardian.mvp.ui.adapter.ScreenImageAdapter;
import com.dalsalor.guardian.mvp.ui.widget.CollapsibleView;
import com.dalsalor.guardian.mvp.ui.widget.RoundImageView;
import com.dalsalor.pay.check.CheckGameActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import es.dmoral.toasty.Toasty;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * View side of PrivateServerContract: the injected presenter answers requests through
 * showProductName, showUserService and showError.
 */
public class PrivateServerActivity extends BaseActivity<PrivateServerPresenter> implements PrivateServerContract.View {

    @BindView(R.id.appbar_gameinfo)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.img_game_blur)
    ImageView mImgGameBlur;
    @BindView(R.id.top_back_btn)
    ImageView mBack;
    @BindView(R.id.top_title)
    Toolbar mTopLayout;
    @BindView(R.id.top_title_tv)
    TextView mTitle;
    @BindView(R.id.layout_info)
    AutoRelativeLayout mHeaderLayout;
    @BindView(R.id.iv_product_game_icon)
    RoundImageView mGameIconImg;
    @BindView(R.id.tv_product_game_name)
    TextView mGameNameTv;
    @BindView(R.id.tv_product_platform)
    TextView mPlatfomTv;
    @BindView(R.id.tv_buy)
    TextView mBuyTv;
    @BindView(R.id.tv_product_game_desc)
    TextView mGameDescTv;
    @BindView(R.id.tv_product_game_price)
    TextView mGamePriceTv;
    @BindView(R.id.expandable_text)
    CollapsibleView mDetailTv;
    @BindView(R.id.horizontal_layout)
    RecyclerView mHorizontalLayout;
    @BindView(R.id.btn_download)
    TextView mBtnDownload;
    @BindView(R.id.product_name_bottom_layout)
    AutoLinearLayout mBottomLayout;
    @BindView(R.id.layout_discount)
    AutoLinearLayout mDiscountLayout;
    @BindView(R.id.tv_gameinfo_discount2)
    TextView mDiscountTv2;
    @BindView(R.id.tv_first_discount)
    TextView mFirstTv;
    @BindView(R.id.tv_refill_discount)
    TextView mRefillTv;
    @BindView(R.id.tv_platform_name)
    TextView mPlatformTv;


    /**
     * Starts as the intent's gameId extra and is overwritten with the product's own id in
     * showProductName. It is the key for the launch lookup and is stored on every task row built
     * here.
     */
    private String mGameId;
    /**
     * Copied from the product. When it is empty or null, onResume attaches no listener and
     * onDestroy skips cancelListener.
     */
    private String mDownloadUrl;
    private String mEmptyString = "";
    /**
     * Null until showProductName runs, and every download branch checks it first. Its public
     * listener field is the callback the downloader reports progress to.
     */
    private ProductNameResult.DataBean mProduct;
    private DownloadTaskManager mDownloadTaskManager;
    /**
     * Working copy of this game's download row. Clicks, the lookup in refreshDownloadState and the
     * listeners all reassign it, so whichever ran last decides what the next insertOrReplace
     * writes.
     */
    private DownloadTask mDownloadTask;
    /**
     * The only product status that allows downloading. Any other value opens the no-download popup
     * instead.
     */
    String mNormalStatus = "1";
    /**
     * Screenshot URLs handed whole to the big-image screen. showProductName appends to it rather
     * than replacing it.
     */
    ArrayList<String> mImageUris = new ArrayList<>();
    /**
     * Formats a discount to one decimal place: 0.8 times 10 prints as 8.0, and the default 1 times
     * 10 prints as 10.0.
     */
    DecimalFormat mPriceFormat = new DecimalFormat("0.0");
    /**
     * Only a non-null response is kept. While this is null, the service buttons request the data
     * again and show a failure toast.
     */
    private UserServiceResult.DataBean mServiceData;
    /**
     * Icon URL passed on to startGame and to the recharge screen.
     */
    private String mGameIconUrl;
    /**
     * Read from shared preferences in initData. The value "2" hides the price text.
     */
    private String mRechargeStatus;
    /**
     * Zero until showProductName derives it from the URL and save path. Every task row built here
     * uses it as the id, so insertOrReplace keeps overwriting one row per game download.
     */
    private long mDownloadId = 0;
    private String mSavePath;
    ScreenImageAdapter mAdapter;
    /**
     * The offset and the total below hold the last byte counts a listener saw in downding. A pause
     * uses them to store progress on the row.
     */
    private long mDownloadOffset;
    private long mDownloadTotal;
    private DownloadBroadcastReceiver mDownloadReceiver;

    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {
        // Builds the Dagger component with this activity as the module's view and injects the
        // presenter that initData and the click handlers call.
        DaggerPrivateServerComponent
                .builder()
                .appComponent(appComponent)
                .privateServerModule(new PrivateServerModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_private_server;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Eyes.setStatusBarColor(this, Color.TRANSPARENT);
        // Any value other than "2", including a missing one, keeps the price visible. INVISIBLE
        // keeps the view's space in the layout, unlike GONE.
        mRechargeStatus = SpUtils.getString(this, "rechargeStatus");
        if (!"2".equals(mRechargeStatus)) {
            mGamePriceTv.setVisibility(View.VISIBLE);
        } else {
            mGamePriceTv.setVisibility(View.INVISIBLE);
        }
        mGameId = getIntent().getStringExtra("gameId");
        mDownloadTaskManager = new DownloadTaskManager();

        // Both requests are issued here, and their results come back through showUserService and
        // showProductName.
        presenter.requestUserService(AppEnvironment.getUserId() + "");
        presenter.requestProductName(mGameId);
        // Stays disabled until showProductName has a product, so the download branch can't run
        // before mProduct is set.
        mBtnDownload.setEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The screenshot strip scrolls sideways.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHorizontalLayout.setLayoutManager(linearLayoutManager);
        // Broadcast progress only refreshes the button when the status is 3. Other statuses are
        // just logged, and any exception inside the refresh is logged instead of thrown.
        mDownloadReceiver = new DownloadBroadcastReceiver(this) {
            @Override
            public void onDownloadProgress(String channelId, String url, long offset, long total, int status) {
                try {
                    LogUtils.d(TAG, "onReceiveDownloader==" + status);
                    switch (status) {
                        case 3:
                            refreshDownloadState();
                            break;
                    }
                } catch (Exception e) {
                    LogUtils.d(TAG, "eee" + e.getMessage());
                }

            }
        };
        // Paired with unregister in onDestroy.
        mDownloadReceiver.register();
    }

    @Override
    public void showMessage(@NonNull String message) {
        com.jess.arms.utils.Preconditions.checkNotNull(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        com.jess.arms.utils.Preconditions.checkNotNull(intent);
        startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * The download case is a state machine keyed on the button's current text. The other cases
     * handle back, customer service and buying.
     */
    @OnClick({R.id.btn_download, R.id.img_product_name_service, R.id.top_back_btn, R.id.tv_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_download:
                // A loaded product whose status is not "1" gets the popup. A null product fails
                // both checks, so the tap does nothing.
                if (mProduct != null && !mNormalStatus.equals(mProduct.getStatus())) {
                    showNoneDownloadPopup();
                    return;
                }
                // An empty download URL also makes the tap do nothing.
                if (mProduct != null && !TextUtils.isEmpty(mProduct.getDownloadurl())) {
                    // For os "4" nothing is downloaded, and AppEnvironment.startGame runs the game
                    // straight from the URL.
                    if (mProduct.getOs().equals("4")) {
                        if (TextUtils.isEmpty(mProduct.getDownloadurl())) {
                            LoadingDialog.show(this, "");
                        }
                        ReportManager.sendAppEvent(eventBean.setHasFrom("gamedetail", "detail_Directplay", "12"));
                        AppEnvironment.startGame(this, mGameId, mProduct.getDownloadurl(), mGameIconUrl, mProduct);
                    } else {
                        Log.e("xxx", mProduct.getDownloadurl());
                        String downloadUrl = mProduct.getDownloadurl();
                        // Same rule as in showProductName: download folder, then the MD5 of the
                        // URL, then ".apk". Both places therefore point at the same file for the
                        // same URL.
                        final String savePath = Constant.DOWNLOAD_PATH + File.separator + Request.stringToMD5(downloadUrl) + ".apk";
                        // The labels 下载 (download) and 继续 (continue) fall to the final else, which
                        // starts or resumes. Every other label is handled by the chain below.
                        if (!mBtnDownload.getText().toString().equals("下载") && !mBtnDownload.getText().toString().equals("继续")) {
                            // A label with a percent sign means a transfer is running, and a tap
                            // pauses it. If the downloader holds no task for the URL, nothing
                            // changes.
                            if (mBtnDownload.getText().toString().contains("%")) {
                                boolean existTask = YPDownLoadManager.getInstance(AppEnvironment.getAppContext()).isExistTask(mProduct.getDownloadurl());
                                if (existTask) {
                                    mBtnDownload.setText("继续");
                                    Log.e("xxx", "继续");
                                    //已经存在下载列表中
                                    mDownloadTask = new DownloadTask();
                                    //获取下载id
                                    mDownloadTask.setId(mDownloadId);
                                    mDownloadTask.setPath(savePath);
                                    mDownloadTask.setIcon(mProduct.getIcon());
                                    mDownloadTask.setUrl(downloadUrl);
                                    mDownloadTask.setIsGame("1");
                                    // Progress is a whole percent: 30 of 120 bytes gives 30 × 100
                                    // / 120 = 25. The field is left unset while the total is still
                                    // 0.
                                    if (mDownloadTotal != 0) {
                                        mDownloadTask.setProgress((int) (mDownloadOffset * 100.0f / mDownloadTotal));
                                        Log.e("xxx", "" + (int) (mDownloadOffset / mDownloadTotal));
                                    }
                                    mDownloadTask.setOffset(mDownloadOffset);
                                    mDownloadTask.setTotal(mDownloadTotal);
                                    // Status 7 is what refreshDownloadState later shows as 继续, and
                                    // it re-attaches the listener without queuing a new request.
                                    mDownloadTask.setStatus(7);
                                    mDownloadTask.setExtra(mProduct.toString());
                                    mDownloadTask.setGameId(mGameId);
                                    mDownloadTask.setCreateTime(System.currentTimeMillis());
                                    // The paused row is written first, and only then is the
                                    // downloader's task for this URL cancelled.
                                    mDownloadTaskManager.insertOrReplace(mDownloadTask);
                                    YPDownLoadManager.getInstance(AppEnvironment.getAppContext()).cancel(mProduct.getDownloadurl());
                                }
                            } else if (mBtnDownload.getText().toString().equals("启动")) {
                                // The launch lookup matches on game id rather than URL and takes
                                // the first row only.
                                mDownloadTask = mDownloadTaskManager.getQueryBuilder()
                                        .where(DownloadTaskDao.Properties.GameId.eq(mGameId))
                                        .limit(1).unique();
                                if (mDownloadTask != null) {

                                    String gamePackageName = mDownloadTask.getPackageName();

                                    // Without a stored package name nothing can be launched, so
                                    // the label falls back to 下载.
                                    if (TextUtils.isEmpty(gamePackageName)) {
                                        Toast.makeText(getApplicationContext().getApplicationContext(), "包名为空", Toast.LENGTH_SHORT).show();
                                        mBtnDownload.setText("下载");
                                    } else {
                                        // A package that has been uninstalled since the download
                                        // also resets the label to 下载.
                                        boolean isAppInstalled = RecyclerViewUtils.isAppInstalled(this, gamePackageName);
                                        if (!isAppInstalled) {
                                            Toast.makeText(getApplicationContext().getApplicationContext(), "该应用已被卸载", Toast.LENGTH_SHORT).show();
                                            mBtnDownload.setText("下载");
                                        } else {
                                            AppParamsUtils.doStartApplicationWithPackageName(this, gamePackageName);
                                        }
                                    }
                                }

                            } else if (mBtnDownload.getText().toString().equals("安装")) {
                                // Installing needs the APK already at savePath. Without it the
                                // label falls back to 下载.
                                File file = new File(savePath);
                                if (file.exists()) {
                                    Intent intent1 = new Intent(Intent.ACTION_VIEW);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        intent1.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
                                        Uri oldUri = null;
                                        oldUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileProvider", file);
                                        intent1.setDataAndType(oldUri, "application/vnd.android.package-archive");
                                    } else {
                                        Uri oldUri = null;
                                        oldUri = Uri.fromFile(file);
                                        intent1.setDataAndType(oldUri, "application/vnd.android.package-archive");
                                        // setFlags replaces any earlier flags. This older-version
                                        // branch sets only NEW_TASK and no read grant.
                                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    }
                                    startActivity(intent1);
                                } else {
                                    Toast.makeText(getApplicationContext().getApplicationContext(), "File not exists", Toast.LENGTH_SHORT).show();
                                    mBtnDownload.setText("下载");
                                }

                            } else if (mBtnDownload.getText().toString().equals("重新下载")) {
                                // 重新下载先删除本地文件，再重新下载
                                File file = new File(savePath);
                                file.delete();
                                // The replacement row has no status or progress set here; the
                                // listener callbacks write those as the transfer runs.
                                DownloadTask dt = new DownloadTask();
                                dt.setId(mDownloadId);
                                dt.setPath(savePath);
                                dt.setIcon(mProduct.getIcon());
                                dt.setIsGame("1");
                                dt.setUrl(downloadUrl);

                                LogUtils.getInstance().e("xxxx", mProduct.toString());
                                dt.setExtra(mProduct.toString());
                                dt.setGameId(mGameId);
                                dt.setCreateTime(System.currentTimeMillis());
                                mDownloadTaskManager.insertOrReplace(dt);
                                // A fresh request carries the product's current listener, so its
                                // progress reaches this screen's button.
                                com.dalsalor.common.download.Request request = new com.dalsalor.common.download.Request(mProduct.getDownloadurl());
                                request.setListener(mProduct.listener);
                                YPDownLoadManager.getInstance(AppEnvironment.getAppContext()).enqueue(request);

                            } else if (mBtnDownload.getText().toString().equals("等待中")) {
                                // Cancelling a queued download shows 继续 but writes no row, so the
                                // stored status stays whatever it was before.
                                YPDownLoadManager.getInstance(AppEnvironment.getAppContext()).cancel(mProduct.getDownloadurl());
                                mBtnDownload.setText("继续");
                            }
                        } else {
                            // Start or resume: the label switches to 等待中 (waiting) at once. If the
                            // downloader already has a task for the URL, only its listener is
                            // replaced; otherwise a new request is queued.
                            mBtnDownload.setText("等待中");
                            boolean existTask = YPDownLoadManager.getInstance(AppEnvironment.getAppContext()).isExistTask(mProduct.getDownloadurl());
                            if (existTask) {
                                YPDownLoadManager.getInstance(AppEnvironment.getAppContext()).resetListner(mProduct.getDownloadurl(), mProduct.listener);
                            } else {
                                com.dalsalor.common.download.Request request = new com.dalsalor.common.download.Request(mProduct.getDownloadurl());
                                request.setListener(mProduct.listener);
                                YPDownLoadManager.getInstance(AppEnvironment.getAppContext()).enqueue(request);
                                LogUtils.getInstance().e("xxxx", mProduct.toString());
                            }
                            mDownloadTask = new DownloadTask();
                            mDownloadTask.setId(mDownloadId);
                            mDownloadTask.setPath(savePath);
                            mDownloadTask.setIcon(mProduct.getIcon());
                            mDownloadTask.setUrl(downloadUrl);
                            mDownloadTask.setIsGame("1");
                            // Saved with status 1, so if the screen is reopened before any
                            // progress arrives, refreshDownloadState shows 继续 and re-attaches or
                            // re-queues the download.
                            mDownloadTask.setStatus(1);
                            mDownloadTask.setExtra(mProduct.toString());
                            mDownloadTask.setGameId(mGameId);
                            mDownloadTask.setCreateTime(System.currentTimeMillis());
                            mDownloadTaskManager.insertOrReplace(mDownloadTask);
                        }


                    }
                }
                break;
            case R.id.top_back_btn:
                finish();
                break;
            case R.id.img_product_name_service:
                // Missing service data is fetched again, and this tap only shows a failure toast;
                // the next tap can open the helper.
                if (mServiceData != null) {
                    ReportManager.sendAppEvent(eventBean.setHasFrom("contact", "", "12"));
                    CustomerServiceHelper.getInstance().show(this, mServiceData);
                } else {
                    presenter.requestUserService(AppEnvironment.getUserId() + "");
                    Toast.makeText(getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_buy:
                // Opens the checkout screen with fixed goods type "2" and pid "200". The discounts
                // go as the raw strings from the product, not the formatted values.
                if (mProduct != null) {
                    Intent intent = new Intent();
                    intent.setClass(this, CheckGameActivity.class);
                    intent.putExtra("goodstype", "2");
                    intent.putExtra("gameId", mGameId);
                    intent.putExtra("pid", "200");
                    intent.putExtra("platformName", mProduct.getPlatform());
                    intent.putExtra("gameName", mProduct.getGamename());
                    intent.putExtra("firstDiscount", mProduct.getFirst_discount());
                    intent.putExtra("refillDiscount", mProduct.getRefill_discount());
                    intent.putExtra("gameIcon", mGameIconUrl);
                    intent.putExtra("chargeFrom", 12);
                    // "12" is the same source code used by this screen's report events and by
                    // chargeFrom.
                    addReportFrom(intent, "12");
                    ReportManager.sendAppEvent(eventBean.setHasFrom("recharge", "enter", "12"));
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void showUserService(UserServiceResult.DataBean dataBean) {
        // A null reply keeps whatever service data was already held.
        if (dataBean != null) {
            mServiceData = dataBean;
        }
    }

    @Override
    public void showError(String error) {
        // Presenter errors appear as an error-styled Toasty toast.
        Toasty.error(getApplicationContext(), error).show();
    }

    @Override
    public void showProductName(ProductNameResult.DataBean dataBean) {
        if (dataBean != null) {
            Log.e("xxxx", "init");
            mProduct = dataBean;
            mDownloadUrl = mProduct.getDownloadurl();
            // From here on, the product's id replaces the id from the intent for every row and
            // lookup.
            mGameId = dataBean.getId();
            // Enabled here and disabled again below when the product has no download URL.
            mBtnDownload.setEnabled(true);
            mGameIconUrl = mProduct.getIcon();
            // Blur radius 25, then center crop, then the shade mask drawable. This chain styles
            // only the large header background; the small icon goes through the app's image
            // loader.
            MultiTransformation multiTransformation = new MultiTransformation<Bitmap>(
                    new jp.wasabeef.glide.transformations.BlurTransformation(25),
                    new CenterCrop(),
                    new jp.wasabeef.glide.transformations.MaskTransformation(R.drawable.bg_game_shade)
            );
            String type = dataBean.getType();
            String format = String.format(getResources().getString(R.string.string_product_platform), dataBean.getPlatform());
            // Type "2" shows the 热评 label in place of a price and hides the buy button and
            // discount row. Every other type shows the platform name, the discounts and the buy
            // button.
            if ("2".equals(type)) {
                if (!TextUtils.isEmpty(dataBean.getIcon())) {
                    ((com.jess.arms.base.App) getApplicationContext()).getAppComponent().imageLoader().loadImage(this, GlideImageConfig
                            .builder()
                            .url(dataBean.getIcon())
                            .placeholder(R.mipmap.icon_game_default)
                            .errorPic(R.mipmap.icon_game_default)//异常时候显示的图片
                            .cacheStrategy(3)
                            .imageView(mGameIconImg)
                            .build());
                    Glide.with(this).load(dataBean.getIcon()).apply(RequestOptions.bitmapTransform(multiTransformation)).into(mImgGameBlur);
                } else {
                    // Without an icon URL, type "2" uses the service drawable for both the icon
                    // and the blurred background.
                    mGameIconImg.setImageResource(R.drawable.ic_product_service);
                    Glide.with(this).load(R.drawable.ic_product_service).apply(RequestOptions.bitmapTransform(multiTransformation)).into(mImgGameBlur);
                }
                mGamePriceTv.setText("热评");
                mDiscountTv2.setVisibility(View.GONE);
                mBuyTv.setVisibility(View.GONE);
                mPlatfomTv.setVisibility(View.VISIBLE);
                mPlatfomTv.setText(format);
                mDiscountLayout.setVisibility(View.GONE);
            } else {
                mPlatformTv.setText(format);
                mPlatformTv.setVisibility(View.VISIBLE);
                mDiscountLayout.setVisibility(View.VISIBLE);
                mBuyTv.setVisibility(View.VISIBLE);
                // The raw first discount is shown first, so it stays visible if the parsing below
                // fails.
                mFirstTv.setText(dataBean.getFirst_discount());
                if (!TextUtils.isEmpty(dataBean.getIcon())) {
                    ((com.jess.arms.base.App) getApplicationContext()).getAppComponent().imageLoader().loadImage(this, GlideImageConfig
                            .builder()
                            .url(dataBean.getIcon())
                            .placeholder(R.mipmap.icon_game_default)
                            .errorPic(R.mipmap.icon_game_default)//异常时候显示的图片
                            .cacheStrategy(3)
                            .imageView(mGameIconImg)
                            .build());
                    Glide.with(this).load(dataBean.getIcon()).apply(RequestOptions.bitmapTransform(multiTransformation)).into(mImgGameBlur);
                } else {
                    mGameIconImg.setImageResource(R.drawable.ic_product_name);
                    Glide.with(this).load(R.drawable.ic_product_name).apply(RequestOptions.bitmapTransform(multiTransformation)).into(mImgGameBlur);
                }
                try {
                    // An empty discount counts as 1, which formats as 10.0. A first discount of
                    // 0.8 becomes 8.0, and the price text reads "8.0折".
                    String firstDiscount = TextUtils.isEmpty(dataBean.getFirst_discount()) ? "1" : dataBean.getFirst_discount();
                    String refill = TextUtils.isEmpty(dataBean.getRefill_discount()) ? "1" : dataBean.getRefill_discount();
                    Double discountNum = Double.parseDouble(firstDiscount) * 10;
                    Double discount2 = Double.parseDouble(refill) * 10;
                    String discount = mPriceFormat.format(discountNum);
                    String fill = mPriceFormat.format(discount2);
                    mFirstTv.setText(discount);
                    mRefillTv.setText(fill);
                    mGamePriceTv.setText(discount + "折");
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.getInstance().d("", "充值折扣设置出错！！！！！");
                }
            }

            mTitle.setText(dataBean.getGamename());
            mGameNameTv.setText(dataBean.getGamename());
            mGameDescTv.setText(dataBean.getGoodsname());
            mDetailTv.setText(dataBean.getGoodsdesc());


            //更新截屏ui片
            if (dataBean.getImglist() != null) {
                mImageUris.addAll(dataBean.getImglist());
                String[] arrayStr = new String[mImageUris.size()];
                for (int i = 0, len = mImageUris.size(); i < len; i++) {
                    arrayStr[i] = mImageUris.get(i);
                }
                // The adapter shows the product's list, and a tap passes the accumulated
                // mImageUris with the tapped position as "code".
                mAdapter = new ScreenImageAdapter(this, R.layout.screen_item, dataBean.getImglist());
                mHorizontalLayout.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("selet", 2);
                        bundle.putInt("code", position);
                        bundle.putStringArrayList("imageuri", mImageUris);
                        Intent intent = new Intent(PrivateServerActivity.this, ViewBigImageActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }

            // With no download URL the button stays disabled even though it was enabled above.
            if (TextUtils.isEmpty(mDownloadUrl)) {
                mBtnDownload.setEnabled(false);
            }
            // os "4" shows 直接玩 (play directly) and skips all download bookkeeping.
            if (dataBean.getOs().equals("4")) {
                mBtnDownload.setText("直接玩");
            } else {
                mSavePath = Constant.DOWNLOAD_PATH + File.separator + Request.stringToMD5(mProduct.getDownloadurl()) + ".apk";
                // FileDownloader derives the id from the URL and path, so revisiting the same
                // product gives the same row id every time.
                mDownloadId = com.liulishuo.filedownloader.util.FileDownloadUtils.generateId(mDownloadUrl, mSavePath);
                // This prepared task is not saved. refreshDownloadState replaces it with the
                // database lookup, which leaves it null when no row exists.
                mDownloadTask = new DownloadTask();
                mDownloadTask.setId(mDownloadId);
                mDownloadTask.setPath(mSavePath);
                mDownloadTask.setIcon(mProduct.getIcon());
                mDownloadTask.setIsGame("1");
                mDownloadTask.setCreateTime(System.currentTimeMillis());
                mDownloadTask.setUrl(mDownloadUrl);
                LogUtils.getInstance().e("xxxx", mProduct.toString());
                mDownloadTask.setExtra(mProduct.toString());
                mDownloadTask.setGameId(mGameId);
                refreshDownloadState();
            }
        }
    }

    private void showNoneDownloadPopup() {
        // Popup for products that can't be downloaded. It offers cancel or contact customer
        // service, and the window is dimmed while it is open.
        View popView = LayoutInflater.from(this).inflate(R.layout.popup_none_download, null);
        TextView cancelTv = (TextView) popView.findViewById(R.id.pop_download_cancel_tv);
        TextView serviceTv = (TextView) popView.findViewById(R.id.pop_download_service_tv);
        // The last argument makes the window focusable. Together with the background drawable and
        // outside touch, a tap outside it dismisses it.
        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims this activity to half opacity. The dismiss listener below restores full opacity,
        // whichever way the popup closes.
        RecyclerViewUtils.setWindowAlpha(this, 0.5f);
        popupWindow.showAtLocation(mBottomLayout, Gravity.TOP, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                RecyclerViewUtils.setWindowAlpha(PrivateServerActivity.this, 1.0f);
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        serviceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, so the dim is cleared before the service helper opens or a
                // failure toast shows.
                popupWindow.dismiss();
                if (mServiceData != null) {
                    CustomerServiceHelper.getInstance().show(PrivateServerActivity.this, mServiceData);
                } else {
                    presenter.requestUserService(AppEnvironment.getUserId() + "");
                    Toast.makeText(getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Does two jobs: it installs a new listener on mProduct, then sets the button label from the
     * row saved for the product's URL. It runs from showProductName and from the broadcast
     * receiver.
     */
    private void refreshDownloadState() {
        if (!StringUtil.isEmpty(mProduct.getDownloadurl())) {
            if (mProduct != null) {
                final String downloadUrl= mProduct.getDownloadurl();
                Log.e("xxxx", "init listener");
                // Each callback updates the button and writes the row, so a later visit can
                // restore the label from the database.
                mProduct.listener = new IDownloadListener() {
                    @Override
                    public void startDown(String url, long offset, long total) {
                        // The button is checked for null because the downloader can call back
                        // after the views are gone.
                        if (mBtnDownload != null) {
                            mBtnDownload.setText("等待中");
                        }
                    }

                    @Override
                    public void downding(String url, long offset, long total) {
                        // Events with a total of 0 are skipped, which avoids dividing by zero. For
                        // example, 512 of 2048 bytes gives int(512 × 100 / 2048) = 25 and the
                        // label "25%".
                        if (total != 0) {
                            mDownloadOffset = offset;
                            mDownloadTotal = total;
                            int prog = (int) (offset * 100.0f / total);
                            if (mBtnDownload != null) {
                                mBtnDownload.setText("" + prog + "%");
                            }
                            //更新数据库
                            if (mDownloadTask != null) {
                                mDownloadTask.setProgress(prog);
                                mDownloadTask.setOffset(offset);
                                mDownloadTask.setTotal(total);
                                mDownloadTask.setStatus(1);
                                mDownloadTaskManager.insertOrReplace(mDownloadTask);
                            } else {
                                mDownloadTask = new DownloadTask();
                                mDownloadTask.setId(mDownloadId);
                                mDownloadTask.setPath(mSavePath);
                                mDownloadTask.setIcon(mProduct.getIcon());
                                mDownloadTask.setUrl(downloadUrl);
                                mDownloadTask.setOffset(offset);
                                mDownloadTask.setTotal(total);
                                mDownloadTask.setIsGame("1");
                                mDownloadTask.setStatus(1);
                                mDownloadTask.setExtra(mProduct.toString());
                                mDownloadTask.setGameId(mGameId);
                                mDownloadTask.setCreateTime(System.currentTimeMillis());
                                mDownloadTaskManager.insertOrReplace(mDownloadTask);
                            }
                        }
                    }

                    @Override
                    public void filish(String url, File destPath) {
                        // A missing destination file on finish resets the label to 下载 and writes
                        // nothing.
                        if (destPath.exists()) {
                            if(mDownloadTask!=null){
                                mDownloadTask.setStatus(2);
                            }else{
                                mDownloadTask = new DownloadTask();
                                mDownloadTask.setId(mDownloadId);
                                mDownloadTask.setPath(mSavePath);
                                mDownloadTask.setIcon(mProduct.getIcon());
                                mDownloadTask.setUrl(downloadUrl);
                                mDownloadTask.setIsGame("1");
                                mDownloadTask.setStatus(2);
                                mDownloadTask.setExtra(mProduct.toString());
                                mDownloadTask.setGameId(mGameId);
                                mDownloadTask.setCreateTime(System.currentTimeMillis());
                            }
                            PackageManager pm = getApplicationContext().getPackageManager();
                            // Reads the package name from the downloaded APK. A null result leaves
                            // both the label and the saved row unchanged.
                            PackageInfo info = pm.getPackageArchiveInfo(destPath.getAbsolutePath(),
                                    PackageManager.GET_ACTIVITIES);
                            if (info != null) {
                                String pkgName = info.applicationInfo.packageName;
                                mBtnDownload.setTag(pkgName);
                                // The stored package name is what the 启动 (launch) branch of the
                                // click handler reads back.
                                mDownloadTask.setPackageName(pkgName);
                                mDownloadTask.setPath(destPath.getAbsolutePath());
                                mDownloadTaskManager.insertOrReplace(mDownloadTask);
                                // An APK whose package is already installed shows 启动; otherwise it
                                // shows 安装 (install).
                                if (RecyclerViewUtils.isAppInstalled(pkgName)) {
                                    Log.e("xxxx", "已安装");
                                    mBtnDownload.setText("启动");
                                } else {
                                    Log.e("xxxx", "未安装");
                                    mBtnDownload.setText("安装");
                                }
                            }
                        } else {
                            //下载文件被删除了
                            mBtnDownload.setText("下载");
                        }
                    }

                    @Override
                    public void fail(String url, int errorCode, String msg) {
                        if (mBtnDownload != null) {
                            mBtnDownload.setText("重新下载");
                        }
                        // Status 5 is what refreshDownloadState maps to 重新下载 (re-download).
                        mDownloadTask.setStatus(5);
                        mDownloadTaskManager.insertOrReplace(mDownloadTask);
                    }

                    @Override
                    public void canceled(String url) {

                    }
                };
                //刷新按钮状态
                mDownloadTask = mDownloadTaskManager.getQueryBuilder()
                        .where(DownloadTaskDao.Properties.Url.eq(mProduct.getDownloadurl()))
                        .unique();
                if (mDownloadTask != null) {
                    int status = mDownloadTask.getStatus();
                    Log.e("xxxx", "" + status);
                    // Maps the stored status to a label. A status not listed leaves the label as
                    // it already was.
                    switch (status) {
                        // Status 1 shows 继续 but resumes right away: the listener is re-attached to
                        // the downloader's task, or a new request is queued when the downloader
                        // has none.
                        case 1:
                            mBtnDownload.setText("继续");
                            //正在下载重新设置监听
                            boolean existTask = YPDownLoadManager.getInstance(AppEnvironment.getAppContext()).isExistTask(mProduct.getDownloadurl());
                            if (existTask) {
                                YPDownLoadManager.getInstance(AppEnvironment.getAppContext()).resetListner(mProduct.getDownloadurl(), mProduct.listener);
                            } else {
                                //建立任务重新下载
                                com.dalsalor.common.download.Request request = new com.dalsalor.common.download.Request(mProduct.getDownloadurl());
                                request.setListener(mProduct.listener);
                                YPDownLoadManager.getInstance(AppEnvironment.getAppContext()).enqueue(request);
                            }

                            break;
                        case 0:
                        case 4:
                            mBtnDownload.setText("下载");
                            break;
                        // Status 2 offers install only while the file at the stored path still
                        // exists, and otherwise offers download again.
                        case 2:
                            //完成后检查本地文件是否存在
                            File file = new File(mDownloadTask.getPath());
                            if (file.exists()) {
                                mBtnDownload.setText("安装");
                            } else {
                                mBtnDownload.setText("下载");
                            }
                            break;
                        // Status 3 shows 启动 without checking whether the package is still
                        // installed. The click handler checks that.
                        case 3:
                            mBtnDownload.setText("启动");
                            break;
                        case 5:
                            mBtnDownload.setText("重新下载");
                            break;
                        case 6:
                            mBtnDownload.setText("等待中");
                            break;
                        // Status 7 is the paused state saved by the click handler. It re-attaches
                        // the listener but queues nothing.
                        case 7:
                            mBtnDownload.setText("继续");
                            YPDownLoadManager.getInstance(AppEnvironment.getAppContext()).resetListner(downloadUrl, mProduct.listener);
                            break;
                    }
                } else {
                    // With no saved row, the game has never been downloaded here.
                    mBtnDownload.setText("下载");
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the downloader to drop this URL's listener, whose callbacks write to this
        // activity's views and fields.
        if (!TextUtils.isEmpty(mDownloadUrl)) {
            YPDownLoadManager.getInstance(AppEnvironment.getAppContext()).cancelListener(mDownloadUrl);
        }
        if (mDownloadReceiver != null) {
            mDownloadReceiver.unregister();
            mDownloadReceiver = null;
        }
    }

    @Override
    protected void onResume() {
        // Replaces the product's listener each time the screen comes back to the front. This
        // version rebuilds the row from the fields on every event instead of reusing
        // mDownloadTask.
        super.onResume();
        LogUtils.getInstance().e("xxx", "onResume");
        // Skipped until showProductName has loaded the product. Before that, refreshDownloadState
        // does the first attach.
        if (!TextUtils.isEmpty(mDownloadUrl) && mProduct != null) {
            mProduct.listener = new IDownloadListener() {

                @Override
                public void startDown(String url, long offset, long total) {
                    mBtnDownload.setText("等待中");
                }

                @Override
                public void downding(String url, long offset, long total) {
                    if (total != 0) {
                        mDownloadOffset = offset;
                        mDownloadTotal = total;
                        int prog = (int) (offset * 100.0f / total);
                        mBtnDownload.setText("" + prog + "%");
                        //更新数据库
                        mDownloadTask = new DownloadTask();
                        mDownloadTask.setId(mDownloadId);
                        mDownloadTask.setUrl(url);
                        mDownloadTask.setPath(mSavePath);
                        mDownloadTask.setIcon(mProduct.getIcon());
                        mDownloadTask.setIsGame("1");
                        mDownloadTask.setGameId(mGameId);
                        mDownloadTask.setOffset(offset);
                        mDownloadTask.setTotal(total);
                        mDownloadTask.setProgress(prog);
                        mDownloadTask.setStatus(1);
                        mDownloadTask.setExtra(mProduct.toString());
                        mDownloadTask.setCreateTime(System.currentTimeMillis());
                        mDownloadTaskManager.insertOrReplace(mDownloadTask);
                    }
                }

                @Override
                public void filish(String url, File destPath) {
                    if (destPath.exists()) {
                        // The finished row keeps mSavePath as its path and stores no package name,
                        // unlike the version in refreshDownloadState.
                        mDownloadTask = new DownloadTask();
                        mDownloadTask.setId(mDownloadId);
                        mDownloadTask.setUrl(url);
                        mDownloadTask.setPath(mSavePath);
                        mDownloadTask.setIcon(mProduct.getIcon());
                        mDownloadTask.setIsGame("1");
                        mDownloadTask.setGameId(mGameId);
                        mDownloadTask.setStatus(2);
                        mDownloadTask.setExtra(mProduct.toString());
                        mDownloadTask.setCreateTime(System.currentTimeMillis());
                        mDownloadTaskManager.insertOrReplace(mDownloadTask);
                        PackageManager pm = getApplicationContext().getPackageManager();
                        PackageInfo info = pm.getPackageArchiveInfo(destPath.getAbsolutePath(),
                                PackageManager.GET_ACTIVITIES);
                        // If the archive can't be read, the label stays at its last progress text.
                        if (info != null) {
                            String pkgName = info.applicationInfo.packageName;
                            mBtnDownload.setTag(pkgName);
                            if (RecyclerViewUtils.isAppInstalled(pkgName)) {
                                Log.e("xxxx", "已安装");
                                mBtnDownload.setText("启动");
                            } else {
                                Log.e("xxxx", "未安装");
                                mBtnDownload.setText("安装");
                            }
                        }
                    } else {
                        //下载文件被删除了
                        mBtnDownload.setText("下载");
                    }
                }

                @Override
                public void fail(String url, int errorCode, String msg) {
                    // The failed row is rebuilt with status 5, so the next visit shows 重新下载.
                    mBtnDownload.setText("重新下载");
                    mDownloadTask = new DownloadTask();
                    mDownloadTask.setId(mDownloadId);
                    mDownloadTask.setUrl(url);
                    mDownloadTask.setPath(mSavePath);
                    mDownloadTask.setIcon(mProduct.getIcon());
                    mDownloadTask.setIsGame("1");
                    mDownloadTask.setGameId(mGameId);
                    mDownloadTask.setStatus(5);
                    mDownloadTask.setExtra(mProduct.toString());
                    mDownloadTask.setCreateTime(System.currentTimeMillis());
                    mDownloadTaskManager.insertOrReplace(mDownloadTask);
                }

                @Override
                public void canceled(String url) {

                }
            };
            // Waits 300 ms on an io-scheduler timer, then hands the new listener to the downloader
            // on the main thread.
            io.reactivex.Observable.timer(300, TimeUnit.MILLISECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    resetListener((Long) o);
                }

                public void resetListener(Long o) throws Exception {
                    // The URL, product and listener are checked again at that point, since the
                    // timer fires later than the listener was built.
                    if (!TextUtils.isEmpty(mDownloadUrl) && mProduct != null
                            && mProduct.listener != null) {
                        YPDownLoadManager.getInstance(AppEnvironment
                                .getAppContext()).resetListner(mDownloadUrl, mProduct.listener);
                    }
                }
            });

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.getInstance().e("xxx", "onrestart");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("xxx", "onPause");
    }


    /**
     * 得到游戏跳转地址，启动游戏
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "get_h5_game_url")
    public void getH5GameUrl(DownloadTask message) {
        try {
            if (LoadingDialog.isShowing()) {
                LoadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtils.d(TAG, "message==" + message);
        Intent intent = new Intent(this, H5GameActivity.class);
        intent.putExtra("url", message.getUrl());
        intent.putExtra("gameId", message.getGameId());
        startActivity(intent);
    }

    /**
     * 显示加载动画
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "show_game_loading")
    public void showGameLoading(String message) {
        LogUtils.d(TAG, "showGameLoading--------------");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.show(PrivateServerActivity.this, "");
            }
        });
    }


    /**
     * 关闭加载动画
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "network_close_dialog")
    public void closeGameLoading(String message) {
        LogUtils.d(TAG, "closeGameLoading--------------");
        try {
            if (LoadingDialog.isShowing()) {
                LoadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NetworkDialog.show(PrivateServerActivity.this, message);
            }
        });

    }
}
