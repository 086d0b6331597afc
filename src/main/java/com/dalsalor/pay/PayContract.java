/*
 * Declares the MVP contract between the payment screen and its presenter: View lists the callbacks
 * the presenter can make, and Presenter lists the requests the screen can issue. PayActivity
 * issues getCheckGame, getGameisPost and getGames and handles their outcomes in showCheckGames or
 * showNoGames, showCustonGames and showRecentGames, so a charge fragment has to be on screen
 * before that data arrives.
 */
package com.dalsalor.pay;

import com.dalsalor.common.db.entity.Platform;
import com.dalsalor.common.mvp.BasePresenter;
import com.dalsalor.common.mvp.BaseView;
import com.dalsalor.pay.entity.ChargeAccountResult;
import com.dalsalor.guardian.mvp.model.entity.ChargeSearchGmaeResult;
import com.dalsalor.guardian.mvp.model.entity.GameAccountResult;
import com.dalsalor.pay.entity.GamePayMessage;
import com.dalsalor.pay.entity.GamesItem;
import com.dalsalor.guardian.mvp.model.entity.PayAccountResult;
import com.dalsalor.pay.entity.PaySearchCharge;
import com.dalsalor.guardian.mvp.model.entity.UserServiceResult;
import com.dalsalor.guardian.mvp.model.entity.WechatResult;

import java.util.List;

public class PayContract {

    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends BaseView {


        void initData();

        void initView();

        void initListener();
        /**
         * PayActivity appends these to its in-memory platform list and also stores them.
         */
        void insertPlatform(List<Platform> platforms);
        void showRecentGames(List<GamesItem> gamesItemList);
        void showBanlance(String mill);

        void showInfo(String msg);
        void showGameDropList(List<ChargeSearchGmaeResult.DataBeanX.DataBean> mDataBeanList, boolean isContains1);
        void showNoGames();
        void showNoMoreGameDropList();
        void showGamePayType(String gameName);
        void showCanNotPay(String msg);
        void showUserService(UserServiceResult.DataBean mDataBeanList);
        void showAccountToPay(List<ChargeAccountResult.Account> mDataBeanList);
        void checkEnd();
        void checkStart();
        void showGetAccount();
        void showGameAccount(GameAccountResult.Account account);
        void showErrorMessage(String msg);
        void showGetAccountError();
        void showPayGameaccount(PayAccountResult.Data data,String gameid);
        void toAliPay(String payUrl);
        void toPay(String payInfo);
        void showPayResult(String result);
        void launchHistoryActivity();
        void toWxPay(WechatResult.Params params);
        void toMyDownload();
        /**
         * In PayActivity, isGames "2" selects the post UI and any other non-empty value the
         * discount UI, and gamePayMessage is the data forwarded to the shown fragment.
         */
        void showCustonGames(String isGames,GamePayMessage gamePayMessage);
        /**
         * PayActivity reads only the first element.
         */
        void showCheckGames(List<PaySearchCharge> result);
    }


    //Presenter定义接口
    interface Presenter extends BasePresenter<PayContract.View> {
        /**
         * PayActivity calls this only when its local platform table is empty and expects the
         * fetched list back in insertPlatform.
         */
        void getPlatforms();
        void getGames();
        void checkGamePayType(String platformid,String gameid);//判断是否可以不通过订单直接充值
        void getGameNameDropList(String gamename,String page,boolean isFresh,boolean isshowToast);
        void getUserService();
        void checkAccountToPay(String account,String platformid,String gameid);//获取账号区分账号
        void getPayGameaccount(String pid,String gameid);
        /**
         * imei may be empty when the phone-state permission has not been granted.
         */
        void getCheckGame(String imei);
        void getGameisPost(String goodsId,GamePayMessage gamePayMessage);	//区分是自定义游戏还是普通游戏
        void getBanlance();//查询余额
    }
}
