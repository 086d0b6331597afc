package com.dalsalor.pay.charge.post;

import com.dalsalor.common.db.entity.Platform;
import com.dalsalor.guardian.mvp.model.entity.AccountDiscountResult;
import com.dalsalor.pay.entity.ScoreResult;

import java.util.List;

/**
 * What the post charge screen and its presenter say to each other: the account's discount, the
 * points the payment earns, the smallest amount and the platform table.
 */
public interface PostChargeContract {
    interface View {
        void showDiscount(AccountDiscountResult.Data data);

        void insertPlatform(List<Platform> platforms);

        void showScoreTips(ScoreResult.Score score);

        void hindScoreTips();

        void showLimit(int min);

        void showInfo(String info);

        void showError(String error);
    }

    interface Presenter {
        void getDiscount(String pid, String gameid, String account, String channel);

        void getScoreTips(String pid, String gameid, String amount, String gamename, String account, String channel);

        void initLimit();

        void getPlatforms();
    }
}
