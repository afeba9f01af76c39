package com.cylaza.platform.social.share;

import android.text.TextUtils;

import com.myapp.sdkproxy.SdkProxy;

public class ShareSupport {
    // Sharing needs the WeChat app id from the config.
    public static boolean isAvailable() {
        return !TextUtils.isEmpty(SdkProxy.getAppInfo(".", "wx.appid"));
    }
}
