package com.cylaza.game.core.util;

import com.cylaza.game.core.data.GameData;
import com.cylaza.game.module.screen.shop.ShopData;

public class PayHelper {
    /**
     * Adds the goods of a paid pay id as a redeemed award is added: the props, then the seventh
     * key through GameData.applyAward. An unknown pay id adds nothing.
     */
    public static void deliver(String payId) {
        for (int i = 0; i < ShopData.payIds.length; i++) {
            if (ShopData.payIds[i].equals(payId)) {
                int[] goods = ShopData.goods[i];
                for (int p = 0; p < GameData.props.length; p++) {
                    GameData.props[p] += goods[p];
                }
                GameData.applyAward(goods[6]);
            }
        }
        GameEvents.propsListener.onPropsChanged();
    }
}
