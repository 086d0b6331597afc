/*
 * Dialog telling the user a game is not downloaded, with cancel and service buttons. Cancel only
 * closes it; service calls the listener first, then closes it. A tap outside does not close it.
 */
package com.dalsalor.pay.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import com.dalsalor.guardian.R;

/**
 * 未下载游戏
 */
public class NoneDownloadDialog extends Dialog implements View.OnClickListener{

    Context mContext;
    TextView mCancel;
    TextView mService;

    /**
     * May be null if the caller passes null; onClick checks for that.
     */
    private OnCloseListener listener;

    public NoneDownloadDialog(@NonNull Context context, @StyleRes int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.pop_download_cancel_tv:

                this.dismiss();

                break;

            case R.id.pop_download_service_tv:

                // The callback runs before dismiss, so the listener gets a dialog that is still
                // showing.
                if (listener != null){
                    listener.onClick(this);
                }

                this.dismiss();

                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_popup_none_download);

        // Only the two buttons close the dialog; the back key still cancels it, since it stays
        // cancelable.
        setCanceledOnTouchOutside(false);

        mCancel = (TextView) findViewById(R.id.pop_download_cancel_tv);
        mService = (TextView) findViewById(R.id.pop_download_service_tv);

        mCancel.setOnClickListener(this);
        mService.setOnClickListener(this);
    }


    //回调关闭
    public interface OnCloseListener{
        void onClick(Dialog dialog);
    }
}
