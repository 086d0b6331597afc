/*
 * Declares what the pay-type screen shows and the four requests its presenter makes: vouchers for
 * a pid and gameid, the vouchers points buy, the balance and the customer service. View also takes
 * pay steps as a web URL, WechatResult params or a PayBaseResult, plus success, failure and text
 * messages.
 */
package com.dalsalor.pay.charge.submit.paytype;

import com.dalsalor.guardian.mvp.model.entity.UserServiceResult;
import com.dalsalor.guardian.mvp.model.entity.WechatResult;
import com.dalsalor.pay.entity.PayBaseResult;
import com.dalsalor.pay.entity.ScoreVoucherResult;
import com.dalsalor.pay.entity.VoucherResult;

import java.util.List;

/**
 * Choosing how to pay an order: the vouchers (and those the points buy), the balance, the pay
 * answers and the customer service.
 */
public interface PayTypeContract {
    interface View {
        void showVoucherList(List<VoucherResult.VoucherEntity> vouchers);

        void showExchargeVoucherList(List<ScoreVoucherResult.ScoreVoucher> vouchers);

        void showBanlance(String banlance);

        void toWebPay(String url);

        void toWxPay(WechatResult.Params params);

        /**
         * toaliPay gets the whole PayBaseResult, with its pay string and order id, while toWxPay
         * gets only WechatResult params.
         */
        void toaliPay(PayBaseResult result);

        void success(PayBaseResult result);

        void failure(String msg);

        void showPayResultMsg(String msg);

        void showUserService(UserServiceResult.DataBean data);

        void showInfo(String info);

        void showError(String error);
    }

    interface Presenter {
        void getVoucherList(String pid, String gameid);

        void getExchageVoucher();

        void getBanlance();

        void getUserService();
    }
}
