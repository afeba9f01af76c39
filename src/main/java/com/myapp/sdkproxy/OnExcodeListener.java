/*
 * Answer to a redeem-code request: the server's JSON, a failure message, or a cancel.
 */
package com.myapp.sdkproxy;

import org.json.JSONObject;

public interface OnExcodeListener {
    void onSuccess(JSONObject json);

    void onFailure(String message);

    void onCanceled();
}
