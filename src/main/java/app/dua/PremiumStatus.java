/*
 * Reports premium for 24 hours after a free-premium start time stored in the "Premium" preferences
 * (or always, when forcePremium is set), and removes an expired, absent or future time.
 */
package app.dua;

import android.content.Context;

public abstract class PremiumStatus {
    public static final Boolean forcePremium = false;

    public static Boolean isPremium(Context context) {

        long time = context.getSharedPreferences("Premium", 0).getLong("freePremiumTime", 0);

        long currentTime = System.currentTimeMillis();

        // Elapsed seconds: a time stored 23 hours ago gives 82800, which is under 86400, so the
        // result is true.
        long timeLeft = (currentTime - time) / 1000;

        if (!forcePremium) {
            if (time != 0 && time <= currentTime && timeLeft < 24 * 60 * 60) {
                return true;
            } else {
                context.getSharedPreferences("Premium", 0).edit().remove("freePremiumTime").apply();
                return false;
            }
        }else {
            return true;
        }
    }
}
