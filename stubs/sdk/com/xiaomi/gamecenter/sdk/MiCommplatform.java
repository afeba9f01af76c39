/*
 * Stand-in for the Xiaomi game center SDK (its billing service is not rebuilt here). Billing
 * answers unpaid unless a test's own call to setPaid says otherwise; nothing else sets it.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

public class MiCommplatform {
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_FAILURE = -1;
    public static final int PAY_CANCELED = -2;
    private static final MiCommplatform instance = new MiCommplatform();
    private boolean paid;

    public interface OnPayProcessListener {
        void finishPayProcess(int code, String message);
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void onUserAgreed(Activity activity) {
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void pay(Activity activity, String payId, OnPayProcessListener listener) {
        checkPay(activity, payId, listener);
    }

    public void checkPay(Activity activity, String payId, OnPayProcessListener listener) {
        if (paid) {
            listener.finishPayProcess(PAY_SUCCESS, "paid");
        } else {
            listener.finishPayProcess(PAY_FAILURE, "unpaid");
        }
    }
}
