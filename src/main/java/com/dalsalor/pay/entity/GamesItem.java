package com.dalsalor.pay.entity;

import com.dalsalor.guardian.mvp.model.entity.RecentPayGame;

/**
 * A recent game of the pay screens; type picks the row layout.
 */
public class GamesItem {

    public RecentPayGame.Order order;
    private int type;

    public int itemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
