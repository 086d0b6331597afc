/*
 * Binds each game-platform entry to a list row that shows its discount or points-per-yuan terms
 * and drives a download button through its whole life. Rows without a download URL ask the server
 * for a sub-package and record it in the SubPackage table. Rows with a URL download an APK through
 * YPDownLoadManager and keep a DownloadTask row whose status restores the button on every rebind.
 * Each bind creates a fresh DownloadTask and an IDownloadListener that both persist progress and
 * update the button, so the stored status, not the view, is what survives scrolling and restarts.
 * Other screens learn of gifts, records, installs and navigation through EventBus tags and an
 * in-app broadcast.
 */
package com.dalsalor.pay.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalsalor.common.db.dao.DownloadTaskDao;
import com.dalsalor.common.db.dao.SubPackageDao;
import com.dalsalor.common.db.entity.DownloadTask;
import com.dalsalor.common.db.entity.Platform;
import com.dalsalor.common.db.entity.SubPackage;
import com.dalsalor.common.db.manager.DownloadTaskManager;
import com.dalsalor.common.db.manager.SubPackageManager;
import com.dalsalor.common.download.IDownloadListener;
import com.dalsalor.common.download.Request;
import com.dalsalor.common.download.YPDownLoadManager;
import com.dalsalor.common.okhttp.RequestCenter;
import com.dalsalor.common.okhttp.listener.DisposeDataListener;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.Constant;
import com.dalsalor.common.utils.ConvertUtils;
import com.dalsalor.common.utils.FileUtils;
import com.dalsalor.common.utils.ImageLoader;
import com.dalsalor.common.utils.LogUtils;
import com.dalsalor.common.utils.PerfectClickListener;
import com.dalsalor.common.utils.SpUtils;
import com.dalsalor.common.widget.DownloadProgressButton;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.model.entity.BaseResult;
import com.dalsalor.pay.entity.DownloadRecordBean;
import com.dalsalor.pay.entity.GamePlatformResult;
import com.dalsalor.pay.widget.TagContainerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Holds one DataBean per row, picks the row layout from the bean's strong_push value, and keeps
 * download state in the two database managers and the download manager singleton rather than in
 * the adapter.
 */
public class GamePlatformAdapter extends BaseQuickAdapter<GamePlatformResult.DataBean, BaseViewHolder> {


    /**
     * Pattern "0" prints a whole number with no fraction digits, used for the points text; 5.0
     * prints as "5".
     */
    DecimalFormat myformat = new DecimalFormat("0");

    /**
     * Used as an Activity for runOnUiThread; when it is any other Context, the listener callbacks
     * skip the text updates they post that way.
     */
    private Context mContext;
    private String mPlatformid;
    private String mIcon;
    private String mGameId;
    /**
     * Read once from SharedPreferences in the constructor, so a later change is seen only by a new
     * adapter: "1" lets the returned-points label show, and "2" makes the points block invisible.
     */
    private String mRechargeStatus;
    /**
     * Query and write the SubPackage and DownloadTask tables that record each game's download
     * state between binds.
     */
    private SubPackageManager mSubPackageManager;
    private DownloadTaskManager mDownloadTaskManager;
    private HashMap<String, Platform> mPlatforms;

    /**
     * 下载监听
     */
    private HashMap<String, IDownloadListener> map = new HashMap<>();

