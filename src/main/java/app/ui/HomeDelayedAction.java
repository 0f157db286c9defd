/*
 * target is read only by the default branch, which needs an AdShowHelper; kinds 14 and 15 ignore
 * it, and every other kind reports an impression.
 */
package app.ui;

import adlist.AdShowHelper;

import tk.evlano.duarizq.HomeActivity;

/**
 * One runnable for several delayed jobs, chosen by kind: 14 ends the splash when its time is up,
 * 15 reloads the rewarded ad after a failed load, 19 reports a shown house ad's impression.
 */
public final class HomeDelayedAction implements Runnable {
    public final Object target;
    public final int kind;

    public HomeDelayedAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 14:
                // Ending the splash is delegated to DelayedAdAction kind 0, which runs inline.
                new DelayedAdAction(0).run();
                break;
            case 15:
                // Uses HomeActivity's static rewardedAd, which must exist when this fires.
                HomeActivity.rewardedAd.loadAd();
                break;
            default:
                ((AdShowHelper) target).sendAction("impression");
                break;
        }
    }
}
