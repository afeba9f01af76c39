package com.cylaza.game;

/**
 * What the game asks of the device it runs on.
 */
public interface Platform {
    void pause();

    void toast(String text);
}
