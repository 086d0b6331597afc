/*
 * Builds one message from a service reply and shows it in a dialog whose OK button just closes it.
 * Each QQ and WeChat entry gets its own line, with its online time two spaces after the contact;
 * the phone and QQ group follow, and any part that is null in the reply is left out.
 */
package com.dalsalor.guardian.mvp.ui.helper;

import android.app.Activity;
import android.app.AlertDialog;

import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.model.entity.UserServiceResult;

/** Shows the customer-service contacts the backend gives: QQ and WeChat with their hours, the phone, the QQ group. */
public class CustomerServiceHelper {
    private static final CustomerServiceHelper INSTANCE = new CustomerServiceHelper();

    public static CustomerServiceHelper getInstance() {
        return INSTANCE;
    }

    /**
     * service itself must not be null, as its getters are called unguarded; activity supplies the
     * label strings and the dialog's context.
     */
    public void show(Activity activity, UserServiceResult.DataBean service) {
        StringBuilder text = new StringBuilder();
        if (service.getQqarr() != null) {
            for (UserServiceResult.DataBean.QqarrBean qq : service.getQqarr()) {
                text.append("QQ：").append(qq.getQq()).append("  ").append(qq.getOnlinetime()).append('\n');
            }
        }
        if (service.getWechatarr() != null) {
            for (UserServiceResult.DataBean.WechatarrBean wechat : service.getWechatarr()) {
                text.append(activity.getString(R.string.service_wechat)).append(wechat.getWechat()).append("  ").append(wechat.getOnlinetime()).append('\n');
            }
        }
        if (service.getPhone() != null) {
            text.append(activity.getString(R.string.service_phone)).append(service.getPhone()).append('\n');
        }
        if (service.getQqgroup() != null) {
            text.append(activity.getString(R.string.service_qqgroup)).append(service.getQqgroup());
        }
        // trim removes the newline that ends the text when no QQ group is given, plus outer
        // spaces.
        new AlertDialog.Builder(activity).setTitle(R.string.service_title).setMessage(text.toString().trim())
                .setPositiveButton(R.string.dialog_ok, null).show();
    }
}
