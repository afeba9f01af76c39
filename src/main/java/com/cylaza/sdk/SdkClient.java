package com.cylaza.sdk;

public class SdkClient {
    // Set once the channel's own splash has ended; SplashActivity polls it.
    public static boolean miSplashEnd;
}
