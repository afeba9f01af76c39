/*
 * Connects the Android activity to a libGDX game and to the SdkProxy services. onCreate sets the
 * static instance that every static helper here relies on, so none of them may run before it. It
 * also reads feature switches from the SDK config into MyGame before the game is started. Static
 * entry points cover payments, exit, more-games, redeem codes and share images. A pending payment
 * id kept in the "last_pay" preferences lets checkPendingPay settle a payment whose result was
 * never recorded. Lifecycle callbacks are forwarded to SdkProxy.
 */
package com.cylaza.kxmmdzz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.cylaza.game.MyGame;
import com.cylaza.game.core.data.GameData;
import com.cylaza.game.core.log.GameLog;
import com.cylaza.game.core.util.GameEvents;
import com.cylaza.game.core.util.GameToast;
import com.cylaza.game.core.util.PayHelper;
import com.cylaza.game.core.util.ShareHelper;
import com.cylaza.game.module.PayManager;
import com.cylaza.game.module.screen.share.ShareReward;
import com.cylaza.game.module.screen.shop.ShopData;
import com.cylaza.platform.social.share.ShareSupport;
import com.myapp.sdkproxy.OnExcodeListener;
import com.myapp.sdkproxy.OnExitListener;
import com.myapp.sdkproxy.OnPayListener;
import com.myapp.sdkproxy.SdkProxy;

import java.io.File;

import org.json.JSONObject;

public class MainActivity extends AndroidApplication {
    public static MainActivity instance;
    public static String wxAppId = "YOUR_WX_APP_ID";
    private ShakeDetector shakeDetector;
    private int defaultFlags = 64;

    /**
     * Codes 0, 1 and 3 end in the empty actions, 4 asks to exit and 5 shows the welcome toast. Any
     * other code is passed on to the base handler and nothing else happens.
     */
    private static Handler messageHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    emptyHandlerAction();
                    // falls through
                case 0:
                case 3:
                    emptyAction();
                    break;
                case 4:
                    exitGame();
                    break;
                case 5:
                    showWelcomeToast();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Lets game code trigger the handler's actions by code; for example, sendHandlerMessage(5)
     * leads to showWelcomeToast.
     */
    public static void sendHandlerMessage(int flag) {
        messageHandler.sendMessage(messageHandler.obtainMessage(flag));
    }

    private static Toast toast;

    static boolean restarting;

