/*
 * A search-history row in the pay search list, holding only a game name. Its item type is fixed at
 * 5 because setItemType ignores its argument. Every other IPaySearchVO getter returns a constant:
 * "" for most strings, 0 for numbers and false for the title flag. getTag and getImgUrl return
 * null, so callers must check them before using them.
 */
package com.dalsalor.pay.entity;

import java.util.List;

public class PaySearchHistory implements IPaySearchVO {

    private String gameName;

    /**
     * Set to 5 here and never changed, since setItemType ignores its argument.
     */
    private int itemType = 5;

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public String getPlatformid() {
        return "";
    }

    @Override
    public String getGameID() {
        return "";
    }

    @Override
    public String getGameAccound() {
        return "";
    }

    @Override
    public String getChannels() {
        return "";
    }

    @Override
    public String getChannelName() {
        return "";
    }

    @Override
    public String getGoodsID() {
        return "";
    }

    @Override
    public String getQQ() {
        return "";
    }

    @Override
    public String getRolename() {
        return "";
    }

    @Override
    public String getUserRemark() {
        return "";
    }

    @Override
    public String getServer() {
        return "";
    }

    @Override
    public String getPlatformName() {
        return "";
    }

    @Override
    public String getPlatformIcon() {
        return "";
    }

    @Override
    public String getInput_account() {
        return "";
    }





    @Override
    public String getGameName() {
        return gameName;
    }

    @Override
    public void setGameName(String gameName) {
        this.gameName =gameName;
    }

    @Override
    public int getGameState() {
        return 0;
    }

    @Override
    public List<String> getTag() {
        // null rather than an empty list, so a caller that iterates tags must check for null
        // first.
        return null;
    }

    @Override
    public String getImgUrl() {
        // null, unlike the other string getters here, which return "".
        return null;
    }

    @Override
    public boolean getHasTitle() {
        return false;
    }

    @Override
    public void setHasTitle(boolean hasTitle) {

    }

    @Override
    public void setItemType(int itemType) {

    }

    @Override
    public int getListtype() {
        return 0;
    }

    @Override
    public int getExchange_money() {
        return 0;
    }

    @Override
    public String getGoodsmoney() {
        return "";
    }

    @Override
    public int getStock() {
        return 0;
    }

    @Override
    public int getExchange_ratio() {
        return 0;
    }

    @Override
    public String getExchange_unit() {
        return "";
    }

    @Override
    public String getGoodsname() {
        return "";
    }
}
