/*
 * Base for platform services: maps the id a subclass returns from getPlatformid to one of three
 * input UI types. It also supplies default account-missing tips and a voucher validity text built
 * from the subclass's coin name. For id 200 the UI type comes from getCustomUiType, which
 * subclasses may override.
 */
package com.dalsalor.pay.service;

public abstract class BasePlatform implements IPlatform {

    public static final int DISCOUNT_UI = 1; //折扣号UI
    public static final int POST_UI = 2; //过账号UI
    public static final int GOODS_UI = 3; //商品 UI

    //根据平台 id 选择输入 UI:折扣号UI/过账号UI ,默认返回 -1
    @Override
    public int getUIType() {
        // Ids not listed below give -1, and so does 200 while getCustomUiType keeps the default.
        int type = -1;
        switch (getPlatformid()){
            case 3:
            case 4:
            case 5:
            case 6:
            case 9:
            case 14:
            case 15:
            case 16:
            case 20:
                type = DISCOUNT_UI;
                break;
            case 1:
            case 8:
            case 11:
            case 12:
            case 13:
                type = POST_UI;
                break;
            case 100:// 商品 平台
                type = GOODS_UI;
                break;
            case 200:
                type = getCustomUiType();
                break;
        }
        return type;
    }

    @Override
    public int getCustomUiType() {
        return -1;
    }

    @Override
    public String getAccountNoExistTips() {
        return "此账号不是折扣号,请确认所填的游戏、平台、账号是否正确。";
    }


    @Override
    public String getVoucherTimes() {
        // Coin name followed by a fixed suffix; subclasses such as DLService and LYService replace
        // this with their own text.
        return getCoinName() + "有效期为永久";
    }
}
