/*
 * Shows a full-screen splash that leads into the game. onCreate reads the splash ad slot from the
 * app config, then checkProtocol opens the protocol screen. After agreement, onActivityResult asks
 * for missing permissions when needed, and then initAd starts the mediation SDK. onAdInit loads a
 * splash ad, or calls jump right away when no slot is set. Ad callbacks and the pause and resume
 * lifecycle share the canJump flag, so jump starts the launcher activity only while this screen is
 * in the foreground.
 */
package com.cylaza.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.cylaza.sdk.utils.ResourceUtil;
import com.myapp.sdkproxy.SdkProxy;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SplashActivity extends Activity {

    private static final String TAG = "SplashActivity";
    private static final int REQUIRE_PERMISSION_REQUEST_CODE = 10001;
    private static final int CHECK_PROTOCOL_REQUEST_CODE = 10002;
    private static final int MSG_CHECK_MISPLASH = 1000;
    private static final int MSG_FINISH_MY_SPLASH = 2000;
    private static final int SPLASH_TIME_MS = 1000;
    private static final int CHECK_INTERVAL_MS = 1000;

    /**
     * Drives an optional delayed path: it polls SdkClient.miSplashEnd and then reruns
     * checkProtocol.
     */
    private SplashHandler mHandler = new SplashHandler();
    private LinearLayout slogan;
    /**
     * Set true by onResume and cleared by onPause. An ad skip or dismiss that arrives while it is
     * false only sets it, and the next onResume does the jump instead.
     */
    private boolean canJump = false;
    /**
     * Stays null when the config has no "mi" object or parsing fails, which makes onAdInit skip
     * the ad.
     */
    private String SPLASH_ID;
    /**
     * Passed to the ad config as splashAdTimeOut, in milliseconds.
     */
    private int timeout = 1000; // ms
    private MMAdSplash mAdSplash;

    private class SplashHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CHECK_MISPLASH:
                    // Checks again every CHECK_INTERVAL_MS until the flag is set, then waits
                    // SPLASH_TIME_MS more before showing the protocol. With the current values,
                    // that is at least 1000 ms after the flag turns true.
                    if (SdkClient.miSplashEnd) {
                        mHandler.sendEmptyMessageDelayed(MSG_FINISH_MY_SPLASH, SPLASH_TIME_MS);
                    } else {
                        mHandler.sendEmptyMessageDelayed(MSG_CHECK_MISPLASH, CHECK_INTERVAL_MS);
                    }
                    break;
                case MSG_FINISH_MY_SPLASH:
                    checkProtocol();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 适配刘海屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // 全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        updateSystemUI();

        // The layout is looked up by name at run time, so the host app must ship a layout called
        // _activity_splash. If it does not, the id is 0 and setContentView fails.
        int layoutId = getResources().getIdentifier("_activity_splash", "layout", this.getPackageName());
        setContentView(layoutId);

        ImageView icon = findViewById(ResourceUtil.getResourceId("R.id.app_icon"));
        icon.setImageResource(SdkProxy.getAppIcon());
        TextView appName = findViewById(ResourceUtil.getResourceId("R.id.app_name"));
        appName.setText(SdkProxy.getAppName());
        slogan = findViewById(ResourceUtil.getResourceId("R.id.slogan_view_group"));
        // Kept invisible until onAdInit starts an ad load, so the slogan shows only under an ad.
        slogan.setVisibility(View.INVISIBLE);
        try {
            // Expects JSON like {"mi":{"splash_posid":"..."}}. A missing key gives an empty id,
            // and a parse error is logged and leaves the id null.
            JSONObject obj = new JSONObject(SdkProxy.getAppInfo(".", "config.ability.fee"));
            if (obj.optJSONObject("mi") != null) {
                SPLASH_ID = obj.getJSONObject("mi").optString("splash_posid", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        checkProtocol();
    }

    private void checkProtocol() {
        // The protocol flag is stored before the screen opens. The user's answer comes back
        // through onActivityResult with CHECK_PROTOCOL_REQUEST_CODE.
        SdkProxy.setAppInfo("protocol", "true");
        SdkProxy.openProtocol(this, CHECK_PROTOCOL_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUIRE_PERMISSION_REQUEST_CODE) {
            initAd();
        } else if (requestCode == CHECK_PROTOCOL_REQUEST_CODE) {
            // Only an agreement goes on. Any other result, including a cancelled protocol screen,
            // closes the splash.
            if (resultCode == RESULT_OK) {
                MiCommplatform.getInstance().onUserAgreed(this);
                // Runtime permissions exist only above API 22, so older devices go straight to ad
                // init.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    checkAndRequestPermission();
                } else {
                    initAd();
                }
            } else {
            finish();
       }
    }
    }

    private void initAd() {
        // Initialisation is asynchronous, and either callback continues through onAdInit.
        MiMoNewSdk.init(getApplicationContext(), App.APP_ID, SdkProxy.getAppName(), new MIMOAdSdkConfig.Builder().setDebug(false).setStaging(false).build(), new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "mediation config init success");
                onAdInit(true);
            }

            @Override
            public void onFailed(int code) {
                Log.e(TAG, "mediation config init failed " + code);
                onAdInit(false);
            }
        });
    }

    /**
     * The result flag does not change the flow. Only an empty SPLASH_ID (null or "") sends the
     * user straight to the launcher.
     */
    private void onAdInit(boolean result) {
        if (TextUtils.isEmpty(SPLASH_ID)) {
            jump();
            return;
        }
        mAdSplash = new MMAdSplash(this, SPLASH_ID);
        // The splash object gets its onCreate before load is called, and it is kept in a field so
        // it stays referenced while the ad loads.
        mAdSplash.onCreate();
        requestAd();

        slogan.setVisibility(View.VISIBLE);
    }

    private void requestAd() {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.splashAdTimeOut = timeout;
        adConfig.setSplashActivity(this);
        adConfig.setSplashContainer(findViewById(ResourceUtil.getResourceId("R.id.splash_container")));
        // The slogan container's background must be a ColorDrawable, or this cast throws
        // ClassCastException.
        adConfig.sloganColor = ((ColorDrawable) findViewById(ResourceUtil.getResourceId("R.id.slogan_view_group")).getBackground()).getColor();
        mAdSplash.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdSkip() {
                Log.e(TAG, "onAdSkip");
                // A skip while paused only arms canJump, so leaving happens on the next onResume.
                if (canJump) {
                    jump();
                } else {
                    canJump = true;
                }
            }

            @Override
            public void onError(MMAdError e) {
                Log.e(TAG, "onError " + e.toString());
                // A failed load leaves at once, whatever the lifecycle state.
                jump();
            }

            @Override
            public void onAdShow() {
                Log.e(TAG, "onAdShow");
            }

            @Override
            public void onAdClicked() {
                Log.e(TAG, "onAdClicked");
            }

            @Override
            public void onAdDismissed() {
                Log.e(TAG, "onAdDismissed");
                if (canJump) {
                    jump();
                } else {
                    canJump = true;
                }
            }
        });
    }

    private void jump() {
        try {
            Log.e(TAG, "jump " + SdkProxy.getLauncher(this));
            // The launcher class name is resolved by reflection. finish removes the splash from
            // the back stack. If the lookup or start throws, the exception is swallowed and the
            // user stays on this screen.
            startActivity(new Intent(this, Class.forName(SdkProxy.getLauncher(this))));
            finish();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateSystemUI();
        // At the first resume canJump is still false, so nothing happens yet. A later resume after
        // an ad finished while paused does the jump here.
        if (canJump) {
            jump();
        }
        canJump = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        updateSystemUI();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        updateSystemUI();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Immersive flags are applied again on focus, start, resume and configuration change,
            // because the system clears the hide-navigation flag when the user reveals the bars.
            updateSystemUI();
        }
    }

    public void updateSystemUI() {
        View decorView = getWindow().getDecorView();
        int option;
        //隐藏导航栏和状态栏
        option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // With sticky immersive mode, a swipe shows the bars only briefly and does not reset the
        // layout.
        option |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        //设置沉浸式导航栏和状态栏
        option |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(option);
    }

    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // The time of the last permission request is stored here. A missing value reads as 0, so a
        // first run always counts as outside the window.
        SharedPreferences prefs = getSharedPreferences("_init_", MODE_PRIVATE);
        // 权限都已经有了，或两天内已请求过，那么直接初始化广告
        if (lackedPermission.size() == 0 || (System.currentTimeMillis() - prefs.getLong("__request_permissions__", 0) <= 2 * 86400 * 1000)) {
            initAd();
        } else {
            // 请求权限方法
            prefs.edit().putLong("__request_permissions__", System.currentTimeMillis()).apply();
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // Request code 1024 is the one onRequestPermissionsResult watches for to continue.
            ActivityCompat.requestPermissions(this, requestPermissions, 1024);
        }
    }

    // 判断是否已授予全部必要权限
    private boolean hasNecessaryPMSGranted() {
        // Returns true only when all three permissions that checkAndRequestPermission asks for are
        // granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result goes to SdkProxy first. Then, for this activity's own request code, ad init
        // continues whatever the grant results were.
        SdkProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1024) {
            initAd();
        }
    }

}
