package com.dalsalor.pay.charge.goods;

import com.dalsalor.guardian.mvp.model.entity.WechatResult;
import com.dalsalor.pay.entity.GamePayMessage;
import com.dalsalor.pay.entity.PayBaseResult;
import com.dalsalor.pay.entity.VoucherResult;

import java.util.List;

/**
 * The goods purchase screen and its presenter: whether the goods need the game login, the
 * vouchers, the balance and the three ways to pay.
 */
public interface GoodsChargeContract {
    interface View {
        /** "2": the goods need the game account and password. */
        void isHideLogin(String result);

        void showVoucher(List<VoucherResult.VoucherEntity> data);

        void showBanlance(String banlance);

        void toWebPay(String url);

        void toWxPay(WechatResult.Params params);

        void toaliPay(PayBaseResult data);

        void toDetail(String orderid);

        void showInfo(String info);

        void showError(String error);
    }

    interface Presenter {
        void getGameisPost(String goodsid);

        void getVoucherList(String pid, String gameid);

        void getBanlance();

        void zfbPay(GamePayMessage payMessage);

        void ptbPay(GamePayMessage payMessage, String paypassword);

        void wechatPay(GamePayMessage payMessage);
    }
}
