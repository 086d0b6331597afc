/*
 * Base for the pay fragments: keeps a map of stored platforms keyed by id text, tests which order
 * types count as post-charge, and passes events to the hosting PayActivity.
 */
package com.dalsalor.pay.fragment;

import android.os.Message;

import com.dalsalor.common.db.entity.Platform;
import com.dalsalor.common.db.manager.PlatformManager;
import com.dalsalor.common.mvp.MVPBaseFragment;
import com.dalsalor.pay.PayActivity;

import java.util.HashMap;

public abstract class PayBaseFragment extends MVPBaseFragment<PayFragmentContract.View, PayFragmentPresenter> implements PayFragmentContract.View {

    protected PlatformManager platformManager;

    protected HashMap<String, Platform> mPlatformMap;


    /**
     * 初始化平台信息表
     */
    protected void initPlatform() {
        // Rebuilt from loadAll on each call; id 7 is stored under the key "7".
        mPlatformMap = new HashMap<>();
        mPlatformMap.clear();
        platformManager = new PlatformManager();
        for (Platform platform : platformManager.loadAll()) {
            mPlatformMap.put("" + platform.getId(), platform);
        }
    }

    protected boolean isPostCharge(String type) {
        // type must be non-null; "8" gives true, "2" gives false.
        return type.equals("1") || type.equals("8") || type.equals("11") || type.equals("12") || type.equals("13");
    }

    protected void postEvent(String eventId) {
        PayActivity payActivity = (PayActivity) getActivity();
        // Sends nothing while the fragment has no activity.
        if (payActivity != null) {
            payActivity.postEvent(eventId);
        }
    }

    public abstract void setData(Message msg);
}
