/*
 * Stand-in for the Xiaomi ad SDK's splash ad (the SDK and its ad server are not served here):
 * load shows the ad at once and dismisses it when the config's splashAdTimeOut has passed on the
 * main looper.
 */
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdSplash {

    public interface SplashAdInteractionListener {
        void onAdSkip();

        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }

    public MMAdSplash(Activity activity, String posId) {
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, final SplashAdInteractionListener listener) {
        listener.onAdShow();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                listener.onAdDismissed();
            }
        }, config.splashAdTimeOut);
    }
}
