/*
 * Keeps the application context and a Config parsed from the asset, which every getter, onMoreGame
 * and excode read, so init must run first; App.onCreate calls it. pay and check_pay pass through
 * to MiCommplatform and turn its result code into the three OnPayListener callbacks. onExit asks
 * through a dialog, onMoreGame opens a configured page, and excode fetches JSON from a configured
 * URL off the UI thread.
 */
package com.myapp.sdkproxy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.cylaza.sdk.utils.Config;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The channel SDK's entry points, as the app calls them. Settings come from the asset
 * sdkproxy.ini.
 */
public class SdkProxy {
    private static Context context;
    private static Config config;

    /**
     * The config is parsed once per application, so values set with setAppInfo stay when an
     * activity calls init again.
     */
    public static void init(Context ctx) {
        // On the first call context is still null, so the comparison fails and the asset is read.
        if (context == ctx.getApplicationContext()) {
            return;
        }
        context = ctx.getApplicationContext();
        try {
            // The "\\A" delimiter makes next() return the whole stream as one token. If the asset
            // cannot be opened, an empty Config takes its place, so the later calls find an object
            // rather than null.
            config = new Config(new Scanner(context.getAssets().open("sdkproxy.ini"), "UTF-8").useDelimiter("\\A").next());
        } catch (IOException e) {
            e.printStackTrace();
            config = new Config("");
        }
    }

    /**
     * The other methods here all read or write section "." only.
     */
    public static String getAppInfo(String section, String key) {
        return config.get(section, key);
    }

    /**
     * Tests use this to point excode.url at a local server and to change flags before MainActivity
     * starts. Because init does not parse again, such values survive later init calls.
     */
    public static void setAppInfo(String key, String value) {
        config.getSection(".").put(key, value);
    }

    public static String getAppName() {
        return context.getString(R.string.app_name);
    }

    /**
     * This is the icon's resource id from the application info, not a drawable.
     */
    public static int getAppIcon() {
        return context.getApplicationInfo().icon;
    }

    /**
     * The value comes from the config key "launcher" alone.
     */
    public static String getLauncher(Activity activity) {
        return config.get(".", "launcher");
    }

    /**
     * ProtocolActivity sets RESULT_OK or RESULT_CANCELED, and that code reaches the activity's
     * onActivityResult with this requestCode.
     */
    public static void openProtocol(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ProtocolActivity.class), requestCode);
    }

    public static void pay(Activity activity, String payId, OnPayListener listener) {
        MiCommplatform.getInstance().pay(activity, payId, payProcess(listener));
    }

    public static void check_pay(Activity activity, String payId, OnPayListener listener) {
        MiCommplatform.getInstance().checkPay(activity, payId, payProcess(listener));
    }

    /**
     * PAY_SUCCESS maps to onPaySuccess and PAY_CANCELED to onPayCanceled. Any other code goes with
     * its message to onPayFailure, which is why pay and check_pay can share this one mapping.
     */
    private static MiCommplatform.OnPayProcessListener payProcess(final OnPayListener listener) {
        return new MiCommplatform.OnPayProcessListener() {
            public void finishPayProcess(int code, String message) {
                if (code == MiCommplatform.PAY_SUCCESS) {
                    listener.onPaySuccess();
                } else if (code == MiCommplatform.PAY_CANCELED) {
                    listener.onPayCanceled();
                } else {
                    listener.onPayFailure(code, message);
                }
            }
        };
    }

    /**
     * OK calls onExitConfirm and cancel calls onExitCancel. A dialog dismissed without a button,
     * for example with back, calls neither.
     */
    public static void onExit(Activity activity, final OnExitListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(getAppName())
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExitConfirm();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExitCancel();
                    }
                })
                .show();
    }

    public static void onMoreGame(Activity activity) {
        // The page is the config value "moreGame.url", opened by whatever app handles ACTION_VIEW.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.get(".", "moreGame.url"))));
    }

    /**
     * Asks the redeem server about a code on a worker thread and answers on the UI thread. A
     * "code" of 0 is a success; another code fails with the server's "msg".
     */
    public static void excode(final Activity activity, final String code, final OnExcodeListener listener) {
        // The request runs on its own thread because Android does not allow network access on the
        // main thread.
        new Thread(new Runnable() {
            public void run() {
                JSONObject json = null;
                String error = null;
                try {
                    // The encoded code is appended to excode.url, so the URL must end where the
                    // value goes, as in "...excode?code=". A space in the code becomes "+".
                    URL url = new URL(config.get(".", "excode.url") + URLEncoder.encode(code, "UTF-8"));
                    json = new JSONObject(new Scanner(url.openStream(), "UTF-8").useDelimiter("\\A").next());
                    // A reply with no "code" counts as -1 and fails. A failure with no "msg" gets
                    // the service-error string.
                    if (json.optInt("code", -1) != 0) {
                        error = json.optString("msg", context.getString(R.string.excode_service_error));
                    }
                } catch (IOException e) {
                    error = context.getString(R.string.excode_network_error);
                } catch (JSONException e) {
                    error = context.getString(R.string.excode_service_error);
                }
                // Final copies let the inner Runnable capture the results. json may be set even on
                // failure, but it is passed on only when there is no error.
                final JSONObject answer = json;
                final String failure = error;
                // The listener always runs on the UI thread, so it may touch views or show toasts.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (failure == null) {
                            listener.onSuccess(answer);
                        } else {
                            listener.onFailure(failure);
                        }
                    }
                });
            }
        }).start();
    }

    // The channel needs no work in the activities' lifecycle calls.
    public static void onCreate(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop() {
    }

    public static void onRestart() {
    }

    public static void onDestroy() {
    }

    public static void onNewIntent(Intent intent) {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
