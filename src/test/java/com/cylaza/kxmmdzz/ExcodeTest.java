/*
 * Points excode.url at a RedeemServer opened on port 0, reading its real port back with getPort,
 * and drives MainActivity.redeemExcode through to its toast. The tests check that a good code adds
 * its props and coins and saves them, that a reused code fails with the server's message and
 * changes nothing, and that a stopped server gives the network error.
 */
package com.cylaza.kxmmdzz;

import android.os.Looper;

import com.cylaza.game.core.data.GameData;
import com.myapp.sdkproxy.R;
import com.myapp.sdkproxy.SdkProxy;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.RedeemServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExcodeTest {
    private RedeemServer server;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        server = new RedeemServer(0, new File("stubs/server/codes.properties"));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The URL ends at "code=" so that excode appends the encoded code as the query value.
        SdkProxy.setAppInfo("excode.url", "http://127.0.0.1:" + server.getPort() + "/excode?code=");
    }

    @After
    public void stop() {
        server.stop();
    }

    // Redeems a code as the game does and waits for the toast that answers it.
    private static String redeem(String code) throws InterruptedException {
        // excode answers from a worker thread by posting to the main looper. This loop therefore
        // waits up to 500 rounds of 10 ms, about five seconds, for the toast count to rise, idling
        // the looper each round.
        int toasts = ShadowToast.shownToastCount();
        MainActivity.redeemExcode(code);
        for (int i = 0; i < 500 && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If no new toast arrives in time, this returns an older toast's text and the caller's
        // assertion fails.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aGoodCodeAddsItsAwardAndSaves() throws Exception {
        // GameData is static, so the expected values are taken relative to a snapshot rather than
        // fixed counts. The expected changes (+3, +2, 0 and +100 coins) are that code's award in
        // the server's codes file.
        int[] props = GameData.props.clone();
        int coins = GameData.coins;
        assertEquals("新手礼包：道具和100金币", redeem("WELCOME2026"));
        assertEquals(props[0] + 3, GameData.props[0]);
        assertEquals(props[1] + 2, GameData.props[1]);
        assertEquals(props[2], GameData.props[2]);
        assertEquals(coins + 100, GameData.coins);
        // Matching the saved "props" text with the in-memory array shows that Storage.save ran
        // after the award.
        assertEquals(Arrays.toString(GameData.props), main.getSharedPreferences("game", 0).getString("props", ""));
    }

    @Test
    public void aUsedCodeFailsWithTheServersMessage() throws Exception {
        // The first redeem uses up the code, so the second one gets the server's "msg" after the
        // failure prefix.
        redeem("HAPPYNEWYEAR");
        int[] props = GameData.props.clone();
        assertEquals("失败: 兑换码已使用", redeem("HAPPYNEWYEAR"));
        assertArrayEquals(props, GameData.props);
    }

    @Test
    public void noServerGivesTheNetworkError() throws Exception {
        // With the server stopped before the call, the connection fails with an IOException, which
        // maps to the network error.
        server.stop();
        assertEquals("失败: " + main.getString(R.string.excode_network_error), redeem("WELCOME2026"));
    }
}
