package com.dalsalor.guardian.app.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.dalsalor.common.db.entity.DownloadTask;
import com.dalsalor.common.db.manager.DownloadTaskManager;
import com.dalsalor.common.okhttp.RequestCenter;
import com.dalsalor.common.okhttp.listener.DisposeDataListener;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.guardian.mvp.model.entity.BaseResult;
import com.dalsalor.guardian.mvp.model.entity.DownloadInfoResult;

import org.simple.eventbus.EventBus;

import java.util.List;

/**
 * Starts a web game (a game of device 4, played at an address instead of installed): it is kept in
 * the download list (isGame "4", played again from there) and opened at its address
 * ("get_h5_game_url"). Without an address the server is asked for the player's one; a refusal is
 * told with "network_close_dialog".
 */
public class GameDownloadUtils {

    public static void startDownload(final Activity activity, String url, final String gameIcon, final List<DownloadInfoResult.DownloadInfo> infos) {
        final DownloadInfoResult.DownloadInfo info = infos.get(0);
        if (TextUtils.isEmpty(url)) {
            RequestCenter.getH5LoginAccount(info.getPfgameid() + "", info.getPlatformid(), new DisposeDataListener<BaseResult>() {
                @Override
                public void onSuccess(BaseResult result) {
                    if (result.getCode() == 0 && !TextUtils.isEmpty(result.getData())) {
                        startDownload(activity, result.getData(), gameIcon, infos);
                    } else {
                        EventBus.getDefault().post(String.valueOf(result.getMsg()), "network_close_dialog");
                    }
                }

                @Override
                public void onFailure(Object reason) {
                    EventBus.getDefault().post("网络异常", "network_close_dialog");
                }
            }, BaseResult.class);
            return;
        }
        info.setUserid(AppParamsUtils.getAppUserid());
        DownloadTask task = new DownloadTask();
        task.setId(AppParamsUtils.getDownlodId(url, info.getPfgameid() + ""));
        task.setUrl(url);
        task.setIcon(gameIcon);
        task.setIsGame("4");
        task.setGameId(info.getPfgameid() + "");
        task.setExtra(info.toString());
        task.setStatus(3);
        task.setCreateTime(System.currentTimeMillis());
        new DownloadTaskManager().insertOrReplace(task);
        EventBus.getDefault().post(task, "get_h5_game_url");
    }
}
