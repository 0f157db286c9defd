// Stand-in for AppLovin's SDK configuration: the app only passes it along.
package com.applovin.sdk;

/**
 * Empty here, while the real configuration carries values the SDK returns, such as the country
 * code.
 */
public class AppLovinSdkConfiguration {
}
