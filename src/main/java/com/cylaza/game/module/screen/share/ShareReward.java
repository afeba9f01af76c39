/*
 * Adds fifty to the award key and saves the game at once.
 */
package com.cylaza.game.module.screen.share;

import com.cylaza.game.MyGame;
import com.cylaza.game.core.data.GameData;

public class ShareReward {
    private static final int AWARD = 50;

    public static void grant() {
        GameData.applyAward(AWARD);
        MyGame.storage.save();
    }
}
