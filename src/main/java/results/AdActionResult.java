/*
 * Log-only callback: success logs the response text and failure logs the exception, both at debug
 * level under one tag, with no retry.
 */
package results;

import adlist.AdActionCallback;

import android.util.Log;

import java.io.IOException;

/**
 * Receives the server's answer to an ad action, on the request thread; nothing uses it but the log.
 */
public final class AdActionResult implements AdActionCallback {
    @Override
    public void onSuccess(String response) {
        Log.d("TAG_AD_ID", "Action sent: " + response);
    }

    @Override
    public void onError(IOException e) {
        Log.d("TAG_AD_ID", "Action failed: " + e);
    }
}
