/*
 * MVP contract for the pay check screen, pairing the requests a presenter takes with the callbacks
 * a view gets. The view asks for searches, platforms, balances, accounts, questions, pay types and
 * gift checks, and the presenter answers through matching show methods. It also carries payment
 * results, with separate calls for WeChat, Alipay and a generic pay URL. Both interfaces are
 * package-private, so only types in com.dalsalor.pay.check can implement or use them.
 */
package com.dalsalor.pay.check;

import com.dalsalor.common.db.entity.Platform;
import com.dalsalor.common.mvp.BasePresenter;
import com.dalsalor.common.mvp.BaseView;
import com.dalsalor.pay.entity.ChargeAccountResult;
import com.dalsalor.guardian.mvp.model.entity.ChargeSearchGmaeResult;
import com.dalsalor.guardian.mvp.model.entity.GameAccountResult;
import com.dalsalor.pay.entity.GamePlatformResult;
import com.dalsalor.pay.entity.GamesItem;
import com.dalsalor.guardian.mvp.model.entity.PayAccountResult;
import com.dalsalor.pay.entity.PaySearchCharge;
import com.dalsalor.pay.entity.QuestionResult;
import com.dalsalor.guardian.mvp.model.entity.UserServiceResult;
import com.dalsalor.guardian.mvp.model.entity.WechatResult;

import java.util.List;

public class CheckContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * Ids and the page number are passed as strings; the isRefresh flag is also passed back in
         * showGameDropList, so that the view knows whether the list is a fresh one.
         */
        void getGameNameDropList(String param, String page, boolean isLoadMore, boolean isRefresh);

        void getGameisPost(String goodsid);

        void getCheckGame(String imei);

        void getGames();

        void getPlatforms();

        void getH5Account(String gameId, String platformId);

        void getBanlance();

        void getGamePlatformList(String gameId, String platformId, String type);

        void getPayGameaccount(String platformId, String gameid);

        void getUserService();

        /**
         * isLoadMore is passed back in showQuestionList, so the view can tell a further page from
         * the first one.
         */
        void getQuestionList(boolean isLoadMore);

        void checkGamePayType(String pid, String gameid);

        void checkGameGift(String userid, String gameId, String platformId);

        void checkAccountToPay(String account, String pid, String gameid);
    }

    interface View extends BaseView {
        void initView();

        void initListener();

        void initData();

        /**
         * The isRefresh flag has the same value the view passed to getGameNameDropList.
         */
        void showGameDropList(List<ChargeSearchGmaeResult.DataBeanX.DataBean> gameList, boolean isRefresh);

        void showGameAccount(GameAccountResult.Account account);

        /**
         * Tells the view the search list has no more pages to load.
         */
        void showNoMoreGameDropList();

        void insertPlatform(List<Platform> platforms);

        void showCheckGames(List<PaySearchCharge> paySearchChargeList);

        void showBanlance(String money);

        void showH5Account(String gameAccount);


        void showUserService(UserServiceResult.DataBean userserviceResults);

        void showQuestionList(List<QuestionResult.DataBean> questions, boolean isLoadMore);

        void showGamePlatformList(List<GamePlatformResult.DataBean> dataBeanList);

        /**
         * The game id travels with the account data so that the view can match the answer to the
         * game it asked about.
         */
        void showPayGameaccount(PayAccountResult.Data data, String gameid);


        void toMyDownload();

        void showCanNotPay(String mErrorMsg);

        /**
         * The gift check result arrives as an int together with text for the view to show.
         */
        void showCheckGameGift(int check, String content);

        void showInfo(String msg);

        /**
         * checkStart and checkEnd bracket a check, so a view can show and then clear a busy state.
         */
        void checkStart();

        void checkEnd();
        void showErrorMessage(String errorMsg);

        void showGamePayType(String payType);

        /**
         * WeChat pay takes a parameter object, while Alipay and the generic path take only a URL.
         */
        void toWxPay(WechatResult.Params paramsBean);

        void toAliPay(String payUrl);

        void toPay(String payUrl);

        void showPayResult(String fromRecharge);

        void showRecentGames(List<GamesItem> gamesList);

        void launchHistoryActivity();

        void showGetAccountError();

        void showGetAccount();

        void showNoGames();

        void showCustonGames(String isGames);

        void showAccountToPay(List<ChargeAccountResult.Account> accounts);

    }
}
