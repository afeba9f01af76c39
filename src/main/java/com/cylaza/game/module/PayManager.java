/*
 * Callbacks through which the game learns a payment's outcome.
 */
package com.cylaza.game.module;

public class PayManager {
    public interface PayListener {
        void onSuccess();

        void onFailure(int code, String message);

        void onCanceled();
    }
}
