package com.dalsalor.guardian.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalsalor.common.db.dao.DownloadTaskDao;
import com.dalsalor.common.db.entity.DownloadTask;
import com.dalsalor.common.db.manager.DownloadTaskManager;
import com.dalsalor.common.utils.ImageLoader;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.model.entity.SearchGameResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The found games: icon, name, a download button (its progress once a download of the game runs)
 * and a recharge button, shown where it leads somewhere: to the game's page for a game that can't
 * be paid here and shows one, else to the discounts while recharge is open. A search made to pick a
 * game for a post shows neither.
 */
public class SearchGameAdapter extends BaseQuickAdapter<SearchGameResult.DataBeanX.GameInfo, BaseViewHolder> {
    private final Context context;
    private final String rechargeStatus;
    private final boolean isUploadFriends;
    /** The percent downloaded, by game id. */
    private final Map<String, Integer> progress = new HashMap<>();

    public SearchGameAdapter(Context context, int layoutResId, List<SearchGameResult.DataBeanX.GameInfo> data, String rechargeStatus, boolean isUploadFriends) {
        super(layoutResId, data);
        this.context = context;
        this.rechargeStatus = rechargeStatus;
        this.isUploadFriends = isUploadFriends;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchGameResult.DataBeanX.GameInfo item) {
        ImageLoader.load(context, R.mipmap.icon_game_default, R.mipmap.icon_game_default, item.getGameicon(), helper.getView(R.id.img_game_icon));
        Integer percent = progress.get(item.getGameid());
        helper.setText(R.id.tv_game_name, item.getGamename())
                .setText(R.id.rcv_essence_download, percent != null ? percent + "%" : context.getString(item.getDevice() == 4 ? R.string.game_play : R.string.game_download))
                .setText(R.id.rcv_essence_recharge, item.getIspay() == 0 ? R.string.game_detail : R.string.game_recharge)
                .setGone(R.id.rcv_essence_download, !isUploadFriends)
                .setGone(R.id.rcv_essence_recharge, !isUploadFriends && (item.getIspay() == 0 ? !"0".equals(item.getShow_bt()) : "1".equals(rechargeStatus)))
                .addOnClickListener(R.id.rcv_essence_download)
                .addOnClickListener(R.id.rcv_essence_recharge);
    }

    /** A download's progress: its task tells the game, whose row shows the percent. */
    public void updateProgress(String url, long offset, long total) {
        DownloadTask task = new DownloadTaskManager().getQueryBuilder().where(DownloadTaskDao.Properties.Url.eq(url)).limit(1).unique();
        if (task != null && !TextUtils.isEmpty(task.getGameId()) && total > 0) {
            progress.put(task.getGameId(), (int) (offset * 100 / total));
            notifyDataSetChanged();
        }
    }
}
