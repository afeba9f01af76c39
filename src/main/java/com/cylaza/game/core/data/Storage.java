/*
 * Writes the level index, the medals, the prop counts and the coins to the preferences file
 * "game", storing each array as its Arrays.toString text, such as "[0, 0, 0, 0, 0, 0]".
 */
package com.cylaza.game.core.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.Arrays;

public class Storage {
    public void save() {
        Preferences prefs = Gdx.app.getPreferences("game");
        prefs.putInteger("rank", GameData.rank);
        prefs.putString("golds", Arrays.toString(GameData.golds));
        prefs.putString("props", Arrays.toString(GameData.props));
        prefs.putInteger("coins", GameData.coins);
        prefs.flush();
    }
}
