package com.cylaza.game.core.util;

import com.cylaza.game.MyGame;

public class GameEvents {
    public interface PropsListener {
        void onPropsChanged();
    }

    // Saves the game whenever the props change.
    public static PropsListener propsListener = new PropsListener() {
        public void onPropsChanged() {
            MyGame.storage.save();
        }
    };
}