    /**
     * The icon and game id given here are copied into every SubPackage and DownloadTask row this
     * adapter writes.
     */
    public GamePlatformAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<GamePlatformResult.DataBean> data, String gameId, String icon) {
        super(data);
        mIcon = icon;
        this.mContext = context;
        mGameId = gameId;
        mRechargeStatus = SpUtils.getString(context, "rechargeStatus");
        mSubPackageManager = new SubPackageManager();
        LogUtils.d(TAG, "GamePlatformAdapter============");
        mDownloadTaskManager = new DownloadTaskManager();

        setMultiTypeDelegate(new MultiTypeDelegate<GamePlatformResult.DataBean>() {
            @Override
            protected int getItemType(GamePlatformResult.DataBean entity) {
                // The strong_push value is used directly as the view type; only 1 and 2 have
                // layouts registered below.
                return entity.getStrong_push();
            }
        });

        getMultiTypeDelegate().registerItemType(1, R.layout.pay_pop_item_download).registerItemType(2, R.layout.pay_pop_item_download_recommend);


    }

    /**
     * Fills one row in a fixed order: type-specific tags, then discount, icon and name texts, then
     * the status gate. Only a status other than 2 or 3 reaches the download button setup, for
     * either the sub-package flow or the APK flow.
     */
    @Override
    protected void convert(final BaseViewHolder holder, final GamePlatformResult.DataBean item) {
        //1. 根据不同的类型设置不同的类型
        switch (holder.getItemViewType()) {
            // Type 1 rows need nothing extra; the shared views are filled below.
            case 1:
                break;
            case 2:
                // Type 2 rows show the explain list as tags on a single line. The tag view is
                // hidden when the list is null or empty, so a recycled row never keeps another
                // game's tags.
                TagContainerView tagContainerView = holder.getView(R.id.tag_item_recommend);
                if (item.getExplain() != null && item.getExplain().size() > 0) {
                    tagContainerView.setVisibility(View.VISIBLE);
                    tagContainerView.setTags(item.getExplain());
                    tagContainerView.setMaxLines(1);
                } else {
                    tagContainerView.setVisibility(View.GONE);
                }
                break;
        }

        ImageView iv_gameIcon = holder.getView(R.id.iv_game_icon);
        final DownloadProgressButton btnItemDownload = holder.getView(R.id.progress_bar_download_item);
        // The url of the row the button shows now; a download listener of an earlier row leaves
        // the button alone once it is rebound.
        btnItemDownload.setTag(item.getDownload_url());

        // Taps on the whole row go to the owner's item-child click listener rather than being
        // handled here.
        holder.addOnClickListener(R.id.layout_download_activity);

        // Discounts arrive as fractions and are shown in tenths: "0.8" becomes 8.0 before
        // FloatToString and gets 折 appended. A text that is not a number throws
        // NumberFormatException from Float.valueOf.
        if (!TextUtils.isEmpty(item.getFrist_discount())) {
            holder.setText(R.id.tv_game_frist_rebate, ConvertUtils.FloatToString(Float.valueOf(item.getFrist_discount()) * 10) + "折");

        }


        // Same tenths conversion for the later-recharge discount.
        if (!TextUtils.isEmpty(item.getRefill_discount())) {
            holder.setText(R.id.tv_game_rebate, ConvertUtils.FloatToString(Float.valueOf(item.getRefill_discount()) * 10) + "折");

        }

        // An empty icon URL sets the default image directly; otherwise the default image serves as
        // both the placeholder and the error image while loading.
        if (!TextUtils.isEmpty(item.getPlatformicon())) {
            ImageLoader.load(mContext, R.mipmap.icon_game_default, R.mipmap.icon_game_default, item.getPlatformicon(), iv_gameIcon);
        } else {
            iv_gameIcon.setImageResource(R.mipmap.icon_game_default);
        }
        holder.setText(R.id.tv_download_name, item.getPfgamename()).setText(R.id.tv_platform_name, item.getPlatformname());

        // show_discount 1 keeps the discount texts set above. Any other value overwrites the same
        // two text views with points-per-yuan wording, or hides a block with nothing to show.
        holder.setGone(R.id.ll_game_frist_rebate, true).setGone(R.id.ll_game_rebate, true);
        // The points label shows only when the entry returns a non-zero score and the stored
        // recharge status is "1". Status "2" makes the whole points block INVISIBLE, which keeps
        // its space in the layout.
        if (item.getShow_discount() == 1) {
            if (item.getReturnscore() != 0 && "1".equals(mRechargeStatus)) {
                holder.getView(R.id.tv_game_platform_integral).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_game_platform_integral, item.getReturnscore() + "积分");
            } else {
                holder.getView(R.id.tv_game_platform_integral).setVisibility(View.GONE);
            }
            if (!"2".equals(mRechargeStatus)) {
                holder.getView(R.id.ll_integration).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.ll_integration).setVisibility(View.INVISIBLE);
            }
        } else {
            // Rebates arrive as per-yuan fractions and are shown as whole points per yuan: "0.050"
            // times 100 is 5, printed as "每冲1元送5积分". Only an empty text or the exact text "0.000"
            // hides the block.
            if (!TextUtils.isEmpty(item.getFirstrebate()) && !"0.000".equals(item.getFirstrebate())) {
                //首冲
                holder.setText(R.id.tv_game_frist_rebate, "每冲1元送" + myformat.format(Float.valueOf(item.getFirstrebate()) * 100) + "积分");

            } else {
                holder.setGone(R.id.ll_game_frist_rebate, false);
            }

            // Same rule for the later-recharge rebate block.
            if (!TextUtils.isEmpty(item.getRebate()) && !"0.000".equals(item.getRebate())) {
                holder.setText(R.id.tv_game_rebate, "每冲1元送" + myformat.format(Float.valueOf(item.getRebate()) * 100) + "积分");

            } else {
                holder.setGone(R.id.ll_game_rebate, false);
            }
        }

        // Status 2 keeps the button enabled, routes its taps to the owner's child click listener,
        // and skips all download setup below.
        if (item.getStatus() == 2) {
            btnItemDownload.setEnabled(true);
            holder.addOnClickListener(R.id.progress_bar_download_item);
            return;
        } else if (item.getStatus() == 3) {
            btnItemDownload.setEnabled(false);
            btnItemDownload.setTextColor(mContext.getResources().getColor(com.dalsalor.common.R.color.gray_g));
            return;
        } else {
            holder.addOnClickListener(R.id.progress_bar_download_item);
            btnItemDownload.setEnabled(true);
            btnItemDownload.setState(0);
        }

        //1. 判断url是否存在
        String mUrl = item.getDownload_url();
        // An empty URL means the game is delivered through the sub-package request instead of a
        // direct APK.
        if (TextUtils.isEmpty(mUrl)) {//代表使用的时分包接口

            // User, channel, platform and game together identify one sub-package request. Exactly
            // one matching row shows 等待中, while zero or several rows show 下载.
            long count = mSubPackageManager.getQueryBuilder().where(SubPackageDao.Properties.Userid.eq(item.getUserid()), SubPackageDao.Properties.Channel.eq(item.getChannel()), SubPackageDao.Properties.Platformid.eq(item.getPlatformid()), SubPackageDao.Properties.Pfgameid.eq(item.getPfgameid())).count();

            if (count == 1) {
                btnItemDownload.setCurrentText("等待中");
            } else {
                btnItemDownload.setCurrentText("下载");
            }

            btnItemDownload.setBackgroundResource(R.drawable.bg_charge_open_app);
            // The sub-package flow never shows progress on this button; it only starts the request
            // and sends the user to the download screen.
            btnItemDownload.setOnClickListener(new PerfectClickListener() {

                @Override
                public void onNoDoubleClick(final View v) {
                    // For platform id "14", a TTGameSDK folder on external storage is deleted
                    // before the request when storage is mounted. The APK flow below runs the same
                    // step.
                    if (item.getPlatformid().equals("14")){
                        LogUtils.e("TT","TT删除渠道文件夹");
                        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                            File sdExist = new File(Environment.getExternalStorageDirectory(), "TTGameSDK");
                            if(sdExist.exists()){
                                LogUtils.e("TT","存在 "+sdExist.getAbsolutePath());
                                FileUtils.deleteDir(sdExist);
                                LogUtils.e("TT","开始删除TT文件夹");
                            }else{
                                LogUtils.e("TT","文件不存在 ");;
                            }
                        }
                    }
                    // The gift event goes out on every tap, before the server answers.
                    EventBus.getDefault().post(new DownloadRecordBean("" + item.getPfgameid(), item.getPlatformid(), item.getPfgamename(),item.getChannel()), "get_game_gift");
                    // Disabled while the request runs so a second tap cannot start another one;
                    // every callback below enables it again.
                    btnItemDownload.setEnabled(false);
                    RequestCenter.getSubPackage(item.getPfgameid() + "", item.getPlatformid() + "", item.getPfgamename(), new DisposeDataListener<BaseResult>() {
                        @Override
                        public void onSuccess(BaseResult result) {
                            // On code 0, a new SubPackage row is inserted only when none exists
                            // for the four keys, so repeated success answers never add a
                            // duplicate. When a row already exists, the user is told the game is
                            // already downloading.
                            if (result.getCode() == 0) {

                                List<SubPackage> pfgame = mSubPackageManager.getQueryBuilder().where(SubPackageDao.Properties.Userid.eq(item.getUserid()), SubPackageDao.Properties.Channel.eq(item.getChannel()), SubPackageDao.Properties.Platformid.eq(item.getPlatformid()), SubPackageDao.Properties.Pfgameid.eq(item.getPfgameid())).list();
                                if (pfgame.size() == 0) {
                                    SubPackage sp = new SubPackage();
                                    sp.setChannel(item.getChannel());
                                    sp.setDownload_url(item.getDownload_url());
                                    sp.setPfgameid(item.getPfgameid() + "");
                                    sp.setPlatformid(item.getPlatformid() + "");
                                    sp.setPfgamename(item.getPfgamename());
                                    sp.setPlatformname(item.getPlatformname());
                                    sp.setExtra(item.toString());
                                    sp.setUserid(item.getUserid());
                                    sp.setDownload_time(System.currentTimeMillis());
                                    sp.setIcon(mIcon);
                                    sp.setGameId(mGameId);
                                    sp.setGameType("2");
                                    mSubPackageManager.insert(sp);
                                    btnItemDownload.setText("下载中");
                                } else {
                                    Toast.makeText(mContext.getApplicationContext(), "正在下载，请前往我的下载查看", Toast.LENGTH_SHORT).show();
                                }

                                // The record and navigation events are posted whether or not a new
                                // row was inserted.
                                EventBus.getDefault().post(new DownloadRecordBean("" + item.getPfgameid(), item.getPlatformid(), item.getPfgamename(), item.getChannel()), "post_download_record");
                                EventBus.getDefault().post("", "to_download_activity");
                                btnItemDownload.setEnabled(true);
                            } else {
                                // On a non-zero code, an existing row is treated as an ongoing
                                // download and the user is sent to the download screen. Without a
                                // row, the server's message is shown.
                                List<SubPackage> pfgame = mSubPackageManager.getQueryBuilder().where(SubPackageDao.Properties.Userid.eq(item.getUserid()), SubPackageDao.Properties.Channel.eq(item.getChannel()), SubPackageDao.Properties.Platformid.eq(item.getPlatformid()), SubPackageDao.Properties.Pfgameid.eq(item.getPfgameid())).list();
                                if (pfgame.size() > 0) {
                                    Toast.makeText(mContext.getApplicationContext(), "正在下载，请前往我的下载查看", Toast.LENGTH_SHORT).show();
                                    EventBus.getDefault().post("", "to_download_activity");
                                } else {
                                    Toast.makeText(mContext.getApplicationContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                                }

                                btnItemDownload.setEnabled(true);
                            }
                        }

                        @Override
                        public void onFailure(Object reasonObj) {
                            // A network failure writes nothing to the database and only re-enables
                            // the button.
                            Toasty.error(mContext.getApplicationContext(), "网络异常").show();
                            btnItemDownload.setEnabled(true);
                        }
                    }, BaseResult.class);
                }
            });
        } else {//使用的是安装包下载

            // The APK file name is the MD5 of the URL, so the same URL maps to the same path on
            // every bind.
            final String path = Constant.DOWNLOAD_PATH + File.separator + Request.stringToMD5(mUrl) + ".apk";
            // This id, derived from the URL and path, links the bind to the stored DownloadTask
            // row queried below and again in the launch branch.
            final long id = AppParamsUtils.getDownlodId(mUrl, path);

            // Built fresh on each bind and shared by the listener and the click handler below.
            // Each write below stores this object's fields under the same id.
            final DownloadTask downloadTask = new DownloadTask();
            downloadTask.setId(id);
            downloadTask.setUrl(mUrl);
            downloadTask.setPath(path);
            downloadTask.setIcon(mIcon);
            downloadTask.setExtra(item.toString());
            downloadTask.setGameId(mGameId);
            downloadTask.setIsGame("2");
            downloadTask.setPfGameId(item.getPfgameid() + "");
            downloadTask.setCreateTime(System.currentTimeMillis());

            LogUtils.d(TAG, "item.toString()==" + item.toString());

            // One listener per bind. It both updates the button and persists the task, so progress
            // keeps being saved even after the button has been rebound to another row.
            final IDownloadListener listener = new IDownloadListener() {

                /** False once the button has been rebound to another row. */
                private boolean showsThisRow() {
                    return mUrl.equals(btnItemDownload.getTag());
                }

                @Override
                public void startDown(String url, long offset, long total) {

                    // Text changes are posted to the UI thread only when the context is an
                    // Activity.
                    if (mContext != null && mContext instanceof Activity) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (showsThisRow()) {
                                    btnItemDownload.setCurrentText("等待中");
                                }
                            }
                        });
                    }


                    if (showsThisRow()) {
                        btnItemDownload.setState(1);
                    }

                    // Status 1 is saved with the first offset and total, so a later bind restores
                    // the running state.
                    downloadTask.setStatus(1);
                    downloadTask.setOffset(offset);
                    downloadTask.setTotal(total);
                    mDownloadTaskManager.insertOrReplace(downloadTask);
                }

                @Override
                public void downding(final String url, long offset, long total) {
                    // Updates with a zero total are ignored, which also keeps the percentage from
                    // dividing by zero.
                    if (total != 0) {
                        LogUtils.d(TAG, "downding========");
                        // Percent done as a whole number, multiplied before dividing in long
                        // arithmetic: 512000 of 2048000 bytes gives 51200000 / 2048000 = 25.
                        final int progress = (int) ((offset * 100) / total);

                        if (mContext != null && mContext instanceof Activity) {
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (showsThisRow()) {
                                        btnItemDownload.setCurrentText("暂停");
                                        btnItemDownload.setProgress(progress);
                                    }
                                }
                            });
                        }

                        if (showsThisRow()) {
                            btnItemDownload.setState(1);
                        }

                        // Progress, offset and total are saved on every update, so a paused task
                        // can redraw its bar from offset and total in case 7 below.
                        downloadTask.setProgress(progress);
                        downloadTask.setStatus(1);
                        downloadTask.setOffset(offset);
                        downloadTask.setTotal(total);
                        mDownloadTaskManager.insertOrReplace(downloadTask);
                    }

                }

                @Override
                public void filish(String url, final File file) {
                    LogUtils.e("downloadManager", "filish");
                    if (mContext != null && mContext instanceof Activity) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (showsThisRow()) {
                                    btnItemDownload.setState(2);
                                    btnItemDownload.setCurrentText("安装");
                                    btnItemDownload.setBackgroundResource(R.drawable.charge_tv_bg1);
                                }
                            }
                        });
                    }

                    // The stored row is found by the finished file's absolute path rather than by
                    // id. When no row matches, nothing more happens.
                    DownloadTask task = mDownloadTaskManager.getQueryBuilder().where(DownloadTaskDao.Properties.Path.eq(file.getAbsolutePath())).unique();
                    if (task != null) {
                        // The push-message event is posted for any matching row, even when the APK
                        // cannot be read.
                        EventBus.getDefault().post(task, "game_download_push_message");
                        // Reads the package name from the downloaded APK; a null result leaves the
                        // stored row as it was.
                        PackageInfo packageArchiveInfo = mContext.getPackageManager().getPackageArchiveInfo(task.getPath(), PackageManager.GET_ACTIVITIES);
                        if (packageArchiveInfo != null) {
                            task.setPackageName(packageArchiveInfo.packageName);
                            task.setStatus(2);
                            task.setPath(file.getAbsolutePath());
                            // showInstalled lets the install prompt fire only on the first finish
                            // of this row; later finishes just save the row.
                            if (!task.getShowInstalled()) {
                                task.setShowInstalled(true);
                                LogUtils.e("insert", "true");
                                mDownloadTaskManager.insertOrReplace(task);
                                EventBus.getDefault().post(file.getAbsolutePath(), "download_task_install");
                            } else {
                                LogUtils.e("insert", "false");
                                mDownloadTaskManager.insertOrReplace(task);
                            }
                        }
                    }
                }

                @Override
                public void fail(String url, int errorCode, String message) {
                    if (mContext != null && mContext instanceof Activity) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (showsThisRow()) {
                                    btnItemDownload.setState(5);
                                    btnItemDownload.setCurrentText("下载失败");
                                }
                            }
                        });
                    }

                    // Status 5 is saved so the next bind shows 下载失败.
                    downloadTask.setStatus(5);
                    mDownloadTaskManager.insertOrReplace(downloadTask);


                }

                // Nothing is done here; a pause from the button already saves status 7 and sets
                // the label itself.
                @Override
                public void canceled(String url) {
                }
            };

            // Restores the button from the stored row for this id, using the same status numbers
            // that the listener and the click handler save.
            try {
                // unique() expects at most one row for this id. Any exception in this block shows
                // a toast asking the user to delete and retry, and the button keeps the state 0
                // set above.
                DownloadTask uniqueTask = mDownloadTaskManager.getQueryBuilder().where(DownloadTaskDao.Properties.Id.eq(id)).unique();
                if (uniqueTask != null) {

                    int status = uniqueTask.getStatus();
                    long orffset = uniqueTask.getOffset();
                    long total = uniqueTask.getTotal();
                    LogUtils.e(TAG, "status==" + status + ",orffset==" + orffset + ",total==" + total + ",packageName==" + uniqueTask.getPackageName());
                    switch (status) {
                        case 0:
                            btnItemDownload.setState(0);
                            btnItemDownload.setCurrentText("下载");
                            btnItemDownload.setBackgroundResource(R.drawable.bg_charge_open_app);
                            break;
                        // Status 1 means a download was running. The listener is reattached when
                        // the manager still holds a task for the URL; otherwise a new request is
                        // enqueued, for example after the app was restarted.
                        case 1:
                            if (mContext != null && mContext instanceof Activity) {
                                ((Activity) mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        btnItemDownload.setState(1);
                                        btnItemDownload.setCurrentText("暂停");
                                    }
                                });
                            }

                            if (YPDownLoadManager.getInstance(mContext).isExistTask(downloadTask.getUrl())) {
                                LogUtils.e("xxxm", "exist");
                                YPDownLoadManager.getInstance(mContext).resetListner(downloadTask.getUrl(), listener);
                            } else {
                                LogUtils.e("xxxm", "not exist");
                                Request request = new Request(downloadTask.getUrl());
                                request.setApkName(item.getGamename());
                                request.setListener(listener);
                                YPDownLoadManager.getInstance(mContext).enqueue(request);
                            }
                            break;
                        // A finished download shows 安装 only while its file still exists; a deleted
                        // file falls back to 下载.
                        case 2:
                            File file = new File(uniqueTask.getPath());
                            if (file.exists()) {
                                btnItemDownload.setState(2);
                                btnItemDownload.setCurrentText("安装");
                                btnItemDownload.setBackgroundResource(R.drawable.charge_tv_bg1);
                            } else {
                                btnItemDownload.setState(0);
                                btnItemDownload.setCurrentText("下载");
                            }
                            break;
                        case 3:
                            btnItemDownload.setState(3);
                            btnItemDownload.setCurrentText("启动");
                            btnItemDownload.setBackgroundResource(R.drawable.bg_charge_open_app);
                            break;
                        // Status 4 is shown the same as no download.
                        case 4:
                            btnItemDownload.setState(0);
                            btnItemDownload.setCurrentText("下载");
                            btnItemDownload.setBackgroundResource(R.drawable.bg_charge_open_app);
                            break;
                        case 5:
                            btnItemDownload.setState(5);
                            btnItemDownload.setCurrentText("下载失败");
                            break;
                        // Waiting tasks get the same reattach-or-enqueue step as running ones.
                        case 6:
                            btnItemDownload.setState(6);
                            btnItemDownload.setCurrentText("等待中");
                            Request request;
                            if (YPDownLoadManager.getInstance(mContext).isExistTask(downloadTask.getUrl())) {
                                YPDownLoadManager.getInstance(mContext).resetListner(downloadTask.getUrl(), listener);
                            } else {
                                request = new Request(downloadTask.getUrl());
                                request.setApkName(item.getGamename());
                                request.setListener(listener);
                                YPDownLoadManager.getInstance(mContext).enqueue(request);
                            }
                            break;
                        // Paused: the bar comes from the stored offset and total, so 300 of 1200
                        // bytes shows 25. The listener is reattached, but no request is enqueued
                        // here.
                        case 7:
                            btnItemDownload.setState(7);
                            if (total != 0) {
                                btnItemDownload.setProgress((orffset * 100) / total);
                            }
                            btnItemDownload.setCurrentText("继续");
                            YPDownLoadManager.getInstance(mContext).resetListner(downloadTask.getUrl(), listener);
                            break;
                    }

                } else {
                    // No stored row: plain 下载 state.
                    btnItemDownload.setState(0);
                    btnItemDownload.setCurrentText("下载");
                    btnItemDownload.setBackgroundResource(R.drawable.bg_charge_open_app);
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "e==" + e.getMessage());
                Toast.makeText(mContext.getApplicationContext(), "获取下载数据异常，请删除重试！", Toast.LENGTH_SHORT).show();
            }


            // Acts on the button's current state, as set by the restore switch, the listener or
            // earlier taps, rather than on the stored row.
            btnItemDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    /**
                     *  下载 0
                     *  下载中 1
                     *  安装 2
                     *  启动 3
                     *  下载失败	5
                     */
                    if (btnItemDownload.getState() == 1) {//正在下载状态
                        // Pause: the manager task is cancelled and status 7 is saved. A broadcast
                        // limited to this app's package then reports type 7 with the saved offset
                        // and total; the "Game_Id" key carries the platform id.
                        YPDownLoadManager.getInstance(mContext).cancel(downloadTask.getUrl());
                        btnItemDownload.setState(7);
                        btnItemDownload.setCurrentText("继续");
                        downloadTask.setStatus(7);
                        mDownloadTaskManager.insertOrReplace(downloadTask);
                        Intent intent = new Intent("com.dalsalor.guardian.download.Boast.Action");

                        intent.setPackage(mContext.getPackageName());
                        Bundle bundle = new Bundle();
                        bundle.putInt("Str_DownLoad_Types", 7);
                        bundle.putString("Game_Id", item.getPlatformid());
                        bundle.putString("url", mUrl);
                        bundle.putLong("offset", downloadTask.getOffset());
                        bundle.putLong("total", downloadTask.getTotal());
                        intent.putExtras(bundle);
                        mContext.sendBroadcast(intent);

                    } else if (btnItemDownload.getState() == 0 || btnItemDownload.getState() == 7 || btnItemDownload.getState() == 5) {//未下载、暂停或下载失败状态
                        if (item.getPlatformid().equals("14")){
                            LogUtils.e("TT","TT删除渠道文件夹");
                            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                                File sdExist = new File(Environment.getExternalStorageDirectory(), "TTGameSDK");
                                if(sdExist.exists()){
                                    LogUtils.e("TT","存在 "+sdExist.getAbsolutePath());
                                    FileUtils.deleteDir(sdExist);
                                    LogUtils.e("TT","开始删除TT文件夹");
                                }else{
                                    LogUtils.e("TT","文件不存在 ");;
                                }
                            }
                        }
                        Intent intent = new Intent("com.dalsalor.guardian.download.Boast.Action");
                        intent.setPackage(mContext.getPackageName());
                        Bundle bundle = new Bundle();
                        // A first download (state 0) also posts the gift event and broadcasts type
                        // 6; a resume or retry broadcasts type 1.
                        if (btnItemDownload.getState() == 0) {
                            EventBus.getDefault().post(new DownloadRecordBean("" + item.getPfgameid(), item.getPlatformid(), item.getPfgamename(),item.getChannel()), "get_game_gift");
                            bundle.putInt("Str_DownLoad_Types", 6);
                        } else {
                            bundle.putInt("Str_DownLoad_Types", 1);
                        }

                        bundle.putString("Game_Id", item.getPlatformid());
                        bundle.putString("url", mUrl);
                        bundle.putLong("offset", downloadTask.getOffset());
                        bundle.putLong("total", downloadTask.getTotal());
                        intent.putExtras(bundle);
                        mContext.sendBroadcast(intent);
                        // The button moves to waiting (6) before the manager reports a start;
                        // startDown then moves it to 1.
                        btnItemDownload.setCurrentText("等待中");
                        btnItemDownload.setState(6);

                        EventBus.getDefault().post(new DownloadRecordBean("" + item.getPfgameid(), item.getPlatformid(), item.getPfgamename(), item.getChannel()), "post_download_record");
                        // createTime is reset on each start, and status 6 is saved so a rebind
                        // restores the waiting state.
                        downloadTask.setCreateTime(System.currentTimeMillis());
                        downloadTask.setStatus(6);
                        mDownloadTaskManager.insertOrReplace(downloadTask);
                        Request request;
                        // Reuses the manager's existing task for this URL when there is one, so a
                        // resume does not add a second request.
                        if (YPDownLoadManager.getInstance(mContext).isExistTask(downloadTask.getUrl())) {
                            YPDownLoadManager.getInstance(mContext).resetListner(downloadTask.getUrl(), listener);
                        } else {
                            request = new Request(downloadTask.getUrl());
                            request.setApkName(item.getGamename());
                            request.setListener(listener);
                            YPDownLoadManager.getInstance(mContext).enqueue(request);
                        }
                        // Removes a SubPackage row for the same platform and game, matched on
                        // those two fields only. An exception, for example from more than one
                        // match, is printed and the flow continues.
                        try {
                            SubPackage platform = mSubPackageManager.getQueryBuilder().where(SubPackageDao.Properties.Platformid.eq(item.getPlatformid()), SubPackageDao.Properties.Pfgameid.eq(item.getPfgameid())).unique();
                            if (platform != null) {
                                mSubPackageManager.delete(platform);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        EventBus.getDefault().post("", "to_download_activity");

                    } else if (btnItemDownload.getState() == 2) {//安装
                        // The install itself is handled by whoever listens on
                        // download_task_install, using the path built from the URL on this bind.
                        EventBus.getDefault().post(path, "download_task_install");
                    } else {
                        // This last branch covers states 3 and 6, but acts only when the label
                        // holds "启动". The launch uses the package name saved in filish.
                        if (btnItemDownload.getText().toString().contains("启动")) {
                            // Reads the stored row rather than downloadTask, because this bind's
                            // task object never has a package name set.
                            DownloadTask task = mDownloadTaskManager.getQueryBuilder().where(DownloadTaskDao.Properties.Id.eq(id)).unique();
                            if (task != null) {
                                String packageName = task.getPackageName();
                                if (!TextUtils.isEmpty(packageName)) {
                                    boolean isOpen = AppParamsUtils.doStartApplicationWithPackageName(mContext.getApplicationContext(), packageName);
                                    // A failed launch is taken to mean the app was removed. The
                                    // button goes back to "下载", so the next tap downloads it again.
                                    if (!isOpen) {
                                        Toast.makeText(mContext.getApplicationContext(), "该应用已被卸载", Toast.LENGTH_SHORT).show();
                                        btnItemDownload.setText("下载");
                                        btnItemDownload.setState(0);
                                    }
                                } else {
                                    // An empty package name only changes the label; the button
                                    // state stays as it was.
                                    Toast.makeText(mContext.getApplicationContext(), "包名为空", Toast.LENGTH_SHORT).show();
                                    btnItemDownload.setText("下载");
                                }
                            }

                        }
                    }
                }
            });
        }
    }
}
