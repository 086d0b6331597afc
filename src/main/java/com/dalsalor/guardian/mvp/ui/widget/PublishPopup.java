/*
 * getInstance creates the one shared instance on first use and replaces its report event on every
 * call. show inflates a new menu each time and drops it under the anchor; tapping either item
 * closes it and opens UploadFriendsActivity with "1" for the question item, "0" for the other, and
 * the event's from value.
 */
package com.dalsalor.guardian.mvp.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dalsalor.common.statistice.StatisticsInfo;
import com.dalsalor.guardian.BaseActivity;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.ui.activity.UploadFriendsActivity;

/**
 * The social hub's publish menu under its button: a post (article type "0") or a question ("1"),
 * each written in UploadFriendsActivity, reported as opened from the hub's screen.
 */
public class PublishPopup {
    private static PublishPopup instance;
    /**
     * Read when an item is tapped, not when the menu opens, and must be non-null by then.
     */
    private StatisticsInfo.StatisticsBean reportEvent;

    public static PublishPopup getInstance(StatisticsInfo.StatisticsBean reportEvent) {
        if (instance == null) {
            instance = new PublishPopup();
        }
        instance.reportEvent = reportEvent;
        return instance;
    }

    public void show(final Activity activity, View anchor) {
        View content = LayoutInflater.from(activity).inflate(R.layout.popup_publish, null);
        // The true makes the popup focusable, so with outside touch also on, a tap elsewhere or
        // the back key closes it.
        final PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View.OnClickListener open = v -> {
            popup.dismiss();
            Intent intent = new Intent(activity, UploadFriendsActivity.class)
                    .putExtra("arttype", v.getId() == R.id.tv_publish_question ? "1" : "0")
                    .putExtra(BaseActivity.REPORT_FROM, reportEvent.getFrom());
            activity.startActivity(intent);
        };
        content.findViewById(R.id.tv_publish_post).setOnClickListener(open);
        content.findViewById(R.id.tv_publish_question).setOnClickListener(open);
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor);
    }
}
