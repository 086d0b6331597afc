/*
 * One game entry from a pay search, exposed through IPaySearchVO so it can share a list with
 * charge and history rows. Every String field starts as "" and every int as 0, so most getters
 * return "" or 0 rather than null; taglist has no default. Several interface methods return
 * constants instead of fields: getId and getGameState return 0 and getHasTitle returns false.
 * setGameName and setHasTitle ignore their arguments, and getItemType returns the stored value
 * directly, without the listtype mapping used by the charge entry.
 */
package com.dalsalor.pay.entity;

import java.util.List;

public class PaySearchGameBean implements IPaySearchVO {

    private String gameid = "";

    private String gameicon = "";

    private String gamename = "";

    /**
     * Stored as a String and never exposed through getGameState, which returns a constant.
     */
    private String type = "";

    /**
     * The only field without a default, so getTaglist and getTag return null until it is set.
     */
    private List<String> taglist;

    private int itemType = 0;

    /**
     * No setter in this class, so it keeps its initial value unless something assigns the field
     * directly.
     */
    private int listtype = 0;

    /**
     * This field and the others through platformicon, except platformname and goodsname, have
     * getters but no setters here.
     */
    private String platformid="";

    private String channel="";

    private String channelname="";

    private String account="";
    private String input_account="";
    private String goodsid = "";

    private String goodsname="";


    private String qq="";

    private String rolename="";

    private String user_remark="";

    private String server="";

    private String platformname="";

    private String platformicon = "";

    private int stock =0;

    private int exchange_money =0;

    private int exchange_ratio =0;

    private String exchange_unit = "";

    private String goodsmoney = "";

    public String getPlatformname() {
        return platformname;
    }

    public void setPlatformname(String platformname) {
        this.platformname = platformname;
    }

    @Override
    public String getGoodsmoney() {
        return goodsmoney;
    }

    public void setGoodsmoney(String goodsmoney) {
        this.goodsmoney = goodsmoney;
    }

    @Override
    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    @Override
    public int getExchange_money() {
        return exchange_money;
    }

    public void setExchange_money(int exchange_money) {
        this.exchange_money = exchange_money;
    }

    @Override
    public int getExchange_ratio() {
        return exchange_ratio;
    }

    public void setExchange_ratio(int exchange_ratio) {
        this.exchange_ratio = exchange_ratio;
    }

    @Override
    public String getExchange_unit() {
        return exchange_unit;
    }

    public void setExchange_unit(String exchange_unit) {
        this.exchange_unit = exchange_unit;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    @Override
    public String getGoodsname() {
        return goodsname;
    }

    @Override
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getListtype() {
        return listtype;
    }

    @Override
    public int getId() {
        // Every game entry reports id 0, so ids cannot tell two game entries apart.
        return 0;
    }

    @Override
    public String getPlatformid() {
        return platformid;
    }

    @Override
    public String getGameID() {
        return gameid;
    }

    @Override
    public String getGameAccound() {
        return account;
    }

    @Override
    public String getChannels() {
        return channel;
    }

    @Override
    public String getChannelName() {
        return channelname;
    }

    @Override
    public String getGoodsID() {
        return goodsid;
    }

    @Override
    public String getQQ() {
        return qq;
    }

    @Override
    public String getRolename() {
        return rolename;
    }

    @Override
    public String getUserRemark() {
        return user_remark;
    }

    @Override
    public String getServer() {
        return server;
    }

    @Override
    public String getPlatformName() {
        return platformname;
    }

    @Override
    public String getPlatformIcon() {
        return platformicon;
    }

    @Override
    public String getInput_account() {
        return input_account;
    }

    @Override
    public int getItemType() {
        // Returned as stored; SearchGameForPayResult.transform sets it to 7 for every game entry.
        return itemType;
    }

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getGameicon() {
        return gameicon;
    }

    public void setGameicon(String gameicon) {
        this.gameicon = gameicon;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getTaglist() {
        return taglist;
    }

    public void setTaglist(List<String> taglist) {
        this.taglist = taglist;
    }

    @Override
    public String getGameName() {
        return gamename;
    }

    /**
     * Ignores its argument; the name is changed through setGamename.
     */
    @Override
    public void setGameName(String gameName) {

    }

    @Override
    public int getGameState() {
        // Always 0, whatever type holds.
        return 0;
    }

    @Override
    public List<String> getTag() {
        return taglist;
    }

    @Override
    public String getImgUrl() {
        return gameicon;
    }

    @Override
    public boolean getHasTitle() {
        // Always false; setHasTitle below does not change it.
        return false;
    }


    @Override
    public void setHasTitle(boolean hasTitle) {

    }
}
