/*
 * Passes a tagged message to the libGDX application log.
 */
package com.cylaza.game.core.log;

import com.badlogic.gdx.Gdx;

public class GameLog {
    public static void log(String tag, String message) {
        Gdx.app.log(tag, message);
    }
}
