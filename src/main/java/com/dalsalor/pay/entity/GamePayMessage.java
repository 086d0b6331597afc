/*
 * Mutable holder for the details of one game top-up purchase: game, platform, goods, player
 * account, package channel, voucher and optional extra inputs. It has only plain getters and
 * setters, with no validation or derived values. Some fields start as empty strings or fixed
 * numbers and others start as null, so what a getter returns before its setter runs depends on the
 * field.
 */
package com.dalsalor.pay.entity;

public class GamePayMessage {

    private String gameType;      //游戏类型
    /**
     * Starts at -1 rather than 0, so an unset discount can be told apart from a zero one.
     */
    private float discount = -1;      //折扣
    private String account;       //玩家账号
    private String platformicon;  //平台icon
    private String platformname;  //平台名称
    private String gameIcon;      //游戏icon
    private String gamename;      //游戏名称
    private String goodsname;     //商品名称
    private String gameid;         //游戏ID
    /**
     * Defaults to "0" rather than null, so getGoodsid returns "0" until a goods id is set.
     */
    private String goodsid = "0";        //商品id
    private String pid;            //充值平台ID
    private String input_account; //输入的游戏账号
    /**
     * Kept as a String; this class does no parsing, so numeric format and precision are left to
     * whoever sets and reads it.
     */
    private String amount;        //商品金额
    private String packageAccount;
    private String packageChannel;    //包渠道
    private String packageChannelName;    //包渠道名称
    /**
     * An empty code and zero money are the defaults until a voucher is set, so neither getter
     * returns null before then.
     */
    private String voucherCode = "";
    private int voucherMoney = 0;
    /**
     * Defaults to 0, not 1; a quantity has to be set explicitly.
     */
    private int goodsNumber;      //购买数量
    /**
     * These optional inputs start as "", so their getters return "" rather than null unless a
     * setter is passed null.
     */
    private String password = "";
    private String server = "";
    private String rolename = "";
    private String userremark = "";
    private String qq = "";
    /**
     * Accessors below store and return values as given, with no trimming, copying or checks.
     */
    public String getGameIcon() {
        return gameIcon;
    }
    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }
    public String getVoucherCode() {
        return voucherCode;
    }
    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }
    public int getVoucherMoney() {
        return voucherMoney;
    }
    public void setVoucherMoney(int voucherMoney) {
        this.voucherMoney = voucherMoney;
    }
    public String getPlatformname() {
        return platformname;
    }
    public void setPlatformname(String platformname) {
        this.platformname = platformname;
    }
    public String getGoodsname() {
        return goodsname;
    }
    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }
    public int getGoodsNumber() {
        return goodsNumber;
    }
    public void setGoodsNumber(int goodsNumber) {
        this.goodsNumber = goodsNumber;
    }
    public String getGoodsid() {
        return goodsid;
    }
    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }
    public String getGameType() {
        return gameType;
    }
    public void setGameType(String gameType) {
        this.gameType = gameType;
    }
    public float getDiscount() {
        return discount;
    }
    public void setDiscount(float discount) {
        this.discount = discount;
    }
    public String getPassword() {
        return password;
    }
    public void setPassword(String password) {
        this.password = password;
    }
    public String getServer() {
        return server;
    }
    public void setServer(String server) {
        this.server = server;
    }
    public String getRolename() {
        return rolename;
    }
    public void setRolename(String rolename) {
        this.rolename = rolename;
    }
    public String getUserremark() {
        return userremark;
    }
    public void setUserremark(String userremark) {
        this.userremark = userremark;
    }
    public String getQq() {
        return qq;
    }
    public void setQq(String qq) {
        this.qq = qq;
    }
    public String getAmount() {
        return amount;
    }
    public void setAmount(String amount) {
        this.amount = amount;
    }
    public String getPackageAccount() {
        return packageAccount;
    }
    public String getGamename() {
        return gamename;
    }
    public void setGamename(String gamename) {
        this.gamename = gamename;
    }
    public void setPackageAccount(String packageAccount) {
        this.packageAccount = packageAccount;
    }
    public String getPackageChannel() {
        return packageChannel;
    }
    public void setPackageChannel(String packageChannel) {
        this.packageChannel = packageChannel;
    }
    public String getPackageChannelName() {
        return packageChannelName;
    }
    public void setPackageChannelName(String packageChannelName) {
        this.packageChannelName = packageChannelName;
    }
    public String getAccount() {
        return account;
    }
    public void setAccount(String account) {
        this.account = account;
    }
    public String getGameid() {
        return gameid;
    }
    public void setGameid(String gameid) {
        this.gameid = gameid;
    }
    public String getPid() {
        return pid;
    }
    public void setPid(String pid) {
        this.pid = pid;
    }
    public String getInput_account() {
        return input_account;
    }
    public void setInput_account(String input_account) {
        this.input_account = input_account;
    }
    public String getPlatformicon() {
        return platformicon;
    }
    public void setPlatformicon(String platformicon) {
        this.platformicon = platformicon;
    }

}
