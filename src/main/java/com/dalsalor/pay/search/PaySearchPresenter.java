/*
 * Presenter for the pay search screen. Each method either makes a RequestCenter call and hands the
 * parsed result to mView, or reads or writes the search history kept under the SpUtils key
 * searchGamesForPay. Paged calls follow one rule: page 1 replaces the list through refreshView,
 * later pages append through refreshMore, and an empty page triggers refreshNoMore. Responses with
 * a nonzero code and failed requests are dropped without telling the view. History is a single
 * comma-joined string with the newest name first.
 */
package com.dalsalor.pay.search;

import android.Manifest.permission;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.dalsalor.common.mvp.BasePresenterImpl;
import com.dalsalor.common.okhttp.RequestCenter;
import com.dalsalor.common.okhttp.listener.DisposeDataListener;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.SpUtils;
import com.dalsalor.common.utils.StringUtil;
import com.dalsalor.pay.entity.IPaySearchVO;
import com.dalsalor.pay.entity.PayChargePlatform;
import com.dalsalor.pay.entity.PayChargePlatformItemBean;
import com.dalsalor.pay.entity.PaySearchGameBean;
import com.dalsalor.pay.entity.PaySearchHistory;
import com.dalsalor.pay.entity.RecentTipsGameResult;
import com.dalsalor.pay.entity.SearchGameForPayResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class PaySearchPresenter extends BasePresenterImpl<SearchContract.View> implements SearchContract.Presenter {

    @Override
    public void getRecentGames(Context context, final int page) {
        // The IMEI is sent only when READ_PHONE_STATE is granted; otherwise an empty string takes
        // its place and the request still goes out.
        String imei = ContextCompat.checkSelfPermission(context, permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED ? AppParamsUtils.getIMEI() : "";
        RequestCenter.getRecentGamesForPay(page + "", "2", imei, new DisposeDataListener<RecentTipsGameResult>() {
            @Override
            public void onSuccess(RecentTipsGameResult recentTipsGameResult) {
                if (recentTipsGameResult.getCode() == 0) {
                    // Example: page 1 with 10 items replaces the list, page 3 with 10 items
                    // appends them, and any page with 0 items only signals the end.
                    if (recentTipsGameResult.getData().size() > 0) {
                        if(page == 1)
                            mView.refreshView(recentTipsGameResult.getData(),false);
                        else
                            mView.refreshMore(recentTipsGameResult.getData());
                    } else {
                        mView.refreshNoMore();
                    }

                }
            }

            @Override
            public void onFailure(Object o) {

            }
        }, RecentTipsGameResult.class);
    }

    /**
     * 获取下单平台
     * @param gameBean
     */
    @Override
    public void getPlatform(final PaySearchGameBean gameBean) {
        // The game id is sent as a String. On code 0, the platform list and the original bean both
        // go to the view's showPopWindow.
        RequestCenter.getPlatform1(gameBean.getGameID() + "", new DisposeDataListener<PayChargePlatform>() {
            @Override
            public void onSuccess(PayChargePlatform platform) {
                if (platform.getCode() == 0) {
                    List<PayChargePlatformItemBean> datas = platform.getData();
                    mView.showPopWindow(datas, gameBean);
                }
            }

            @Override
            public void onFailure(Object o) {

            }
        }, PayChargePlatform.class);
    }

    @Override
    public void searchGameResultFromNet(Context context, final String q, final int page) {
        String imei = ContextCompat.checkSelfPermission(context, permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED ? AppParamsUtils.getIMEI() : "";
        RequestCenter.getSearchGamesForPay(q, page + "", imei, new DisposeDataListener<SearchGameForPayResult>() {
            @Override
            public void onSuccess(SearchGameForPayResult searchGameForPayResult) {
                // 只处理与当前输入框内容一致的搜索结果
                if (TextUtils.isEmpty(mView.getCurSearchText())) {
                    return;
                }
                // Example: a request for "ab" that answers after the user has typed "abc" is
                // discarded, so only results matching the box are shown; once the box is empty,
                // every response is discarded.
                if (!(mView.getCurSearchText()).equals(q))
                    return;
                if (searchGameForPayResult.getCode() == 0) {
                    List<IPaySearchVO> datas = searchGameForPayResult.transform();
                    if (datas.size() > 0) {
                        if(page == 1)
                            mView.refreshView(datas, false);
                        else
                            mView.refreshMore(datas);
                    } else {
                        // An empty first page clears the adapter before marking the end, so a
                        // query with no hits does not leave the previous query's rows on screen.
                        if (page == 1)
                            mView.clearAdapter();
                        mView.refreshNoMore();
                    }

                }
            }

            @Override
            public void onFailure(Object o) {

            }
        }, SearchGameForPayResult.class);
    }


    @Override
    public void getSearchRecord(Context context) {
        String key = "searchGamesForPay";
        // Example: a stored value "B,A," splits into B and A, because String.split drops trailing
        // empty strings; each becomes a PaySearchHistory holding only a game name.
        String tmp = SpUtils.getString(context, key, new String[]{""});
        if (!StringUtil.isEmpty(tmp)) {
            List<String> items = Arrays.asList(tmp.split(","));
            List<IPaySearchVO> list = new LinkedList<>();
            for (String item : items) {
                PaySearchHistory searchHistory = new PaySearchHistory();
                searchHistory.setGameName(item);
                list.add(searchHistory);
            }
            // The second argument is true on both history paths and false for network results.
            mView.refreshView(list,true);
        } else {
            // An empty history still calls refreshView, with an empty list, so the view is
            // refreshed rather than left as it was.
            mView.refreshView(new ArrayList<IPaySearchVO>(),true);
        }
    }

     @Override
    public <T extends IPaySearchVO> void saveSearchRecord(Context context, T paySearchGameBean) {
        String key = "searchGamesForPay";
        String history = SpUtils.getString(context, key, new String[]{""});

        // Blank names are skipped, and so are names already stored whole (each entry ends with a
        // comma). New names are prepended, so saving B onto "A," stores "B,A,".
        if (!TextUtils.isEmpty(paySearchGameBean.getGameName()) && !("," + history).contains("," + paySearchGameBean.getGameName() + ",")) {
            String tmp = paySearchGameBean.getGameName() + "," + history;
            SpUtils.putString(context, key, tmp);
        }
    }

    @Override
    public void delSearchRecord(Context context, String gameName) {
        String key = "searchGamesForPay";
        String history = SpUtils.getString(context, key, new String[]{""});
        // Removes the whole entry with its trailing comma, the shape saveSearchRecord gives each
        // entry; a name that only ends another entry leaves that entry as it is.
        String item = "," + gameName + ",";
        String result = ("," + history).replace(item, ",").substring(1);
        SpUtils.putString(context, key, result);
    }

}
