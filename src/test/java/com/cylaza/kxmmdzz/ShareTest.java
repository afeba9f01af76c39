/*
 * Calls MainActivity.shareScreenshot after Gpu.attach() and reads the written image back as a
 * Pixmap, comparing chosen pixels with the share images. Type 0 must draw the background, the rank
 * digits and the medal, and broadcast shareImageAction with the type. An unknown type writes and
 * sends nothing. A share result adds 50 coins and saves only for type 2 with code 0.
 */
package com.cylaza.kxmmdzz;

import android.content.Intent;
import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.cylaza.game.core.data.GameData;
import com.cylaza.game.core.util.ShareHelper;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import device.Gpu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private MainActivity main;
    private File image;

    @Before
    public void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Gpu.attach();
        // The image is removed before each test, so exists() reflects only the test's own call.
        image = new File(MainActivity.shareImagePath());
        image.delete();
    }

    /**
     * The top-left pixel of a share image tells which image was drawn at a checked spot.
     */
    private static int colour(String name) {
        return new Pixmap(Gdx.files.internal("share/" + name + ".png")).getPixel(0, 0);
    }

    @Test
    public void typeZeroDrawsTheRankAndMedalAndBroadcasts() {
        // Rank 11 is drawn as 12, and golds[11] = 3 selects level3.
        GameData.rank = 11;
        GameData.golds[11] = 3;
        MainActivity.shareScreenshot(0);
        Pixmap shared = new Pixmap(new FileHandle(image));
        Pixmap background = new Pixmap(Gdx.files.internal("share/bg_xuanyaoyixia.png"));
        assertEquals(background.getWidth(), shared.getWidth());
        int height = background.getHeight();
        assertEquals(height, shared.getHeight());
        assertEquals(background.getPixel(0, 0), shared.getPixel(0, 0));
        // Rank 12: two digits shifted 15 px right and 5 px down, the second 30 px on and 10 px lower.
        assertEquals(colour("1"), shared.getPixel(394, height - 850));
        assertEquals(colour("2"), shared.getPixel(440, height - 840));
        assertEquals(colour("3"), shared.getPixel(580, height - 785));
        // getPixel counts y from the top, so height - 710 is measured from the bottom edge. This
        // is where ShareHelper places the medal, at x 80 and y 600 from the bottom.
        assertEquals(colour("level3"), shared.getPixel(90, height - 710));
        List<Intent> sent = shadowOf(main).getBroadcastIntents();
        // The last broadcast is checked because setup may have sent others.
        assertEquals(ShareHelper.shareImageAction, sent.get(sent.size() - 1).getAction());
        assertEquals(0, sent.get(sent.size() - 1).getIntExtra("type", -1));
    }

    @Test
    public void anUnknownTypeWritesAndSendsNothing() {
        // Type 9 matches no share type.
        MainActivity.shareScreenshot(9);
        assertFalse(image.exists());
        assertTrue(shadowOf(main).getBroadcastIntents().isEmpty());
    }

    @Test
    public void onlyASharedTypeTwoWithCodeZeroIsRewarded() {
        // The receiver is registered by hand before the results are sent.
        MainActivity.registerShareReceiver();
        int coins = GameData.coins;
        // Code -1 is a failed share, so the coins stay the same.
        main.sendBroadcast(new Intent(ShareHelper.shareResultAction).putExtra("type", 2).putExtra("code", -1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(coins, GameData.coins);
        // Code 0 for type 2 adds ShareReward's 50, and the saved "coins" matches the new value.
        main.sendBroadcast(new Intent(ShareHelper.shareResultAction).putExtra("type", 2).putExtra("code", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(coins + 50, GameData.coins);
        assertEquals(coins + 50, main.getSharedPreferences("game", 0).getInt("coins", 0));
    }
}
