/*
 * Outcome of a channel payment: success, failure with a code, or canceled.
 */
package com.myapp.sdkproxy;

public interface OnPayListener {
    void onPaySuccess();

    void onPayFailure(int code, String errorMessage);

    void onPayCanceled();
}
