/*
 * Shows each download channel and drives its download. convert reads the channel's saved
 * DownloadTask by URL to choose the button label. For a download the manager already holds, it
 * attaches a new listener, and it wires the button to pause, install or start. Starting saves the
 * task as status 6 and enqueues a Request whose listener relabels the button and broadcasts each
 * step. The broadcasts use 1 for progress, 2 for finished, 5 for failed, 6 for waiting and 7 for
 * canceled, and the label reads the same codes back from the saved task. State that outlives a row
 * lives in the task table and in the YPDownLoadManager singleton.
 */
package com.dalsalor.guardian.mvp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalsalor.common.db.dao.DownloadTaskDao;
import com.dalsalor.common.db.entity.DownloadTask;
import com.dalsalor.common.db.entity.Platform;
import com.dalsalor.common.db.manager.DownloadTaskManager;
import com.dalsalor.common.download.IDownloadListener;
import com.dalsalor.common.download.Request;
import com.dalsalor.common.download.YPDownLoadManager;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.Constant;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.app.DownloadBroadcastReceiver;
import com.dalsalor.guardian.mvp.model.GameGiftEvent;
import com.dalsalor.guardian.mvp.model.entity.DownloadInfoResult;

import org.simple.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * A game's download channels: platform, rebate (tap for the activity page), the game account
 * button where the channel has one, and the download button. A channel of status 2 can't be
 * downloaded here (the screen answers its button). Otherwise the button downloads the channel's
 * package through the download manager into its DownloadTask (isGame "2", the channel as extra):
 * 下载 / 等待中 / x% (tap pauses) / 继续 / 安装 / 重新下载; each step is broadcast for the screen.
 * The first start tells of the game's gift.
 */
public class PopupDownloadAdapter extends BaseQuickAdapter<DownloadInfoResult.DownloadInfo, BaseViewHolder> {
    private final Context context;
    private final String gameId;
    private final String gameIcon;
    private final HashMap<String, Platform> platforms;
    /**
     * One DAO wrapper serves both the lookups by URL and the saves.
     */
    private final DownloadTaskManager tasks = new DownloadTaskManager();

    public PopupDownloadAdapter(Context context, int layoutResId, List<DownloadInfoResult.DownloadInfo> data, String gameId,
                                HashMap<String, Platform> platforms, String gameIcon, String platformId, String rechargeStatus) {
        super(layoutResId, data);
        this.context = context;
        this.gameId = gameId;
        this.gameIcon = gameIcon;
        this.platforms = platforms;
    }

    @Override
    protected void convert(BaseViewHolder helper, final DownloadInfoResult.DownloadInfo item) {
        Platform platform = platforms.get(item.getPlatformid());
        helper.setText(R.id.tv_download_name, item.getPfgamename())
                .setText(R.id.tv_platform_name, platform != null ? platform.getName() : item.getPlatformname())
                .setText(R.id.tv_rebate, TextUtils.isEmpty(item.getRebate()) ? "" : context.getString(R.string.game_rebate,
                        Math.round(Float.valueOf(item.getRebate()) * 100)))
                .setGone(R.id.btn_item_account, !TextUtils.isEmpty(item.getGaid()) && !"0".equals(item.getGaid()))
                .addOnClickListener(R.id.layout_download_activity)
                .addOnClickListener(R.id.btn_item_account);
        final TextView button = helper.getView(R.id.btn_item_download);
        // For status 2, the button goes to the child-click listener instead, and the return skips
        // the download wiring.
        if (item.getStatus() == 2) {
            button.setText("下载");
            helper.addOnClickListener(R.id.btn_item_download);
            return;
        }
        final String url = item.getDownload_url();
        final IDownloadListener listener = listener(button, item);
        DownloadTask task = task(url);
        // With no saved task, the status is 0, which falls through to 下载. A non-zero status
        // therefore always has a task, so task.getPath() and getProgress() are safe to reach.
        int status = task == null ? 0 : task.getStatus();
        // A finished task whose file is gone shows 下载. Status 1 or 6 shows the saved progress, for
        // example "40%", only while the manager still holds the URL; otherwise it shows 下载.
        button.setText(status == 2 && new File(task.getPath()).exists() ? "安装" : status == 5 ? "重新下载" : status == 7 ? "继续"
                : (status == 1 || status == 6) && manager().isExistTask(url) ? task.getProgress() + "%" : "下载");
        if (manager().isExistTask(url)) {
            // The download gets a listener tied to this row's current button, so progress goes to
            // the button on screen and not to one bound earlier.
            manager().resetListner(url, listener);
        }
        button.setOnClickListener(v -> {
            // A tap while the manager holds the URL, whether waiting or running, cancels it. The
            // listener's canceled callback then shows 继续.
            if (manager().isExistTask(url)) {
                manager().cancel(url);
                return;
            }
            // The task is read again at tap time, because the label may be out of date.
            DownloadTask saved = task(url);
            if (saved != null && saved.getStatus() == 2 && new File(saved.getPath()).exists()) {
                install(saved.getPath());
                return;
            }
            // The gift event fires only when no task for this URL has been saved before.
            if (saved == null) {
                saved = newTask(item);
                EventBus.getDefault().post(new GameGiftEvent(), "get_game_gift");
            }
            // A new or a resumed task is saved as waiting with a fresh time before it is enqueued;
            // insertOrReplace replaces any row with the same id.
            saved.setStatus(6);
            saved.setCreateTime(System.currentTimeMillis());
            tasks.insertOrReplace(saved);
            button.setText("等待中");
            // The waiting broadcast carries the saved offset and total, so an earlier partial
            // download keeps its numbers.
            broadcast(item, saved.getOffset(), saved.getTotal(), 6);
            Request request = new Request(url);
            request.setApkName(item.getPfgamename());
            request.setListener(listener);
            // The request carries this row's listener, and the manager reports every step through
            // it.
            manager().enqueue(request);
        });
    }

