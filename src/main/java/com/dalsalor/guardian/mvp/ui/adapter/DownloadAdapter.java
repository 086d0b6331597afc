/*
 * Binds rows of a download list, where each DownloadItem is either a locally tracked DownloadTask
 * (view type 0) or a sub-package record (view type 1), and both types use the same row layout. For
 * type-0 rows it parses the task's JSON extra with Gson to get names and platform ids. It then
 * restores the button label and progress from the row stored through DownloadTaskManager, and
 * attaches a new IDownloadListener to the item so that the row views and the stored status follow
 * what YPDownLoadManager reports. The action button's current text serves as the row's state: each
 * click reads it to choose between pause, resume, install, play and recharge. Platform icons come
 * from a map of platforms that is loaded once, when the adapter is built.
 */
package com.dalsalor.guardian.mvp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsalor.common.db.dao.DownloadTaskDao;
import com.dalsalor.common.db.entity.DownloadTask;
import com.dalsalor.common.db.entity.Platform;
import com.dalsalor.common.db.manager.DownloadTaskManager;
import com.dalsalor.common.db.manager.PlatformManager;
import com.dalsalor.common.download.IDownloadListener;
import com.dalsalor.common.download.Request;
import com.dalsalor.common.download.YPDownLoadManager;
import com.dalsalor.common.monitor.ReportManager;
import com.dalsalor.common.statistice.StatisticsInfo;
import com.dalsalor.common.utils.ConvertUtils;
import com.dalsalor.common.utils.LogUtils;
import com.dalsalor.common.utils.PerfectClickListener;
import com.dalsalor.common.utils.TimeUtils;
import com.dalsalor.guardian.BaseActivity;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.app.GuardianApplication;
import com.dalsalor.guardian.app.utils.AppEnvironment;
import com.dalsalor.guardian.app.utils.RecyclerViewUtils;
import com.dalsalor.guardian.app.utils.RxUtils;
import com.dalsalor.guardian.mvp.model.api.service.CommonService;
import com.dalsalor.guardian.mvp.model.entity.BaseResult;
import com.dalsalor.guardian.mvp.model.entity.DownloadInfoResult;
import com.dalsalor.guardian.mvp.model.entity.DownloadItem;
import com.dalsalor.guardian.mvp.model.entity.ProductNameResult;
import com.dalsalor.guardian.mvp.ui.activity.CommentActivity;
import com.dalsalor.guardian.mvp.ui.activity.GameInfoActivity;
import com.dalsalor.guardian.mvp.ui.activity.H5GameActivity;
import com.dalsalor.guardian.mvp.ui.activity.LoginActivity;
import com.dalsalor.guardian.mvp.ui.widget.RoundImageView;
import com.dalsalor.pay.check.CheckGameActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.google.gson.Gson;
import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.imageloader.ImageLoader;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;

import es.dmoral.toasty.Toasty;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.simple.eventbus.EventBus;

/**
 * The adapter starts with no data because the constructor passes null to the base adapter, so rows
 * appear only after items are supplied through the base adapter.
 */
public class DownloadAdapter extends BaseQuickAdapter<DownloadItem, BaseViewHolder> {

    /**
     * Taken from the app component; every icon in both row types is loaded through it with a
     * GlideImageConfig.
     */
    private ImageLoader imageLoader;
    /**
     * Supplies the image loader, the current activity used as image and intent context, the
     * application used as fallback, and the Retrofit service used for the recharge check.
     */
    private AppComponent appComponent;
    /**
     * A single instance reused to parse every task's extra JSON into either DownloadInfo or
     * ProductNameResult.DataBean, depending on isGame.
     */
    private Gson gson;
    /**
     * Only compared with "1" in the status-3 branch, where it decides whether isGame "2" rows show
     * the "充值" action.
     */
    private String userType;
    /**
     * Passed in by the caller and read only when the recharge entry event is reported.
     */
    private StatisticsInfo.StatisticsBean statisticsBean;
    /**
     * Platforms keyed by their id; filled only in the constructor, so a platform stored after the
     * adapter is created gets no icon here. Lookups turn the platform id into a string with ""+ so
     * it matches these keys.
     */
    private HashMap<String, Platform> platformMap;
    private final PlatformManager platformManager;
    /**
     * Persists every status, offset and progress change made by the listeners and click handlers,
     * and is queried by id or file path to read a stored row back.
     */
    private DownloadTaskManager downloadTaskManager;
    private final List<Platform> platforms;

