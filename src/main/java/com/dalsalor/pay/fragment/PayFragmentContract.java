/*
 * Defines the contract between the pay fragment's presenter and its view. The Presenter interface
 * lists the requests a pay screen can start, keyed by account, platform and game ids. The View
 * interface lists the callbacks that carry results, messages and errors back. Both nested
 * interfaces have no access modifier, so they are package-private and only code in this package
 * can implement or call them.
 */
package com.dalsalor.pay.fragment;

import android.support.annotation.NonNull;

import com.dalsalor.common.db.entity.Platform;
import com.dalsalor.common.mvp.BasePresenter;
import com.dalsalor.common.mvp.BaseView;
import com.dalsalor.guardian.mvp.model.entity.AccountDiscountResult;
import com.dalsalor.pay.entity.ChargeAccountResult;
import com.dalsalor.guardian.mvp.model.entity.GameAccountResult;
import com.dalsalor.pay.entity.GamePlatformResult;
import com.dalsalor.guardian.mvp.model.entity.PayAccountResult;
import com.dalsalor.pay.entity.ScoreResult;
import com.dalsalor.guardian.mvp.model.entity.UserServiceResult;

import java.util.List;

public class PayFragmentContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * In the presenter shown, goNext is handed back unchanged to showDiscount along with the
         * discount data.
         */
        void getDiscount(String pid, String gameid, String account, String channel, boolean goNext);

        void getScoreTips(String pid, String gameid, String amount, String gamename, String account, String channel);

        void initLimit();

        void getPlatforms();

        /**
         * goNext travels the same way, reaching the view through showAccountToPay.
         */
        void checkAccountToPay(String account, String platformid, String gameid, boolean goNext);

        void getGamePlatformList(String gameid, String platformid, String type);

        void getUserService();

        void checkGameGift(String gameid,String pid);

        void gameIsCheck(String gameid);
    }

    interface View extends BaseView {

        void checkStart();

        void checkEnd();

        void hindScoreTips();

        void showScoreTips(ScoreResult.Score score);

        void showInfo(@NonNull String message);

        void showError(@NonNull String message);

        /**
         * In the presenter shown, both limits come from the user-service response.
         */
        void showLimit(int minLading, int minCharge);

        void insertPlatform(List<Platform> data);

        void showAccountToPay(List<ChargeAccountResult.Account> list, boolean goNext);

        void showPayGameaccount(PayAccountResult.Data data,String gameid);

        void showGetAccount();

        void showGetAccountError();

        void showDiscount(AccountDiscountResult.Data data,boolean goNextPage);

        void showGamePlatformList(List<GamePlatformResult.DataBean> list);

        void showErrorMessage(String msg);

        void showUserService(UserServiceResult.DataBean data);

        void showCheckGameGift(int check,String giftContent);

        void showGameIsCheck(String s);

        void showGameAccount(GameAccountResult.Account account);
    }
}
