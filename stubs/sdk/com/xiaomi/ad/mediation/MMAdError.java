/*
 * Stand-in for the Xiaomi ad SDK's ad error (the SDK is not served here).
 */
package com.xiaomi.ad.mediation;

public class MMAdError {
}
