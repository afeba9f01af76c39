/*
 * Stand-in for the Xiaomi ad SDK's splash settings (the SDK is not served here): the fields and
 * setters that SplashActivity uses. It shows no ad view, so the activity and container are not
 * kept.
 */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public boolean supportDeeplink;
    public int imageHeight;
    public int imageWidth;
    public int viewWidth;
    public int viewHeight;
    public int splashAdTimeOut;
    public int sloganColor;

    public void setSplashActivity(Activity activity) {
    }

    public void setSplashContainer(ViewGroup container) {
    }
}
