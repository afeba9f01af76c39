/*
 * Shows the protocol layout and returns the user's choice as the activity result to the caller
 * that started it for a result, as SdkProxy.openProtocol does.
 */
package com.myapp.sdkproxy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Shows the user protocol. Agree answers RESULT_OK and disagree RESULT_CANCELED, and both close
 * the screen.
 */
public class ProtocolActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._protocol_activity);
        findViewById(R.id.btn_protocol_agree).setOnClickListener(answer(RESULT_OK));
        findViewById(R.id.btn_protocol_disagree).setOnClickListener(answer(RESULT_CANCELED));
    }

    /**
     * Builds one listener for each result code. setResult runs before finish so that the code is
     * set when the caller's onActivityResult runs.
     */
    private View.OnClickListener answer(final int resultCode) {
        return new View.OnClickListener() {
            public void onClick(View v) {
                setResult(resultCode);
                finish();
            }
        };
    }
}
