// Stand-in for the AppLovin ad SDK's interface (not served by any registry here).
package com.applovin.sdk;

public interface AppLovinAd {
}
