package com.cylaza.game.core.data;

public class GameData {
    // The current level index.
    public static int rank;
    // The medal won on each level, 1 to 3, and 0 while it has none.
    public static int[] golds = new int[100];
    // The counts of the six props.
    public static int[] props = new int[6];
    // The seventh award key, kept apart from the props.
    public static int coins;

    public static void applyAward(int count) {
        coins += count;
    }
}
