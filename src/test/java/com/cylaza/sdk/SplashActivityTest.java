/*
 * Drives SplashActivity under Robolectric the way a player meets it. The splash starts
 * ProtocolActivity for a result, a test clicks agree or disagree there, and the result code is fed
 * back before the splash resumes. After agreement the splash asks for permissions with code 1024.
 * The stub ad SDK then shows a splash ad and posts its dismissal on the main looper, after which
 * the game's MainActivity starts. Tests use idleFor to let that delayed dismissal run at a chosen
 * point, such as while the splash is paused.
 */
package com.cylaza.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cylaza.kxmmdzz.MainActivity;
import com.myapp.sdkproxy.ProtocolActivity;
import com.myapp.sdkproxy.R;
import com.myapp.sdkproxy.SdkProxy;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    // Starts the splash as the launcher does and answers the protocol screen with the given button.
    private ActivityController<SplashActivity> launch(int button) {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash must have started the protocol screen for a result during setup; the same
        // intent is reused below to build that screen and to route the result back.
        ShadowActivity.IntentForResult protocol = shadowOf(splash.get()).getNextStartedActivityForResult();
        assertEquals(ProtocolActivity.class.getName(), protocol.intent.getComponent().getClassName());
        // Pausing the splash while the protocol screen is up follows the real lifecycle, so the
        // result reaches a paused activity and onResume comes after it.
        splash.pause();
        ProtocolActivity screen = Robolectric.buildActivity(ProtocolActivity.class, protocol.intent).setup().get();
        screen.findViewById(button).performClick();
        // The click must close the protocol screen; only its result code is passed back, with null
        // data.
        assertTrue(screen.isFinishing());
        shadowOf(splash.get()).receiveResult(protocol.intent, shadowOf(screen).getResultCode(), null);
        return splash.resume();
    }

    private static void answerPermissions(Activity splash) {
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // The zero-filled array grants every requested permission, since PERMISSION_GRANTED is 0,
        // and 1024 matches the code the splash asked with.
        splash.onRequestPermissionsResult(1024, asked, new int[asked.length]);
    }

    // Whether the last activity the splash started is the game.
    private static boolean gameStarted(Activity splash) {
        // Peeking leaves the intent queued, so a test may check it more than once.
        Intent last = shadowOf(splash).peekNextStartedActivity();
        return last.getComponent() != null && last.getComponent().getClassName().equals(MainActivity.class.getName());
    }

    @Test
    public void agreeAsksPermissionsThenShowsTheAdThenStartsTheGame() {
        SplashActivity splash = launch(R.id.btn_protocol_agree).get();
        // Agreement alone triggers the request, and its code is checked because answerPermissions
        // sends 1024 back.
        assertEquals(1024, shadowOf(splash).getLastRequestedPermission().requestCode);
        assertEquals(3, shadowOf(splash).getLastRequestedPermission().requestedPermissions.length);
        answerPermissions(splash);
        // No game yet: the stub ad posts its dismissal with a delay, and the main looper has not
        // run it.
        assertFalse(gameStarted(splash));
        // After 1000 ms of looper time the dismissal has run, the game is started and the splash
        // is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(gameStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void disagreeClosesTheSplash() {
        SplashActivity splash = launch(R.id.btn_protocol_disagree).get();
        assertTrue(splash.isFinishing());
        // Disagreeing finishes the splash before any permission request or ad.
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertFalse(gameStarted(splash));
    }

    @Test
    public void permissionsAreAskedAtMostOnceInTwoDays() {
        answerPermissions(launch(R.id.btn_protocol_agree).get());
        // The second launch in the same test sees what the first answer left behind, so it asks
        // for no permissions, yet the ad and the game still follow.
        SplashActivity second = launch(R.id.btn_protocol_agree).get();
        assertNull(shadowOf(second).getLastRequestedPermission());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(gameStarted(second));
    }

    @Test
    public void anAdEndingWhilePausedStartsTheGameOnResume() {
        ActivityController<SplashActivity> splash = launch(R.id.btn_protocol_agree);
        answerPermissions(splash.get());
        splash.pause();
        // The ad's delayed dismissal runs here while the splash is paused, and neither the game
        // start nor finishing happens yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(gameStarted(splash.get()));
        assertFalse(splash.get().isFinishing());
        // Resuming alone, with no further looper time, starts the game.
        splash.resume();
        assertTrue(gameStarted(splash.get()));
    }

    @Test
    public void withoutAnAdPosidTheGameStartsAfterTheAdInit() {
        // With "{}" set for this key, the game has already started when answerPermissions returns,
        // with no looper time passed, unlike the agree test, which needs 1000 ms.
        SdkProxy.setAppInfo("config.ability.fee", "{}");
        SplashActivity splash = launch(R.id.btn_protocol_agree).get();
        answerPermissions(splash);
        assertTrue(gameStarted(splash));
    }
}
