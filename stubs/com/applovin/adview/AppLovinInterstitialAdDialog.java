// Stand-in for the AppLovin ad SDK's interface (not served by any registry here).
package com.applovin.adview;

import com.applovin.sdk.AppLovinAdClickListener;

public interface AppLovinInterstitialAdDialog {

    boolean isAdReadyToDisplay();

    void setAdClickListener(AppLovinAdClickListener listener);

    void show();
}
