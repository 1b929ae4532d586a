/*
 * Integer codes that processGameEvent reads from the engine's output queue. Codes 1 to 3 change
 * scenes, 4 to 8 pick sounds, and 9 to 11 trigger score saving, the leaderboard and the store
 * page.
 */
package com.talteno.game;

public class GameEvent {
	public static final int GAME_EVENT_MAINMENU=1;
	public static final int GAME_EVENT_GAMEPLAY=2;
	public static final int GAME_EVENT_GAMEOVER=3;
	
	public static final int GAME_EVENT_SOUND_COIN = 4;
	public static final int GAME_EVENT_SOUND_SWOOSH = 5;
	public static final int GAME_EVENT_SOUND_DIE = 6;
	public static final int GAME_EVENT_SOUND_HIT = 7;
	public static final int GAME_EVENT_SOUND_WING = 8;
	
	public static final int ENGINE_EVENT_NEW_SCORE = 9;
	
	public static final int ENGINE_EVENT_LEADERBOARD = 10;
	public static final int ENGINE_EVENT_RATE_BUTTON = 11;
}
