/*
 * Response wrapper for a game search made for payment: a code plus a DataBean holding a charge
 * list and a game list. The outer transform flattens both lists into one IPaySearchVO list, with
 * charges first tagged 6 and then games tagged 7. DataBean's own transform returns null, so only
 * the outer method builds the list.
 */
package com.dalsalor.pay.entity;

import java.util.ArrayList;
import java.util.List;

public class SearchGameForPayResult {
    private int code;

    private DataBean data;

    public SearchGameForPayResult(){

    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    public List<IPaySearchVO> transform(){
        List<IPaySearchVO> searchVOS = new ArrayList<>();
        // data is used without a null check, so transform requires data to be set; a null
        // chargelist or gamelist is skipped instead.
        List<PaySearchCharge> paySearchCharges = data.getChargelist();

        List<PaySearchGameBean> paySearchGameBeans = data.getGamelist();

        if (paySearchCharges != null){
            for (PaySearchCharge charge : paySearchCharges) {
                // Sets the type on the beans themselves; a charge with listtype 1 or 2 still
                // reports 6 or 8 through getItemType. For example, 2 charges and 3 games give 5
                // items, with the charges at indices 0 and 1.
                charge.setItemType(6);
            }
            searchVOS.addAll(paySearchCharges);
        }



        if (paySearchGameBeans != null){
            for (int i = 0; i < paySearchGameBeans.size(); i++) {
                paySearchGameBeans.get(i).setItemType(7);
            }
            searchVOS.addAll(paySearchGameBeans);
        }

        return searchVOS;
    }

    /**
     * Implements Mapper, but its transform below returns null instead of building the combined
     * list.
     */
    public static class DataBean implements Mapper<List<IPaySearchVO>>{

        private List<PaySearchCharge> chargelist;

        private List<PaySearchGameBean> gamelist;

        public List<PaySearchCharge> getChargelist() {
            return chargelist;
        }

        public void setChargelist(List<PaySearchCharge> chargelist) {
            this.chargelist = chargelist;
        }

        public List<PaySearchGameBean> getGamelist() {
            return gamelist;
        }

        public void setGamelist(List<PaySearchGameBean> gamelist) {
            this.gamelist = gamelist;
        }


        @Override
        public List<IPaySearchVO> transform() {
            // Returns null; callers that need the flattened list must use
            // SearchGameForPayResult.transform.
            return null;
        }
    }
}
