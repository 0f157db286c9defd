// Stand-in for AppLovin's MaxReward: the app only passes it along.
package com.applovin.mediation;

/**
 * Empty here, while the SDK's MaxReward carries a label and an amount.
 */
public class MaxReward {
}
