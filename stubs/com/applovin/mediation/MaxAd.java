// Stand-in for AppLovin's MaxAd: the app only passes it along.
package com.applovin.mediation;

/**
 * Empty here, while the SDK's MaxAd exposes details of the loaded ad.
 */
public class MaxAd {
}
