// Stand-in for AppLovin's MaxError: the app only passes it along.
package com.applovin.mediation;

/**
 * Empty here, while the SDK's MaxError carries an error code and message.
 */
public class MaxError {
}
