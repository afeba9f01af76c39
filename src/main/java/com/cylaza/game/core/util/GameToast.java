/*
 * Shows text as a toast through MyGame.platform, which must be set first.
 */
package com.cylaza.game.core.util;

import com.cylaza.game.MyGame;

public class GameToast {
    public static void show(String text) {
        MyGame.platform.toast(text);
    }
}
