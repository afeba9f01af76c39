/*
 * Works through the launch in one test, handing each result on by hand: the protocol's result code
 * goes back to the splash, permissions are granted through the shadow application, and the main
 * looper is advanced for the splash ad. Each stage prints a "[launch]" line. The server runs on
 * the fixed port 8765, so that port must be free.
 */
package com.cylaza.sdk;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.cylaza.kxmmdzz.MainActivity;
import com.cylaza.sdk.utils.ResourceUtil;
import com.myapp.sdkproxy.ProtocolActivity;
import com.myapp.sdkproxy.R;
import com.myapp.sdkproxy.SdkProxy;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import server.RedeemServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user would: the redeem-code stand-in, the splash, agree on the protocol,
 * the permission request, the splash ad, then the game. Run with mvn -q test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        RedeemServer server = new RedeemServer(8765, new File("stubs/server/codes.properties"));
        step("redeem-code stand-in at " + SdkProxy.getAppInfo(".", "excode.url"));

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // ResourceUtil looks the view up by name, which works because App.onCreate gave it the
        // context.
        TextView name = (TextView) splash.get().findViewById(ResourceUtil.getResourceId("R.id.app_name"));
        step("splash shows " + name.getText());

        // The splash asked for the protocol for a result. Robolectric does not start it, so the
        // test builds ProtocolActivity from that same intent.
        ShadowActivity.IntentForResult protocol = shadowOf(splash.get()).getNextStartedActivityForResult();
        // The splash is paused while the protocol screen shows and resumed after the result, as on
        // a device.
        splash.pause();
        ProtocolActivity protocolActivity = Robolectric.buildActivity(ProtocolActivity.class, protocol.intent).setup().get();
        step("protocol screen: " + ((TextView) protocolActivity.findViewById(R.id.protocol_title)).getText());
        protocolActivity.findViewById(R.id.btn_protocol_agree).performClick();
        step("tapped agree");
        // After agree, ProtocolActivity's result code is RESULT_OK, and it is passed back to the
        // splash.
        shadowOf(splash.get()).receiveResult(protocol.intent, shadowOf(protocolActivity).getResultCode(), null);
        splash.resume();

        String[] asked = shadowOf(splash.get()).getLastRequestedPermission().requestedPermissions;
        step("permissions asked: " + String.join(", ", asked));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(asked);
        // A new int array is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so every
        // permission is reported as granted.
        int[] granted = new int[asked.length];
        splash.get().onRequestPermissionsResult(1024, asked, granted);
        step("permissions granted; splash ad showing");

        // Running two seconds of delayed main-looper work lets the splash ad end and the splash
        // start the game.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent game = shadowOf(splash.get()).getNextStartedActivity();
        step("splash ad ended; splash finishing: " + splash.get().isFinishing() + "; starting " + game.getComponent().getClassName());

        // MainActivity is built from the intent the splash started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, game).setup().get();
        step("MainActivity running the game: " + (Gdx.app == main) + "; WeChat app id " + MainActivity.wxAppId);
        server.stop();
    }

    private static void step(String text) {
        System.out.println("[launch] " + text);
    }
}