    /**
     * A Toast must be built on the UI thread, so the call is posted there. instance must already
     * be set by onCreate.
     */
    public static void showToast(final String text, final int length) {
        instance.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(instance, text, length).show();
            }
        });
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SdkProxy.onActivityResult(requestCode, resultCode, data);
    }

    public void onCreate(Bundle savedInstanceState) {
        // When the flag is set, this onCreate clears it, starts the app's launch intent and ends
        // the process before any game setup.
        if (restarting) {
            // The flag is cleared first so that the newly launched activity runs the normal setup
            // path.
            restarting = false;
            startActivity(getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName()));
            System.exit(0);
            return;
        }
        super.onCreate(savedInstanceState);
        // The platform and instance are assigned before the SDK calls and the game start, because
        // later code reaches them through these statics.
        MyGame.platform = new AndroidPlatform();
        instance = this;
        SdkProxy.init(this);
        SdkProxy.onCreate(this);
        // Each switch is true only for the exact text "true"; a missing key or any other value
        // gives false. All switches are set before the game object is handed to initialize.
        MyGame.isTime = "true".equals(SdkProxy.getAppInfo(".", "isTime"));
        MyGame.isMoreGame = "true".equals(SdkProxy.getAppInfo(".", "moreGame"));
        MyGame.isLucky = "true".equals(SdkProxy.getAppInfo(".", "isLucky"));
        MyGame.isRest = "true".equals(SdkProxy.getAppInfo(".", "rest"));
        MyGame.isBackPush = "true".equals(SdkProxy.getAppInfo(".", "isBackPush"));
        MyGame.isPush = "true".equals(SdkProxy.getAppInfo(".", "isPush"));
        MyGame.isChannelGift = "true".equals(SdkProxy.getAppInfo(".", "isChannelGift"));
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        initialize(new MyGame(), config);
        // The default app id is replaced only when the config holds a non-empty value.
        if (!TextUtils.isEmpty(SdkProxy.getAppInfo(".", "wx.appid"))) {
            wxAppId = SdkProxy.getAppInfo(".", "wx.appid");
        }
        this.shakeDetector = new ShakeDetector(this);
        this.shakeDetector.start();
        this.shakeDetector.setOnShakeListener(new ShakeDetector.OnShakeListener() {
            public void onShake() {
                GameToast.show("正在摇晃！");
            }
        });
    }

    /**
     * Cancelling the earlier toast first means only the newest welcome message is ever on screen.
     * Text and duration come from AndroidPlatform's static fields.
     */
    public static void showWelcomeToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(instance, AndroidPlatform.toastText, AndroidPlatform.toastDuration);
        toast.show();
    }

    /**
     * Uses a hidden ".android" folder on external storage when it is mounted, and the app's
     * internal files directory otherwise; both end in "/imgs/share_wx.png".
     */
    public static String shareImagePath() {
        String prefix;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            prefix = Environment.getExternalStorageDirectory() + "/.android";
        } else {
            prefix = instance.getFilesDir().getAbsolutePath();
        }
        return prefix + "/imgs/share_wx.png";
    }

    // Intentionally does nothing.
    public static void emptyAction() {
    }

    /**
     * The pay id is committed to preferences before the SDK pay call, so it stays pending if no
     * callback ever arrives. Each outcome updates that record before the game's listener is told.
     */
    public static void startPay(final String payId, final PayManager.PayListener listener) {
        instance.runOnUiThread(new Runnable() {
            public void run() {
                MainActivity.savePayId(payId);
                SdkProxy.pay(MainActivity.instance, payId, new OnPayListener() {
                    public void onPaySuccess() {
                        MainActivity.updatePayRecord(payId, "success");
                        listener.onSuccess();
                    }

                    public void onPayFailure(int code, String errorMessage) {
                        MainActivity.updatePayRecord(payId, "failure");
                        listener.onFailure(code, errorMessage);
                    }

                    public void onPayCanceled() {
                        MainActivity.updatePayRecord(payId, "canceled");
                        listener.onCanceled();
                    }
                });
            }
        });
    }

    /**
     * The SDK shows its own exit confirmation. Game storage is saved only on confirm, and before
     * the app exits so that progress is written; cancel leaves the game running.
     */
    public static void exitGame() {
        SdkProxy.onExit(instance, new OnExitListener() {
            public void onExitConfirm() {
                MyGame.storage.save();
                Gdx.app.exit();
            }

            public void onExitCancel() {
            }
        });
    }

    // Intentionally does nothing.
    public static void emptyHandlerAction() {
    }

    public static void showMoreGame() {
        SdkProxy.onMoreGame(instance);
    }

    /**
     * Builds a share image for the given type on the UI thread, writes it to shareImagePath and
     * broadcasts the share action with the type. An unknown type returns before anything is
     * written or sent.
     */
    public static void shareScreenshot(final int shareType) {
        instance.runOnUiThread(new Runnable() {
            public void run() {
                TextureRegion Screenshot_top;
                Pixmap shareImg;
                switch (shareType) {
                    case 0:
                        Screenshot_top = ShareHelper.getImage("bg_xuanyaoyixia");
                        shareImg = new Pixmap(Screenshot_top.getRegionWidth(), Screenshot_top.getRegionHeight(), Pixmap.Format.RGBA8888);
                        ShareHelper.drawImage(shareImg, Screenshot_top, 0, 0);
                        // rank is zero-based, so the image shows rank + 1, and gold picks both the
                        // number image and the level image.
                        int rank = GameData.rank;
                        int gold = GameData.golds[rank];
                        String strRank = String.valueOf(rank + 1);
                        // Shorter rank strings are shifted right and down; for a one-digit rank,
                        // offx = (3 - 1) * 15 = 30 and offy = 10, and for a three-digit rank both
                        // are 0.
                        int offx = (3 - strRank.length()) * 15;
                        int offy = (3 - strRank.length()) * 5;
                        for (int i = 0; i < strRank.length(); i++) {
                            char c = strRank.charAt(i);
                            TextureRegion Screenshot_num = ShareHelper.getImage(String.valueOf(c));
                            // The y argument grows by 10 for each later digit. After a digit is
                            // drawn, offx moves on by its width minus 10, so neighbouring digits
                            // overlap by 10 pixels.
                            ShareHelper.drawImage(shareImg, Screenshot_num, offx + 374, ((Screenshot_top.getRegionHeight() - (800 - (i * 10))) - Screenshot_num.getRegionHeight()) + offy);
                            offx += Screenshot_num.getRegionWidth() - 10;
                        }
                        TextureRegion Screenshot_num = ShareHelper.getImage(String.valueOf(gold));
                        ShareHelper.drawImage(shareImg, Screenshot_num, 575, (Screenshot_top.getRegionHeight() - 730) - Screenshot_num.getRegionHeight());
                        // Index gold - 1 means gold must lie between 1 and the length of
                        // levelImages.
                        TextureRegion Screenshot_level = ShareHelper.getImage(ShareHelper.levelImages[gold - 1]);
                        ShareHelper.drawImage(shareImg, Screenshot_level, ShareHelper.levelImagePositions[gold - 1][0], (Screenshot_top.getRegionHeight() - ShareHelper.levelImagePositions[gold - 1][1]) - Screenshot_level.getRegionHeight());
                        break;
                    case 1:
                    case 2:
                        Screenshot_top = ShareHelper.getImage("bg_dongjiyuesai");
                        shareImg = new Pixmap(Screenshot_top.getRegionWidth(), Screenshot_top.getRegionHeight(), Pixmap.Format.RGBA8888);
                        ShareHelper.drawImage(shareImg, Screenshot_top, 0, 0);
                        break;
                    case 3:
                        Screenshot_top = ShareHelper.getImage("bg_robReden");
                        shareImg = new Pixmap(Screenshot_top.getRegionWidth(), Screenshot_top.getRegionHeight(), Pixmap.Format.RGBA8888);
                        // The white fill goes down before the background, so transparent parts of
                        // that image come out white.
                        shareImg.setColor(Color.WHITE);
                        shareImg.fill();
                        ShareHelper.drawImage(shareImg, Screenshot_top, 0, 0);
                        break;
                    default:
                        return;
                }
                File file = new File(MainActivity.shareImagePath());
                // Parent folders are created on the first write; after that the same file is
                // overwritten each time.
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                }
                PixmapIO.writePNG(new FileHandle(file), shareImg);
                // A Pixmap holds native memory, so it is freed once the PNG has been written.
                shareImg.dispose();
                Intent intent = new Intent(ShareHelper.shareImageAction);
                intent.putExtra("type", shareType);
                MainActivity.instance.sendBroadcast(intent);
            }
        });
    }

    /**
     * Does nothing when sharing support is unavailable. The receiver grants the share reward only
     * for type 2 with result code 0; missing extras default to type 0 and code -1, so they never
     * reward.
     */
    public static void registerShareReceiver() {
        if (ShareSupport.isAvailable()) {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    int type = intent.getIntExtra("type", 0);
                    int code = intent.getIntExtra("code", -1);
                    Log.e("share", "type=" + type + ", code=" + code);
                    if (type == 2 && code == 0) {
                        ShareReward.grant();
                    }
                }
            };
            IntentFilter filter = new IntentFilter(ShareHelper.shareResultAction);
            // From API 33 the not-exported flag is passed, which limits delivery to broadcasts
            // from this app. Older versions use the overload without flags.
            if (Build.VERSION.SDK_INT >= 33) {
                instance.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                instance.registerReceiver(receiver, filter);
            }
        }
    }

    /**
     * Sends a redeem code to the SDK. Failures show the SDK message, cancellation is ignored, and
     * success may add items and show a description.
     */
    public static void redeemExcode(String code) {
        SdkProxy.excode(instance, code, new OnExcodeListener() {
            public void onFailure(String message) {
                GameToast.show("失败: " + message);
            }

            public void onCanceled() {
            }

            public void onSuccess(JSONObject jo) {
                System.out.println(jo.toString());
                try {
                    if (jo.has("award")) {
                        // A prop key missing from "award" leaves its slot at 0. The loop that
                        // follows needs at least as many prop keys as GameData.props entries, and
                        // slot 6 is passed to applyAward separately.
                        int[] awards = new int[ShopData.propKeys.length];
                        for (int i = 0; i < ShopData.propKeys.length; i++) {
                            JSONObject specificAward = jo.getJSONObject("award");
                            if (specificAward.has(ShopData.propKeys[i])) {
                                awards[i] = specificAward.getInt(ShopData.propKeys[i]);
                            }
                        }
                        for (int i = 0; i < GameData.props.length; i++) {
                            GameData.props[i] += awards[i];
                        }
                        GameData.applyAward(awards[6]);
                    }
                    if (jo.has("desc")) {
                        GameToast.show(jo.getString("desc"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                GameEvents.propsListener.onPropsChanged();
            }
        });
    }

    /**
     * An empty stored id means no payment is pending. On success the record is cleared and the
     * goods are delivered through PayHelper. A failure may keep the record; see updatePayRecord.
     */
    public static void checkPendingPay() {
        final String payId = instance.getSharedPreferences("last_pay", MODE_PRIVATE).getString("payId", "");
        if (!TextUtils.isEmpty(payId)) {
            Log.e("MainActivity", "checkPay: " + payId);
            SdkProxy.check_pay(instance, payId, new OnPayListener() {
                public void onPaySuccess() {
                    MainActivity.updatePayRecord(payId, "success");
                    PayHelper.deliver(payId);
                }

                public void onPayFailure(int code, String errorMessage) {
                    MainActivity.updatePayRecord(payId, "failure");
                }

                public void onPayCanceled() {
                    MainActivity.updatePayRecord(payId, "canceled");
                }
            });
        }
    }

    private static void savePayId(String payId) {
        SharedPreferences.Editor edit = instance.getSharedPreferences("last_pay", MODE_PRIVATE).edit();
        edit.putString("payId", payId);
        edit.putLong("payTime", System.currentTimeMillis());
        // commit writes synchronously, so the record exists before the SDK pay flow starts.
        // payTime is the start of the one-day window.
        edit.commit();
    }

    // A failed payment stays pending for a day so that it can be checked again.
    private static void updatePayRecord(String payId, String result) {
        SharedPreferences s = instance.getSharedPreferences("last_pay", MODE_PRIVATE);
        // Example: an order saved at time T that fails at T + 1 h is kept, and one that fails at T
        // + 25 h is removed. A missing payTime defaults to now, giving a difference of 0, so it is
        // kept. Success and cancel always clear the id.
        if (!result.equals("failure") || System.currentTimeMillis() - s.getLong("payTime", System.currentTimeMillis()) >= 86400000) {
            SharedPreferences.Editor edit = s.edit();
            edit.remove("payId");
            edit.commit();
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        SdkProxy.onDestroy();
        // Ends the process after the SDK cleanup, so no static state such as instance outlives the
        // activity.
        System.exit(0);
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SdkProxy.onNewIntent(intent);
    }

    protected void onPause() {
        SdkProxy.onPause(this);
        GameLog.log("Main", "MyGame.getCurrentScreen():" + MyGame.getCurrentScreen());
        // Screen 0 and screen 11 do not trigger the platform pause; every other positive screen id
        // does.
        if (MyGame.getCurrentScreen() > 0 && MyGame.getCurrentScreen() != 11) {
            MyGame.platform.pause();
        }
        super.onPause();
    }

    protected void onRestart() {
        super.onRestart();
        SdkProxy.onRestart();
    }

    protected void onResume() {
        // The SDK is resumed before the libGDX backend.
        SdkProxy.onResume(this);
        super.onResume();
    }

    protected void onStop() {
        super.onStop();
        SdkProxy.onStop();
    }
}
