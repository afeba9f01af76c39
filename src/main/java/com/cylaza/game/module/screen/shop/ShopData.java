package com.cylaza.game.module.screen.shop;

public class ShopData {
    // The six props, then the key that GameData.applyAward counts.
    public static final String[] propKeys = {"prop1", "prop2", "prop3", "prop4", "prop5", "prop6", "coin"};
    // What each pay id buys, counted in the order of propKeys.
    public static final String[] payIds = {"pay_1", "pay_2", "pay_3"};
    public static final int[][] goods = {
            {5, 0, 0, 0, 0, 0, 0},
            {3, 3, 3, 3, 3, 3, 200},
            {10, 10, 10, 10, 10, 10, 1000}};
}
