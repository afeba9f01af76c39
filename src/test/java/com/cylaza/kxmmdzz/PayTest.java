/*
 * Drives MainActivity.startPay and checkPendingPay with MiCommplatform's setPaid switch deciding
 * each outcome, and checks the "last_pay" record. A failed pay keeps its pay id, and a success
 * removes it. A later check that finds the pay paid delivers its goods and saves. A record over a
 * day old is removed when its check fails.
 */
package com.cylaza.kxmmdzz;

import android.content.SharedPreferences;

import com.cylaza.game.core.data.GameData;
import com.cylaza.game.module.PayManager;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private MainActivity main;
    /**
     * Holds the last callback as text so a test can compare it in one assertion.
     */
    private String result;
    private PayManager.PayListener listener = new PayManager.PayListener() {
        public void onSuccess() {
            result = "success";
        }

        public void onFailure(int code, String message) {
            result = "failure " + code + " " + message;
        }

        public void onCanceled() {
            result = "canceled";
        }
    };

    @Before
    public void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Every pay starts unpaid unless a test switches it on.
        MiCommplatform.getInstance().setPaid(false);
    }

    private SharedPreferences record() {
        return main.getSharedPreferences("last_pay", 0);
    }

    @Test
    public void anUnpaidPayFailsAndStaysPending() {
        MainActivity.startPay("pay_2", listener);
        // The unpaid pay arrives as code -1 with message "unpaid" and goes to onFailure. Its pay
        // id stays recorded.
        assertEquals("failure -1 unpaid", result);
        assertEquals("pay_2", record().getString("payId", ""));
    }

    @Test
    public void aPaidPaySucceedsAndClearsTheRecord() {
        MiCommplatform.getInstance().setPaid(true);
        MainActivity.startPay("pay_2", listener);
        assertEquals("success", result);
        assertFalse(record().contains("payId"));
    }

    @Test
    public void aPendingPayFoundPaidDeliversItsGoods() {
        MainActivity.startPay("pay_2", listener);
        int[] props = GameData.props.clone();
        int coins = GameData.coins;
        MiCommplatform.getInstance().setPaid(true);
        MainActivity.checkPendingPay();
        // pay_2 in ShopData buys 3 of each prop and 200 of the seventh key. Props 0 and 5 stand in
        // for all six, and coins rises by 200.
        assertEquals(props[0] + 3, GameData.props[0]);
        assertEquals(props[5] + 3, GameData.props[5]);
        assertEquals(coins + 200, GameData.coins);
        assertEquals(Arrays.toString(GameData.props), main.getSharedPreferences("game", 0).getString("props", ""));
        assertFalse(record().contains("payId"));
    }

    @Test
    public void aFailureMoreThanADayLaterClearsTheRecord() {
        // A pay_1 record from 25 hours ago, still unpaid, fails its check and is removed because
        // it is more than a day old.
        record().edit().putString("payId", "pay_1").putLong("payTime", System.currentTimeMillis() - 25 * 3600 * 1000L).commit();
        MainActivity.checkPendingPay();
        assertFalse(record().contains("payId"));
    }
}
