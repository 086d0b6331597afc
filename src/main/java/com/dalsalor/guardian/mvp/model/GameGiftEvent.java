package com.dalsalor.guardian.mvp.model;

/** Posted under "get_game_gift" when a game's download starts: the screen tells of its gift. */
public class GameGiftEvent {
}
