/*
 * Dialog dismiss listener that ends the free premium period: every time the dialog closes, it
 * writes freePremiumEnabled false to the Premium preferences. RewardAdListener.onUserRewarded sets
 * the same flag to true. The write uses apply, so it is asynchronous and the listener returns at
 * once.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.dua.PremiumStatus;
import tk.evlano.duarizq.MainActivity;

public final class PremiumDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity mainActivity;

    public PremiumDismissListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        final Context mContext = mainActivity.getBaseContext();
        Boolean forcePremium = PremiumStatus.forcePremium;
        SharedPreferences sharedPreferences;
        SharedPreferences.Editor editor;
        sharedPreferences = mContext.getSharedPreferences("Premium", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putBoolean("freePremiumEnabled", false);
        editor.apply();
    }
}
