package com.cylaza.sdk;

import android.app.Application;

import com.cylaza.sdk.utils.ResourceUtil;
import com.myapp.sdkproxy.SdkProxy;

public class App extends Application {
    // The ad SDK's app id; a placeholder until the app is registered with the ad network.
    public static final String APP_ID = "YOUR_MI_APP_ID";

    @Override
    public void onCreate() {
        super.onCreate();
        // The config is loaded here so that the splash can read it.
        SdkProxy.init(this);
        ResourceUtil.init(this);
    }
}
