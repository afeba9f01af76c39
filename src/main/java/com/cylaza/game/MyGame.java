package com.cylaza.game;

import com.badlogic.gdx.ApplicationAdapter;
import com.cylaza.game.core.data.Storage;

public class MyGame extends ApplicationAdapter {
    public static Platform platform;
    // Channel switches, set by the launcher from the SDK config.
    public static boolean isTime;
    public static boolean isMoreGame;
    public static boolean isLucky;
    public static boolean isRest;
    public static boolean isBackPush;
    public static boolean isPush;
    public static boolean isChannelGift;
    public static Storage storage = new Storage();
    /**
     * The screen on show: 0 is the start screen and 11 the pause screen.
     */
    public static int currentScreen;

    public static int getCurrentScreen() {
        return currentScreen;
    }
}