    private YPDownLoadManager manager() {
        return YPDownLoadManager.getInstance(context);
    }

    private DownloadTask task(String url) {
        // A URL with no saved row gives null, which callers read as "never started".
        return tasks.getQueryBuilder().where(DownloadTaskDao.Properties.Url.eq(url)).limit(1).unique();
    }

    private DownloadTask newTask(DownloadInfoResult.DownloadInfo item) {
        // The file name is the MD5 of the URL, so the same URL always maps to the same file.
        String path = Constant.DOWNLOAD_PATH + File.separator + Request.stringToMD5(item.getDownload_url()) + ".apk";
        // The user id is written into the channel before the channel is turned into the task's
        // extra string.
        item.setUserid(AppParamsUtils.getAppUserid());
        DownloadTask task = new DownloadTask();
        task.setId(AppParamsUtils.getDownlodId(item.getDownload_url(), path));
        task.setUrl(item.getDownload_url());
        task.setPath(path);
        task.setIcon(gameIcon);
        task.setIsGame("2");
        task.setExtra(item.toString());
        task.setGameId(gameId);
        task.setPfGameId(item.getPfgameid() + "");
        return task;
    }

    /** Tells the screen of a step: the channel, the url, the bytes and the status. */
    private void broadcast(DownloadInfoResult.DownloadInfo item, long offset, long total, int status) {
        // setPackage keeps the broadcast inside this app.
        context.sendBroadcast(new Intent(DownloadBroadcastReceiver.ACTION).setPackage(context.getPackageName())
                .putExtra("Game_Id", item.getPlatformid()).putExtra("url", item.getDownload_url())
                .putExtra("offset", offset).putExtra("total", total).putExtra("Str_DownLoad_Types", status));
    }

    private void install(String path) {
        // The FileProvider authority must match the provider declared for this package. The read
        // grant lets the installer open the file, and NEW_TASK lets a context that is not an
        // activity start it.
        context.startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", new File(path)),
                        "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private IDownloadListener listener(final TextView button, final DownloadInfoResult.DownloadInfo item) {
        return new IDownloadListener() {
            @Override
            public void startDown(String url, long offset, long total) {
                downding(url, offset, total);
            }

            @Override
            public void downding(String url, long offset, long total) {
                // A total of 0 shows 0% instead of dividing by zero. Multiplying before dividing
                // keeps precision: 3,000,000 of 12,000,000 bytes gives 300,000,000 / 12,000,000 =
                // 25%.
                button.setText((total > 0 ? offset * 100 / total : 0) + "%");
                broadcast(item, offset, total, 1);
            }

            @Override
            public void filish(String url, File file) {
                button.setText("安装");
                // Both byte counts are the file's length, so a finished step always reads as
                // complete.
                broadcast(item, file.length(), file.length(), 2);
            }

            @Override
            public void fail(String url, int code, String msg) {
                button.setText("重新下载");
                // Failure reports no byte counts and carries only status 5.
                broadcast(item, 0, 0, 5);
            }

            @Override
            public void canceled(String url) {
                button.setText("继续");
                // Cancellation reports zeros too; the saved task keeps whatever offset it has for
                // a later resume.
                broadcast(item, 0, 0, 7);
            }
        };
    }
}