    /**
     * The application context must be an App, or the cast throws ClassCastException.
     */
    public DownloadAdapter(Context context, String userType, StatisticsInfo.StatisticsBean statisticsBean){
        super(null);
        appComponent=((App)context.getApplicationContext()).getAppComponent();
        imageLoader=appComponent.imageLoader();
        gson=new Gson();
        this.statisticsBean=statisticsBean;
        this.userType = userType;
        // The view type is whatever DownloadItem.itemType() returns; only 0 and 1 have layouts
        // registered.
        setMultiTypeDelegate(new MultiTypeDelegate<DownloadItem>() {
            @Override
            protected int getItemType(DownloadItem downloadItem) {
                return downloadItem.itemType();
            }
        });
        // Both types inflate the same layout, so the bind code tells them apart only through
        // getItemViewType and shows or hides views to suit each type.
        getMultiTypeDelegate()
                .registerItemType(0, R.layout.user_mydownload_item)
                .registerItemType(1, R.layout.user_mydownload_item);
        platformManager = new PlatformManager();
        // All platforms are read once; in the loop a later platform with a duplicate id replaces
        // the earlier one in the map.
        platforms = platformManager.loadAll();
        platformMap = new HashMap<>();
        for (Platform platform : platforms) {
            platformMap.put(platform.getId(), platform);
        }
        downloadTaskManager = new DownloadTaskManager();

    }

    /**
     * Called by the base adapter for each bind. Because bindDownloadItem is protected, a subclass
     * can change row binding without overriding this method.
     */
    @Override
    protected void convert(BaseViewHolder helper, DownloadItem item) {
        bindDownloadItem(helper, item);
    }

