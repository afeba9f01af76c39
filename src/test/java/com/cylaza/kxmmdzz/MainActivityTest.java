/*
 * Starts MainActivity under Robolectric and checks what it sets up: Gdx.app and an
 * AndroidPlatform, the channel flags and the app id from the config, toasts posted through its
 * handler, shake toasts, the pause screen, the exit dialog and its save, the more-games intent,
 * and the restart path. Tests that need other config values set them with SdkProxy.setAppInfo
 * before start(), since init does not parse the config again.
 */
package com.cylaza.kxmmdzz;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.cylaza.game.MyGame;
import com.cylaza.game.core.data.GameData;
import com.cylaza.game.core.util.GameToast;
import com.myapp.sdkproxy.SdkProxy;

import java.security.Permission;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() runs create, start and resume, so the game is running when this returns.
     */
    private static ActivityController<MainActivity> start() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startReadsTheConfigAndStartsTheGame() {
        MainActivity main = start().get();
        assertSame(main, Gdx.app);
        assertTrue(MyGame.platform instanceof AndroidPlatform);
        // The expected flags and app id are those in the config the test run loads.
        assertTrue(MyGame.isTime && MyGame.isMoreGame && MyGame.isLucky && MyGame.isRest);
        assertFalse(MyGame.isBackPush || MyGame.isPush || MyGame.isChannelGift);
        assertEquals("wx0000000000000000", MainActivity.wxAppId);
    }

    @Test
    public void onlyTheExactValueTrueTurnsAFlagOn() {
        // Only the exact text "true" turns a flag on, so "True" leaves isTime off. A null
        // "moreGame" turns isMoreGame off, and isLucky, left alone, stays on.
        SdkProxy.setAppInfo("isTime", "True");
        SdkProxy.setAppInfo("moreGame", null);
        start();
        assertFalse(MyGame.isTime);
        assertFalse(MyGame.isMoreGame);
        assertTrue(MyGame.isLucky);
    }

    @Test
    public void aGameToastReplacesTheOneBeforeAndShowToastWorksFromAnyThread() throws Exception {
        start();
        // Each toast goes through handler message 5, so the looper is idled after each one before
        // checking.
        GameToast.show("first");
        idle();
        GameToast.show("second");
        idle();
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // The first toast is cancelled when the second is shown. The short duration comes from
        // AndroidPlatform.toast.
        assertTrue(shadowOf(shown.get(0)).isCancelled());
        assertEquals("second", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());

        // showToast is called from a worker thread, but the toast shows only after the main looper
        // is idled, because it is posted there.
        Thread worker = new Thread(new Runnable() {
            public void run() {
                MainActivity.showToast("from a worker", Toast.LENGTH_LONG);
            }
        });
        worker.start();
        worker.join();
        idle();
        assertEquals("from a worker", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void onlyAStrongShakeToasts() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer is added before start() so that ShakeDetector.start finds a default
        // sensor to register with.
        shadowOf(sensors).addSensor(accelerometer);
        start();
        // {1, 2, 9.8} is about 0.25 m/s² beyond gravity and gives no toast. {25, 5, 9.8} is about
        // 17.5 beyond gravity, which is over the threshold of 12.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {1, 2, 9.8f}).build());
        idle();
        assertNull(ShadowToast.getLatestToast());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {25, 5, 9.8f}).build());
        idle();
        assertEquals("正在摇晃！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingAGameScreenShowsThePauseScreen() {
        ActivityController<MainActivity> main = start();
        // Screen 3 stands for a screen in play, and pausing the activity moves the game to pause
        // screen 11. A new activity paused on start screen 0 stays on 0.
        MyGame.currentScreen = 3;
        main.pause();
        assertEquals(11, MyGame.getCurrentScreen());
        MyGame.currentScreen = 0;
        start().pause();
        assertEquals(0, MyGame.getCurrentScreen());
    }

    @Test
    public void exitAsksAndOnlyOkSavesAndEnds() {
        MainActivity main = start().get();
        GameData.rank = 7;
        // Handler message 4 shows the exit dialog. Cancel leaves the activity running, and the
        // missing "rank" key shows that nothing was saved.
        MainActivity.sendHandlerMessage(4);
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(main.isFinishing());
        assertFalse(main.getSharedPreferences("game", 0).contains("rank"));

        // exitGame shows the same dialog. OK saves rank 7 and then finishes the activity.
        MainActivity.exitGame();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(7, main.getSharedPreferences("game", 0).getInt("rank", 0));
        assertTrue(main.isFinishing());
    }

    @Test
    public void moreGamesOpensTheConfiguredPage() {
        MainActivity main = start().get();
        MainActivity.showMoreGame();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The expected address is the config's "moreGame.url".
        assertEquals("https://example.com/games", view.getDataString());
    }

    @Test
    public void aRestartStartsTheAppBeforeTheProcessEnds() {
        // restarting is set before create, so the activity starts the splash and ends the process
        // with System.exit(0).
        MainActivity.restarting = true;
        SecurityManager before = System.getSecurityManager();
        // The SecurityManager turns System.exit into a SecurityException carrying the status, so
        // the test survives. The empty checkPermission lets every other check pass, and finally
        // restores the previous manager.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission perm) {
            }

            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Robolectric.buildActivity(MainActivity.class).create();
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.cylaza.sdk.SplashActivity", launch.getComponent().getClassName());
        // The flag is cleared, so the restart runs once.
        assertFalse(MainActivity.restarting);
    }
}
