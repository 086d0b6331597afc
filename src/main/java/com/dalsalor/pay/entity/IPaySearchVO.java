/*
 * One interface over the rows of the pay search lists, so a single list can hold charges, games
 * and history entries alike. Apart from the getters, callers can change only three things: the
 * game name, whether the row has a title, and its item type.
 */
package com.dalsalor.pay.entity;

import java.util.List;

/**
 * A row of the pay search lists: a charge, a game or a history entry.
 */
public interface IPaySearchVO {
    List<String> getTag();
    String getChannelName();
    String getChannels();
    String getExchange_unit();
    String getGameAccound();
    String getGameID();
    String getGameName();
    String getGoodsID();
    String getGoodsmoney();
    String getGoodsname();
    String getImgUrl();
    String getInput_account();
    String getPlatformIcon();
    String getPlatformName();
    String getPlatformid();
    String getQQ();
    String getRolename();
    String getServer();
    String getUserRemark();
    boolean getHasTitle();
    int getExchange_money();
    int getExchange_ratio();
    int getGameState();
    int getId();
    int getItemType();
    int getListtype();
    int getStock();
    void setGameName(String gameName);
    void setHasTitle(boolean hasTitle);
    void setItemType(int itemType);
}
