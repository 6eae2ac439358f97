// Stand-in for the AppLovin ad SDK's class (not served by any registry here). There is no ad
// network, so no interstitial is ever ready and a created one never shows.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {

    public static boolean isAdReadyToDisplay(Context context) {
        return false;
    }

    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, final Context context) {
        return new AppLovinInterstitialAdDialog() {
            public boolean isAdReadyToDisplay() {
                return AppLovinInterstitialAd.isAdReadyToDisplay(context);
            }

            public void setAdClickListener(AppLovinAdClickListener listener) {
            }

            public void show() {
            }
        };
    }
}
