/*
 * One top-up (charge) entry from a pay search, exposed through IPaySearchVO so list code can show
 * it alongside game and history rows. Many interface getters are aliases for fields stored under
 * other names: getGameID reads gameid, getGameAccound reads account, getChannels reads channel,
 * getGameState reads type, getImgUrl reads gameicon and getGameName reads pfgamename. getItemType
 * derives the row type from listtype before falling back to the stored itemType, and setGameName
 * ignores its argument.
 */
package com.dalsalor.pay.entity;

import java.util.List;

public class PaySearchCharge implements IPaySearchVO {

    /**
     * Exposed through getId; the game and history entries return a constant 0 instead.
     */
    private int id;
    private String platformid;
    private String channel;
    private String channelname;
    private String gameid;
    private String account;
    private String input_account;
    private String pfgamename;
    private String password;
    /**
     * Also returned as the game state through getGameState.
     */
    private int type;
    private String goodsid;
    private String goodsname;
    private int stock;
    private int exchange_money;
    private int exchange_ratio;
    private String exchange_unit;
    private String goodsmoney;
    private String qq;
    private String rolename;
    private String user_remark;
    private String server;
    private String platformname;
    /**
     * The same list object is returned by both getTaglist and getTag, so changes through one are
     * seen through the other.
     */
    private List<String> taglist;
    private String gameicon;
    /**
     * Only consulted by getItemType when listtype is neither 1 nor 2.
     */
    private int itemType;
    private int listtype;
    private String platformicon;
    /**
     * Backs getHasTitle and setHasTitle; it is the one title flag among the search entries that
     * can be changed.
     */
    private boolean isShowTitle;

    @Override
    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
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

    @Override
    public String getGoodsmoney() {
        return goodsmoney;
    }

    public void setGoodsmoney(String goodsmoney) {
        this.goodsmoney = goodsmoney;
    }

    public String getPlatformname() {
        return platformname;
    }

    public void setPlatformname(String platformname) {
        this.platformname = platformname;
    }

    public List<String> getTaglist() {
        return taglist;
    }

    public void setTaglist(List<String> taglist) {
        this.taglist = taglist;
    }

    public void setPlatformicon(String platformicon) {
        this.platformicon = platformicon;
    }

    public String getPlatformicon() {
        return this.platformicon;
    }

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getPlatformid() {
        return platformid;
    }

    @Override
    public String getGameID() {
        return gameid;
    }

    /**
     * Returns account, not input_account; the typed-in account is read through getInput_account.
     */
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

    /**
     * Same field as getGoodsid; likewise getQQ and getQq both read qq.
     */
    @Override
    public String getGoodsID() {
        return goodsid;
    }

    @Override
    public String getQQ() {
        return qq;
    }

    public void setPlatformid(String platformid) {
        this.platformid = platformid;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannelname() {
        return channelname;
    }

    public void setChannelname(String channelname) {
        this.channelname = channelname;
    }

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    @Override
    public String getInput_account() {
        return input_account;
    }

    public void setInput_account(String input_account) {
        this.input_account = input_account;
    }

    public String getPfgamename() {
        return pfgamename;
    }

    public void setPfgamename(String pfgamename) {
        this.pfgamename = pfgamename;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    @Override
    public String getRolename() {
        return rolename;
    }

    /**
     * Same field as getUser_remark; the interface name drops the underscore.
     */
    @Override
    public String getUserRemark() {
        return user_remark;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getUser_remark() {
        return user_remark;
    }

    public void setUser_remark(String user_remark) {
        this.user_remark = user_remark;
    }

    @Override
    public String getServer() {
        return server;
    }

    /**
     * Same field as getPlatformname, under the interface's capitalization.
     */
    @Override
    public String getPlatformName() {
        return platformname;
    }

    @Override
    public String getPlatformIcon() {
        return platformicon;
    }

    public void setServer(String server) {
        this.server = server;
    }


    @Override
    public int getListtype() {
        return listtype;
    }

    public void setListtype(int listtype) {
        this.listtype = listtype;
    }

    /**
     * Not part of IPaySearchVO; it is only reachable through its own getter and setter.
     */
    private int chargetype;

    public int getChargetype() {
        return chargetype;
    }

    public void setChargetype(int chargetype) {
        this.chargetype = chargetype;
    }

    public String getGameicon() {
        return gameicon;
    }

    public void setGameicon(String gameicon) {
        this.gameicon = gameicon;
    }


    @Override
    public int getItemType() {
        // listtype overrides the stored type: listtype 1 gives 6, listtype 2 gives 8, and anything
        // else returns itemType. For example, after setItemType(6) an entry with listtype 2 still
        // reports 8, while one with listtype 0 reports 6.
        return listtype == 1 ? 6 : listtype == 2 ?8 :itemType;
    }

    @Override
    public String getGameName() {
        return pfgamename;
    }

    /**
     * Ignores its argument; the name comes from pfgamename, which is changed through
     * setPfgamename.
     */
    @Override
    public void setGameName(String gameName) {

    }

    @Override
    public int getGameState() {
        return type;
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
        return isShowTitle;
    }


    @Override
    public void setHasTitle(boolean hasTitle) {
        isShowTitle = hasTitle;
    }

    @Override
    public void setItemType(int itemtype) {
        itemType = itemtype;
    }

}