    /**
     * yyyy-MM-dd in the device locale. Used for a task's creation time in type-0 rows and for the
     * sub-package download time in type-1 rows.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * Fetches the shared views and then fills them by view type. The type-0 branch also installs a
     * download listener and click listeners that capture this bind's views and this item's
     * DownloadTask, so each bind replaces the callbacks that a recycled row had before.
     */
    protected void bindDownloadItem(BaseViewHolder helper, DownloadItem item) {
        final ImageView gameIcon = helper.getView(R.id.download_game_icon_img);
        final RoundImageView platform = helper.getView(R.id.riv_platform);
        final TextView channel = helper.getView(R.id.tv_download_channel);
        final TextView tvGameMsg = helper.getView(R.id.tv_download_tips);
        final TextView speed = helper.getView(R.id.down_load_item_speed_tv);
        //channel==渠道 tvGameMsg==游戏信息
        DownloadInfoResult.DownloadInfo downloadInfo = null;
        switch (helper.getItemViewType()) {
            case 0:
                final DownloadTask downloadTask = item.downloadTask;
                // Stays empty unless the extra parses; it is used as the file name for requests
                // built when a stored in-progress status is restored.
                String apkName = "";
                tvGameMsg.setVisibility(View.GONE);
                speed.setVisibility(View.VISIBLE);
                // Extras of isGame "2" or "4" are read as DownloadInfo; every other value is
                // parsed as ProductNameResult.DataBean.
                if ("2".equals(downloadTask.getIsGame()) || "4".equals(downloadTask.getIsGame())) {
                    // A parse failure or null extra leaves downloadInfo null and apkName empty;
                    // the rest of the bind still runs, and clicks that need
                    // finalDownloadInfo then do nothing.
                    try {
                        downloadInfo = gson.fromJson(downloadTask.getExtra(), DownloadInfoResult.DownloadInfo.class);
                        // The file name joins game name, platform id and game id with underscores.
                        // For example, pfgamename "Demo", platformid 7 and pfgameid 42 give
                        // "Demo_7_42.apk".
                        apkName = downloadInfo.getPfgamename()
                                + "_" + downloadInfo.getPlatformid()
                                + "_" + downloadInfo.getPfgameid() + ".apk";
                        platform.setVisibility(View.VISIBLE);
                        channel.setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_download_game_name, downloadInfo.getPfgamename());
                        channel.setText(downloadInfo.getPlatformname());
                        if(!TextUtils.isEmpty(downloadTask.getIcon())){
                            // Glide gets the current activity when one is tracked and otherwise
                            // the application, so images still load with no activity on top.
                            imageLoader.loadImage(appComponent.appManager().getCurrentActivity()==null?appComponent.application():appComponent.appManager().getCurrentActivity(),
                                    GlideImageConfig
                                            .builder()
                                            .url(downloadTask.getIcon())
                                            .placeholder(R.mipmap.ic_launcher_round)
                                            .errorPic(R.mipmap.ic_launcher_round)
                                            .cacheStrategy(3)
                                            .imageView((ImageView) helper.getView(R.id.download_game_icon_img))
                                            .build());
                        }
                        // The platform icon loads only if the map has an entry for this platform
                        // id with a non-empty icon URL; otherwise riv_platform is not touched.
                        if(platformMap!=null
                                &&platformMap.get(""+downloadInfo.getPlatformid())!=null
                                &&!TextUtils.isEmpty(platformMap.get(""+downloadInfo.getPlatformid()).getIcon())){
                            imageLoader.loadImage(appComponent.appManager().getCurrentActivity()==null?appComponent.application():appComponent.appManager().getCurrentActivity(),
                                    GlideImageConfig
                                            .builder()
                                            .url(platformMap.get(""+downloadInfo.getPlatformid()).getIcon())
                                            .placeholder(R.mipmap.ic_launcher_round)
                                            .errorPic(R.mipmap.ic_launcher_round)
                                            .cacheStrategy(3)
                                            .imageView((ImageView) helper.getView(R.id.riv_platform))
                                            .build());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // For non-game extras, the name comes from the DataBean, and platform and
                    // channel are set INVISIBLE rather than GONE, so they keep their space in the
                    // layout.
                    ProductNameResult.DataBean dataBean = gson.fromJson(downloadTask.getExtra(), ProductNameResult.DataBean.class);
                    helper.setText(R.id.tv_download_game_name, dataBean.getGamename());
                    platform.setVisibility(View.INVISIBLE);
                    channel.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(downloadTask.getIcon())) {
                        imageLoader.loadImage(appComponent.appManager().getCurrentActivity()==null?appComponent.application():appComponent.appManager().getCurrentActivity(),
                                GlideImageConfig
                                        .builder()
                                        .url(downloadTask.getIcon())
                                        .placeholder(R.mipmap.ic_launcher_round)
                                        .errorPic(R.mipmap.ic_launcher_round)
                                        .cacheStrategy(3)
                                        .imageView((ImageView) helper.getView(R.id.download_game_icon_img))
                                        .build());
                    } else {
                        // With no icon URL, DataBean type "2" gets the service drawable and every
                        // other type gets the name drawable.
                        if ("2".equals(dataBean.getType())) {
                            gameIcon.setImageResource(R.drawable.ic_product_service);
                        } else {
                            gameIcon.setImageResource(R.drawable.ic_product_name);
                        }
                    }

                }
                Log.e("xxxx", downloadTask.getExtra());
                final ProgressBar progressBar = helper.getView(R.id.download_item_progress_bar_id);
                final TextView downloadSpeed = helper.getView(R.id.down_load_item_speed_tv);
                final TextView downloadStatus = helper.getView(R.id.tv_download_status);
                final TextView toComment = helper.getView(R.id.tv_to_comment);
                final TextView openApp = helper.getView(R.id.tv_open_app);
                final RelativeLayout dowload_lay = helper.getView(R.id.dowload_lay);
                final TextView recharge = helper.getView(R.id.recharge_pay_tv);

                // Reset before the stored state is restored, so that a recycled row does not keep
                // another row's progress or open button.
                progressBar.setProgress(0);
                openApp.setVisibility(View.GONE);
                recharge.setVisibility(View.VISIBLE);
                // Stored on the item so that YPDownLoadManager can be pointed at it through
                // resetListner. It is rebuilt on every bind so its callbacks write into this row's
                // current views, and each callback changes the captured downloadTask and saves it
                // with insertOrReplace.
                item.listener = new IDownloadListener() {
                    @Override
                    public void startDown(String url, long current, long total) {
                        Log.e("downloadManager", "startDown");
                        recharge.setText("等待中");
                        downloadStatus.setVisibility(View.INVISIBLE);
                        downloadTask.setStatus(1);
                        downloadTask.setOffset(current);
                        downloadTask.setTotal(total);
                        downloadTaskManager.insertOrReplace(downloadTask);
                    }

                    @Override
                    public void downding(String url, long offset, long total) {
                        // A total of zero is skipped so there is no division by zero; in that case
                        // only the status view is hidden.
                        if (total != 0) {
                            // The multiplication is done in long before the cast to int. For
                            // example, offset 3 MB of a 12 MB total gives 100*3/12 = 25, which
                            // shows as "25%".
                            int progress = (int) (100 * offset / total);
                            recharge.setText(progress + "%");
                            downloadTask.setProgress(progress);
                            downloadTask.setStatus(1);
                            downloadTask.setOffset(offset);
                            downloadTask.setTotal(total);
                            // Each progress callback writes the whole row to the database, so the
                            // stored progress is never older than the last tick.
                            downloadTaskManager.insertOrReplace(downloadTask);
                            progressBar.setProgress(progress);
                            recharge.setTextColor(mContext.getResources().getColor(R.color.recharge_type));
                            recharge.setBackgroundResource(R.drawable.charge_tv_bg1);
                            toComment.setVisibility(View.GONE);
                            if (progressBar.getVisibility() == View.GONE) {
                                progressBar.setVisibility(View.VISIBLE);
                            }
                            if (downloadSpeed.getVisibility() == View.GONE) {
                                downloadSpeed.setVisibility(View.VISIBLE);
                            }

                            // Shows downloaded and total bytes as readable sizes joined by "/".
                            downloadSpeed.setText(ConvertUtils.byte2FitMemorySize(offset) + "/" + ConvertUtils.byte2FitMemorySize(total));
                            downloadStatus.setVisibility(View.INVISIBLE);
                        } else {
                            downloadStatus.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void filish(String url, File file) {
                        downloadStatus.setVisibility(View.VISIBLE);
                        if (progressBar.getVisibility() == View.VISIBLE) {
                            progressBar.setVisibility(View.GONE);
                        }
                        if (downloadSpeed.getVisibility() == View.VISIBLE) {
                            downloadSpeed.setVisibility(View.GONE);
                        }
                        recharge.setText("安装");
                        DownloadTask downloadTask = downloadTaskManager.getQueryBuilder().where(DownloadTaskDao.Properties.Path.eq(file.getAbsolutePath())).unique();
                        if (downloadTask != null) {
                            // Posted under the tag "game_download_push_message" before the archive
                            // is inspected, whether or not the package info can be read.
                            EventBus.getDefault().post(downloadTask, "game_download_push_message");
                            // Reads the downloaded APK's package name so the open button can
                            // launch it later. If the archive yields no PackageInfo, the stored
                            // row is left as it was.
                            PackageInfo mPackageInfo = AppEnvironment.getContext().getPackageManager().getPackageArchiveInfo(downloadTask.getPath(), PackageManager.GET_ACTIVITIES);
                            if (mPackageInfo != null) {
                                downloadTask.setPackageName(mPackageInfo.packageName);
                                downloadTask.setStatus(2);
                                downloadTask.setPath(file.getAbsolutePath());
                                // showInstalled makes sure the "download_task_install" event is
                                // posted only the first time a task finishes; later finishes only
                                // save the row.
                                if (!downloadTask.getShowInstalled()) {
                                    downloadTask.setShowInstalled(true);
                                    LogUtils.e("insert", "true");
                                    downloadTaskManager.insertOrReplace(downloadTask);
                                    EventBus.getDefault().post(file.getAbsolutePath(), "download_task_install");
                                } else {
                                    LogUtils.e("insert", "false");
                                    downloadTaskManager.insertOrReplace(downloadTask);

                                }
                            }

                        }

                    }

                    @Override
                    public void fail(String url, int code, String msg) {
                        // Unlike the other callbacks, the view and database update here goes
                        // through RxUtils.runOnUiThread with zero delay. Status 5 is what later
                        // restores as "下载失败".
                        RxUtils.runOnUiThread(new Consumer() {
                            @Override
                            public void accept(Object o) throws Exception {
                                downloadStatus.setVisibility(View.INVISIBLE);
                                recharge.setText("下载失败");
                                downloadTask.setStatus(5);
                                downloadTaskManager.insertOrReplace(downloadTask);
                            }
                        }, 0);

                    }

                    @Override
                    public void canceled(String url) {
                        // Only the label changes here; the click handlers that cancel a download
                        // save status 7 themselves.
                        recharge.setText("继续");
                    }
                };
                // Reads the stored copy by id, because the item's task object can lag behind what
                // the listeners have saved. When no row exists, the button simply offers "下载".
                DownloadTask storedTask = downloadTaskManager.getQueryBuilder().where(DownloadTaskDao.Properties.Id.eq(downloadTask.getId())).unique();
                if (storedTask != null) {
                    int status = storedTask.getStatus();
                    LogUtils.e(TAG, "status==" + status + ",packageName==" + storedTask.getPackageName());
                    // A stored progress of zero leaves the bar at the value reset above.
                    if (storedTask.getProgress() > 0) {
                        progressBar.setProgress(storedTask.getProgress());
                    }
                    downloadSpeed.setText(ConvertUtils.byte2FitMemorySize(storedTask.getOffset()) + "/" + ConvertUtils.byte2FitMemorySize(storedTask.getTotal()));
                    // The stored status picks the label and which views are visible; a status not
                    // listed here leaves the label as it was before this switch.
                    switch (status) {
                        case 2:
                            downloadStatus.setVisibility(View.VISIBLE);
                            if (progressBar.getVisibility() == View.VISIBLE) {
                                progressBar.setVisibility(View.GONE);
                            }
                            if (downloadSpeed.getVisibility() == View.VISIBLE) {
                                downloadSpeed.setVisibility(View.GONE);
                            }
                            // For status 2 the label depends on whether the downloaded file is
                            // still on disk; if the file is gone, the row offers a new download.
                            File file = new File(storedTask.getPath());
                            if (file.exists()) {
                                recharge.setText("安装");
                            } else {
                                recharge.setText("下载");
                            }
                            break;
                        case 1:
                            downloadStatus.setVisibility(View.INVISIBLE);
                            recharge.setText("继续");
                            // Except for isGame "4" and "5", a stored in-progress status attaches
                            // this bind's listener to the download the manager still holds, or
                            // enqueues a new Request named apkName if the manager has none. This
                            // way the download goes on after the list is rebuilt.
                            if (!"4".equals(downloadTask.getIsGame()) && !"5".equals(downloadTask.getIsGame())) {
                                if (YPDownLoadManager.getInstance(AppEnvironment.getContext()).isExistTask(downloadTask.getUrl())) {
                                    YPDownLoadManager.getInstance(AppEnvironment.getContext()).resetListner(downloadTask.getUrl(), item.listener);
                                } else {
                                    Request request = new Request(downloadTask.getUrl());
                                    request.setApkName(apkName);
                                    request.setListener(item.listener);
                                    YPDownLoadManager.getInstance(AppEnvironment.getContext()).enqueue(request);
                                }
                            }
                            break;
                        case 0:
                        case 4:
                            recharge.setText("下载");
                            downloadStatus.setVisibility(View.INVISIBLE);
                            break;
                        case 5:
                            recharge.setText("下载失败");
                            break;
                        case 6:
                            recharge.setText("等待中");
                            downloadStatus.setVisibility(View.INVISIBLE);
                            // Same restart rule as status 1, but the row shows "等待中" instead of
                            // "继续".
                            if (!"4".equals(downloadTask.getIsGame()) && !"5".equals(downloadTask.getIsGame())) {
                                if (YPDownLoadManager.getInstance(AppEnvironment.getContext()).isExistTask(downloadTask.getUrl())) {
                                    YPDownLoadManager.getInstance(AppEnvironment.getContext()).resetListner(downloadTask.getUrl(), item.listener);
                                } else {
                                    Request request = new Request(downloadTask.getUrl());
                                    request.setApkName(apkName);
                                    request.setListener(item.listener);
                                    YPDownLoadManager.getInstance(AppEnvironment.getContext()).enqueue(request);
                                }
                            }
                            break;
                        case 3:
                            // For status 3 the open button is shown. Then userType and isGame
                            // decide the main button: "1" with isGame "2" shows "充值", isGame "4"
                            // or "5" shows "直接玩" with the open button hidden, and any other case
                            // hides the main button.
                            openApp.setVisibility(View.VISIBLE);
                            downloadStatus.setVisibility(View.VISIBLE);
                            if ("1".equals(userType)) {
                                if ("2".equals(downloadTask.getIsGame())) {
                                    recharge.setVisibility(View.VISIBLE);
                                    recharge.setText("充值");
                                } else if ("4".equals(downloadTask.getIsGame()) || "5".equals(downloadTask.getIsGame())) {
                                    recharge.setVisibility(View.VISIBLE);
                                    recharge.setText("直接玩");
                                    downloadStatus.setVisibility(View.INVISIBLE);
                                    openApp.setVisibility(View.GONE);
                                } else {
                                    recharge.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                if ("4".equals(downloadTask.getIsGame()) || "5".equals(downloadTask.getIsGame())) {
                                    recharge.setVisibility(View.VISIBLE);
                                    downloadStatus.setVisibility(View.INVISIBLE);
                                    recharge.setText("直接玩");
                                    openApp.setVisibility(View.GONE);
                                } else {
                                    recharge.setVisibility(View.INVISIBLE);
                                }
                            }

                            recharge.setTextColor(mContext.getResources().getColor(R.color.recharge_type));
                            recharge.setBackgroundResource(R.drawable.charge_tv_bg1);
                            if (progressBar.getVisibility() == View.VISIBLE) {
                                progressBar.setVisibility(View.GONE);
                            }
                            if (downloadSpeed.getVisibility() == View.VISIBLE) {
                                downloadSpeed.setVisibility(View.GONE);
                            }
                            break;
                        case 7:
                            // For status 7 the bar and the speed stay visible at the stored
                            // progress while the label offers "继续".
                            recharge.setText("继续");
                            downloadStatus.setVisibility(View.INVISIBLE);
                            recharge.setTextColor(mContext.getResources().getColor(R.color.recharge_type));
                            recharge.setBackgroundResource(R.drawable.charge_tv_bg1);
                            toComment.setVisibility(View.GONE);
                            if (progressBar.getVisibility() == View.GONE) {
                                progressBar.setVisibility(View.VISIBLE);
                            }
                            if (downloadSpeed.getVisibility() == View.GONE) {
                                downloadSpeed.setVisibility(View.VISIBLE);
                            }
                            downloadStatus.setVisibility(View.INVISIBLE);
                            break;
                    }
                } else {
                    recharge.setText("下载");
                }
                // Copied so that the click listeners can read it. It is null when the extra was
                // not DownloadInfo or failed to parse.
                final DownloadInfoResult.DownloadInfo finalDownloadInfo = downloadInfo;
                // Built at bind time with only the URL and this bind's listener; the resume branch
                // of the click handler enqueues it.
                final Request request = new Request(downloadTask.getUrl());
                request.setListener(item.listener);
                recharge.setOnClickListener(new PerfectClickListener() {

                    @Override
                    protected void onNoDoubleClick(View v) {
                        // "%" or "等待中" mean a running or queued download, so a click cancels it in
                        // the manager and saves status 7. If the manager holds no task for the
                        // URL, nothing changes.
                        if (recharge.getText().toString().contains("%") || recharge.getText().toString().contains("等待中")) {
                            Log.e("暂停", downloadTask.getUrl());
                            if (YPDownLoadManager.getInstance(AppEnvironment.getContext()).isExistTask(downloadTask.getUrl())) {
                                recharge.setText("继续");
                                YPDownLoadManager.getInstance(AppEnvironment.getContext()).cancel(downloadTask.getUrl());
                                downloadTask.setStatus(7);
                                downloadTaskManager.insertOrReplace(downloadTask);
                            }
                            //暂停

                        } else {
                            // Enqueues only when the manager has no task for this URL, then saves
                            // status 1. Since contains() is used, a "下载失败" label also matches "下载"
                            // and takes this branch.
                            if (recharge.getText().toString().contains("继续") || recharge.getText().toString().contains("下载")) {
                                Log.e("继续", downloadTask.getUrl());
                                if (!YPDownLoadManager.getInstance(AppEnvironment.getContext()).isExistTask(downloadTask.getUrl())) {
                                    YPDownLoadManager.getInstance(AppEnvironment.getContext()).enqueue(request);
                                    recharge.setText("等待中");
                                    downloadTask.setStatus(1);
                                    downloadTaskManager.insertOrReplace(downloadTask);
                                }


                            } else {
                                if (recharge.getText().toString().contains("安装")) {
                                    // Installing is handed off by posting the file path under
                                    // "download_task_install"; whatever subscribes to that tag
                                    // does the install.
                                    EventBus.getDefault().post(downloadTask.getPath(), "download_task_install");

                                } else if (recharge.getText().toString().contains("直接玩")) {
                                    // The intent gets the current activity when one exists, but it
                                    // is always started through mContext, and it carries the task
                                    // URL and game id.
                                    Intent intent = new Intent(appComponent.appManager().getCurrentActivity()==null?mContext:appComponent.appManager().getCurrentActivity(), H5GameActivity.class);
                                    intent.putExtra("url",downloadTask.getUrl());
                                    intent.putExtra("gameId",downloadTask.getGameId());
                                    mContext.startActivity(intent);
                                } else if (recharge.getText().toString().contains("充值")) {
                                    // A user who is not logged in is sent to LoginActivity and no
                                    // pay check is made.
                                    if (!GuardianApplication.isLoggedIn()) {
                                        Intent intent = new Intent(appComponent.appManager().getCurrentActivity(), LoginActivity.class);
                                        mContext.startActivity(intent);
                                    } else {
                                        // Only isGame "2" rows with parsed info can recharge. The
                                        // pay-type check sends the user id, "1", the game id and
                                        // the platform id, runs on the io scheduler, and delivers
                                        // its result on the main thread.
                                        if ("2".equals(downloadTask.getIsGame()) && finalDownloadInfo != null) {
                                            appComponent.repositoryManager().obtainRetrofitService(CommonService.class).checkGamePayType("" + AppEnvironment.getUserId(),
                                                    "1", "" + finalDownloadInfo.getPfgameid(), "" + finalDownloadInfo.getPlatformid())
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Consumer<BaseResult>() {
                                                        @Override
                                                        public void accept(@NonNull BaseResult baseResult) throws Exception {
                                                            // Result code 0 opens CheckGameActivity with the
                                                            // game and platform details and chargeFrom 9, adds
                                                            // report source "10" when the context is a
                                                            // BaseActivity, and sends the recharge entry event.
                                                            // Any other code shows the server's message in a
                                                            // toast.
                                                            if (baseResult.getCode() == 0) {
                                                                Intent intent = new Intent();
                                                                intent.setClass(mContext, CheckGameActivity.class);
                                                                intent.putExtra("gameIcon", downloadTask.getIcon());
                                                                intent.putExtra("gameId", "" + finalDownloadInfo.getPfgameid());
                                                                intent.putExtra("pid", "" + finalDownloadInfo.getPlatformid());
                                                                intent.putExtra("platformName", finalDownloadInfo.getPlatformname());
                                                                intent.putExtra("gameName", finalDownloadInfo.getPfgamename());
                                                                intent.putExtra("channel", finalDownloadInfo.getChannel());
                                                                intent.putExtra("chargeFrom", 9);
                                                                if (mContext instanceof BaseActivity) {
                                                                    ((BaseActivity) mContext).addReportFrom(intent, "10");
                                                                }
                                                                ReportManager.sendAppEvent(statisticsBean.setHasFrom("recharge", "enter", "10"));
                                                                mContext.startActivity(intent);
                                                            } else {
                                                                Toasty.info(appComponent.application().getApplicationContext(), baseResult.getMsg()).show();
                                                            }
                                                        }
                                                    }, new Consumer<Throwable>() {
                                                        @Override
                                                        public void accept(@NonNull Throwable throwable) throws Exception {
                                                            // Network errors are only printed; the user gets no
                                                            // feedback.
                                                            throwable.printStackTrace();
                                                        }
                                                    });
                                        }

                                    }
                                } else {
                                    if (recharge.getText().toString().contains("下载失败")) {
                                        if (YPDownLoadManager.getInstance(AppEnvironment.getContext()).isExistTask(downloadTask.getUrl())) {
                                            recharge.setText("继续");
                                            YPDownLoadManager.getInstance(AppEnvironment.getContext()).cancel(downloadTask.getUrl());
                                            downloadTask.setStatus(7);
                                            downloadTaskManager.insertOrReplace(downloadTask);
                                        }
                                    }
                                }

                            }
                        }

                    }
                });
                // The task's creation time, in millis, is shown with the yyyy-MM-dd format.
                helper.setText(R.id.tv_download_time, TimeUtils.millis2String(downloadTask.getCreateTime(), dateFormat));

                if(!TextUtils.isEmpty(downloadTask.getIcon())){
                    imageLoader.loadImage(appComponent.appManager().getCurrentActivity()==null?appComponent.application():appComponent.appManager().getCurrentActivity(), GlideImageConfig
                            .builder()
                            .url(downloadTask.getIcon())
                            .placeholder(R.mipmap.ic_launcher_round)
                            .errorPic(R.mipmap.ic_launcher_round)
                            .cacheStrategy(3)
                            .imageView((ImageView) helper.getView(R.id.download_game_icon_img))
                            .build());
                }

                openApp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the stored row again, so it uses the package name saved when the
                        // download finished. If the launch fails, a toast is shown and the button
                        // is hidden; if the row no longer exists, the row goes back to offering
                        // "下载".
                        DownloadTask storedTask = downloadTaskManager.getQueryBuilder().where(DownloadTaskDao.Properties.Id.eq(downloadTask.getId())).unique();
                        if (storedTask != null) {
                            String packetName = storedTask.getPackageName();
                            if (!TextUtils.isEmpty(packetName)) {
                                boolean launched = RecyclerViewUtils.launchApp(appComponent.appManager().getCurrentActivity(), packetName);
                                if (!launched) {
                                    Toast.makeText(mContext.getApplicationContext(), "该应用已被卸载", Toast.LENGTH_SHORT).show();
                                    openApp.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                Toast.makeText(mContext.getApplicationContext(), "包名为空", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            recharge.setText("下载");
                            downloadStatus.setVisibility(View.INVISIBLE);
                            toComment.setVisibility(View.GONE);
                        }
                    }
                });
                // Detail and comment clicks are only wired for isGame "2", the type whose extra
                // carries the platform ids these screens need; other rows have both listeners
                // cleared.
                if ("2".equals(downloadTask.getIsGame()) && finalDownloadInfo != null) {
                    dowload_lay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the detail page with the task's game id and icon and the
                            // parsed game name and platform id, and tags report source "10" when
                            // the context is a BaseActivity.
                            Intent intent = new Intent(appComponent.appManager().getCurrentActivity()==null?mContext:appComponent.appManager().getCurrentActivity(), GameInfoActivity.class);
                            intent.putExtra("gameId", downloadTask.getGameId());
                            intent.putExtra("gameIcon", downloadTask.getIcon());
                            intent.putExtra("gameName", finalDownloadInfo.getPfgamename());
                            intent.putExtra("platformid", finalDownloadInfo.getPlatformid());
                            if (mContext instanceof BaseActivity) {
                                ((BaseActivity) mContext).addReportFrom(intent, "10");
                            }
                            Log.e("platformid", finalDownloadInfo.getPlatformid());
                            mContext.startActivity(intent);
                        }
                    });
                    //进入评论页
                    toComment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("xxx", "comment");
                            // Opens the comment page with the parsed game name, game id and
                            // platform id, and status "2".
                            Intent intent = new Intent(appComponent.appManager().getCurrentActivity()==null?mContext:appComponent.appManager().getCurrentActivity(), CommentActivity.class);
                            intent.putExtra("gameName", finalDownloadInfo.getPfgamename());
                            intent.putExtra("gameId", "" + finalDownloadInfo.getPfgameid());
                            intent.putExtra("status", "2");
                            intent.putExtra("platformId", "" + finalDownloadInfo.getPlatformid());
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    // Cleared here so that a recycled row does not keep listeners bound to another
                    // row's task and info.
                    dowload_lay.setOnClickListener(null);
                    toComment.setOnClickListener(null);
                }

                break;

            case 1:
                // Type-1 rows take name, download time and channel from the sub-package; setText
                // returns the holder, so the calls can be chained.
                helper.setText(R.id.tv_download_game_name, item.subPackage.getPfgamename())
                        .setText(R.id.tv_download_time, TimeUtils.millis2String(item.subPackage.getDownload_time(), dateFormat))
                        .setText(R.id.tv_download_channel, item.subPackage.getPlatformname());
                // Same lookup as the type-0 platform icon: it loads only when the platform id has
                // a map entry with a non-empty icon.
                if(platformMap!=null&&
                        platformMap.get(""+item.subPackage.getPlatformid())!=null
                        &&!TextUtils.isEmpty(platformMap.get(""+item.subPackage.getPlatformid()).getIcon())){
                    imageLoader.loadImage(appComponent.appManager().getCurrentActivity()==null?appComponent.application():appComponent.appManager().getCurrentActivity(),
                            GlideImageConfig
                                    .builder()
                                    .url(platformMap.get(""+item.subPackage.getPlatformid()).getIcon())
                                    .placeholder(R.mipmap.ic_launcher_round)
                                    .errorPic(R.mipmap.ic_launcher_round)
                                    .cacheStrategy(3)
                                    .imageView((ImageView) helper.getView(R.id.riv_platform))
                                    .build());
                }
                // The game icon loads only when the sub-package has an icon URL; otherwise the
                // view is not touched.
                if(!TextUtils.isEmpty(item.subPackage.getIcon())){
                    imageLoader.loadImage(appComponent.appManager().getCurrentActivity()==null?appComponent.application():appComponent.appManager().getCurrentActivity(), GlideImageConfig
                            .builder()
                            .url(item.subPackage.getIcon())
                            .placeholder(R.mipmap.ic_launcher_round)
                            .errorPic(R.mipmap.ic_launcher_round)
                            .cacheStrategy(3)
                            .imageView((ImageView) helper.getView(R.id.download_game_icon_img))
                            .build());
                }
                break;
        }
    }
}
