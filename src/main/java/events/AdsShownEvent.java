/*
 * Carries shownAds, an untyped list of the ads that were shown.
 */
package events;

import java.util.ArrayList;

public class AdsShownEvent {
    public ArrayList shownAds;
}
