/*
 * Tips dialog that inflates its layout, turns off cancelling by outside touch, wires the close
 * text and reports a "tips" app event each time it is created. Closing calls the optional listener
 * with confirm false and then dismisses.
 */
package com.dalsalor.pay.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import com.dalsalor.common.monitor.ReportManager;
import com.dalsalor.common.statistice.StatisticsInfo;
import com.dalsalor.guardian.R;

public class ChargeTipsDialog extends Dialog implements View.OnClickListener {
    private String TAG = "======ChargeTipsDialog======";

    /**
     * Value sent under the "tips" key in the report event.
     */
    private String dt = "poprecharge";
    private int pos = 0;

    TextView mCloseTv;
    Context mContext;


    public ChargeTipsDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    /**
     * The two-argument constructor leaves the listener null, so closing only dismisses.
     */
    public ChargeTipsDialog(@NonNull Context context, @StyleRes int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_dialog_charge_tips);

        // Only outside touches are blocked; the back key can still cancel, and that path does not
        // call the listener.
        setCanceledOnTouchOutside(false);

        mCloseTv = (TextView) findViewById(R.id.tv_charge_colose);
        mCloseTv.setOnClickListener(this);

        //埋点  poprecharge
        ReportManager.sendAppEvent(new StatisticsInfo.StatisticsBean().setHasFrom("tips", dt));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_charge_colose:
                if (listener != null) {
                    // The listener runs before dismiss and always receives false from this button.
                    listener.onClick(this, false);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    private OnCloseListener listener;

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);

    }
}
