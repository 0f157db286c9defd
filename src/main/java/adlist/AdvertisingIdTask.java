/*
 * Looks up the device's advertising ID as a Callable, so it can run off the calling thread. It
 * first checks that Google Play services report SUCCESS and only then asks AdvertisingIdClient for
 * the ID. Every failure path logs under the AdvertisingIdHelper tag and returns null, so callers
 * must treat null as "no ID".
 */
package adlist;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.util.concurrent.Callable;

public final class AdvertisingIdTask implements Callable {
    public final Context context;

    public AdvertisingIdTask(Context context) {
        this.context = context;
    }

    @Override
    public final Object call() {
        String errorMessage;
        try {
            GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            // Any result code other than SUCCESS, such as missing or outdated services, skips the
            // ID request.
            int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
            if (resultCode == ConnectionResult.SUCCESS) {
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                // May itself be null if the returned Info carries no ID.
                return adInfo.getId();
            } else {
                errorMessage = "Google Play Services not available or up to date";
                Log.e("AdvertisingIdHelper", errorMessage);
                // Returns here directly, so this path logs once and skips the shared log at the
                // end.
                return null;
            }
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
            errorMessage = "Google Play Services not available on this device";
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
            errorMessage = "Google Play Services needs to be updated or repaired";
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = "Error retrieving Advertising ID: " + e.getMessage();
        }

        Log.e("AdvertisingIdHelper", errorMessage);
        return null;
    }
}
