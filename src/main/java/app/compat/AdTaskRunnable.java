/*
 * One Runnable whose first and second arguments are cast according to kind; any kind other than 8
 * takes the advertising-id path.
 */
package app.compat;

import adlist.AdActionSender;
import adlist.AdvertisingIdTask;

import android.os.Handler;

import app.ads.AdLoader;
import app.ui.AppState;

/**
 * Kind 9 (on AdThreads.executor): stores the advertising id in AppState.advertisingId, then asks the house-ad server
 * for the ad list, which AdLoader hands to the AdContentView. Kind 8: stops the native-ad load
 * runnable still pending on the handler (the load time-out).
 */
public final class AdTaskRunnable implements Runnable {
    public final Object first;
    public final int kind;
    public final Object second;

    public AdTaskRunnable(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 8:
                ((Handler) first).removeCallbacks((Runnable) second);
                break;
            default:
                AdvertisingIdTask task = (AdvertisingIdTask) first;
                // The id is fetched synchronously on whatever thread runs this, and it is stored
                // in AppState before the request is built.
                String adId = (String) task.call();
                AppState.advertisingId = adId;
                // AdActionSender runs inline rather than being posted, and second is wrapped in
                // AdLoader kind 1, which receives the answer.
                new AdActionSender(adId, "request", "", task.context.getPackageName(), new AdLoader(second, 1)).run();
                break;
        }
    }
}
