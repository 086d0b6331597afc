/*
 * Dialog telling the user that a game has a gift pack to claim. onCreate fills in the text from
 * msg and sends a "gifts" event. A tap on the content layout sends a "gifts_receive" event and
 * opens the game info activity on its "开服" tab, passing the game fields. It then tells the
 * listener with false. The context and views sit in static fields, so each new instance overwrites
 * the ones set by earlier instances.
 */
package com.dalsalor.pay.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsalor.common.monitor.ReportManager;
import com.dalsalor.common.statistice.StatisticsInfo;
import com.dalsalor.common.utils.LogUtils;
import com.dalsalor.guardian.R;

/**
 * 领取礼包弹窗
 */
public class GetGiftDialog extends Dialog implements View.OnClickListener {

    private OnCloseListener listener;
    private static final String TAG = "-----GetGiftDialog-----";
    /**
     * Static, so it holds the context of whichever dialog was built last; onClick starts the
     * activity from it.
     */
    private static Context mContext;
    private static TextView mGetGiftBtn;//领取礼包按钮
    private static TextView mContentTv;//内容
    private static RelativeLayout mContentLayout;//点击领取礼包布局

    /**
     * Empty defaults stay when the constructors without game data are used, and then the activity
     * is opened with empty extras.
     */
    private String msg = "";//礼包名称
    private String gameId = "";
    private String platformid = "";
    private String gameIcon = "";
    private String gameName = "";

    public GetGiftDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * The only constructor that sets listener; the other two leave it null, which onClick checks.
     */
    public GetGiftDialog(@NonNull Context context, @StyleRes int themeResId, String gameId, String platformid, String gameIcon, String gameName, String msg,
                         OnCloseListener listener) {
        super(context, themeResId);

        mContext = context;
        this.listener = listener;
        this.msg = msg;
        this.gameId = gameId;
        this.platformid = platformid;
        this.gameIcon = gameIcon;
        this.gameName = gameName;

    }

    public GetGiftDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_pop_get_gift);

        // A tap outside the dialog cancels it.
        setCanceledOnTouchOutside(true);

        mContentTv = (TextView) findViewById(R.id.tv_gift_name);
        mGetGiftBtn = (TextView) findViewById(R.id.btn_get_gift);
        mContentLayout = (RelativeLayout) findViewById(R.id.rl_pop_gift);

        // A null msg shows as "null" before the suffix, because Java string concatenation turns
        // null into that text.
        mContentTv.setText(msg + "有礼包可领取");

        mContentLayout.setOnClickListener(this);

        //上传数据
        try {
            // A reporting failure is caught and only logged, so the dialog still finishes setting
            // up.
            ReportManager.sendAppEvent(new StatisticsInfo.StatisticsBean()
                    .setHasFrom("tips", "gifts"));
        }catch (Exception e){
            LogUtils.d(TAG,"上传数据异常");
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Only the content layout has this class as its click listener, so this is the only
            // case handled.
            case R.id.rl_pop_gift:

                //上传数据
                try {
                    ReportManager.sendAppEvent(new StatisticsInfo.StatisticsBean()
                            .setHasFrom("tips", "gifts_receive"));
                }catch (Exception e){
                    LogUtils.d(TAG,"上传数据异常");
                }

                /**
                 * 跳转游戏详情-开服活动
                 */

                //跳转到单个游戏信息
                Intent intent = new Intent();
                // mContext must be an Activity, or the cast throws ClassCastException before the
                // activity starts.
                intent.setClassName((Activity) mContext, "com.dalsalor.guardian.mvp.ui.activity.GameInfoActivity");
                intent.putExtra("gameId", gameId);
                intent.putExtra("gameIcon", gameIcon);
                intent.putExtra("gameName", gameName);
                intent.putExtra("platformid", platformid);
                intent.putExtra("gameTab", "开服");
                mContext.startActivity(intent);

                // The dialog does not close itself here; the listener receives it and decides what
                // to do.
                if (listener != null) {
                    listener.onClick(this, false);
                }
                break;

        }
    }

    //回调关闭
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

}
