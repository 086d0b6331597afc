/*
 * A mutable pair of a display name and a selected flag, with setters on both, so a picker can mark
 * or rename an entry in place.
 */
package com.dalsalor.guardian.mvp.model.entity;

/**
 * A pickable award name of the award picker.
 */
public class StringResult {

    private String nickname;
    /**
     * Starts false, so a new entry is unselected until setSelected(true).
     */
    private boolean selected;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
