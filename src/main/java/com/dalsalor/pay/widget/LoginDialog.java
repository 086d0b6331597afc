/*
 * Dialog asking the user to log in, with login and register buttons. Login reports false and
 * register reports true to the listener, and then the dialog closes. A tap outside does not close
 * it.
 */
package com.dalsalor.pay.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import com.dalsalor.guardian.R;

/**
 * 请先登录弹窗
 */
public class LoginDialog extends Dialog implements View.OnClickListener {

    private OnCloseListener listener;

    Context mContext;
    TextView mloginTv;
    TextView mRegisterTv;


    /**
     * The only constructor that sets listener; with the others, buttons just close the dialog.
     */
    public LoginDialog(@NonNull Context context, @StyleRes int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    public LoginDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    public LoginDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_popup_login);

        // Outside taps are ignored, but the back key can still cancel, since the dialog stays
        // cancelable.
        setCanceledOnTouchOutside(false);

        mloginTv = (TextView) findViewById(R.id.pop_login_tv);
        mRegisterTv = (TextView) findViewById(R.id.pop_register_tv);

        mloginTv.setOnClickListener(this);
        mRegisterTv.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.pop_login_tv:
                // Needed because two constructors leave listener null.
                if (listener != null) {
                    listener.onClick(this, false);
                }

                // Runs after the callback, so the listener receives a dialog that is still
                // showing.
                this.dismiss();
                break;

            case R.id.pop_register_tv:
                if (listener != null) {
                    // true marks the register choice, so the listener tells the two buttons apart
                    // by this flag.
                    listener.onClick(this, true);
                }

                this.dismiss();
                break;

        }
    }


    //回调关闭
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

}
