package com.cylaza.kxmmdzz;

import android.widget.Toast;

import com.cylaza.game.MyGame;
import com.cylaza.game.Platform;

public class AndroidPlatform implements Platform {
    // Read by MainActivity.showWelcomeToast when handler message 5 arrives.
    public static String toastText;
    public static int toastDuration;

    // Shows the game's pause screen.
    public void pause() {
        MyGame.currentScreen = 11;
    }

    public void toast(String text) {
        toastText = text;
        toastDuration = Toast.LENGTH_SHORT;
        MainActivity.sendHandlerMessage(5);
    }
}
