/*
 * Static helpers that switch the device torch through the camera2 CameraManager and show
 * interstitial ads from AppLovin or Google Mobile Ads, plus a shared completion listener that
 * frees media players. Each torch method gets the camera service from the given context and acts
 * on the first camera ID. The ad methods only show an ad that the network already reports as ready
 * or loaded, so loading must happen beforehand elsewhere.
 */
package welrora.flashlight.torch.AlertUtils;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.InterstitialAd;

public class GlobalFile {

    /** Releases each screen's click player once its sound has played. */
    public static final MediaPlayer.OnCompletionListener releaseWhenDone = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer player) {
            // After release the player cannot be started again, so each sound needs its own
            // MediaPlayer with this listener attached.
            player.release();
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void turnOnFlashLight(Context mContext) {
        CameraManager cameraManager;
        try {
            cameraManager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
            if (cameraManager != null) {
                // Only the first listed camera is used; an empty ID list throws
                // ArrayIndexOutOfBoundsException, which this catch does not handle.
                String cameraId = cameraManager.getCameraIdList()[0];
                // setTorchMode exists from API 23, so on devices below that this method returns
                // without changing the torch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    cameraManager.setTorchMode(cameraId, true);
                }
            }

        } catch (CameraAccessException e) {
            Log.e("Tag: ",e.toString());
        }
    }


    public static void turnOffFlashLight(Context mContext) {
        CameraManager camManager;
        try {
            camManager = (CameraManager)mContext. getSystemService(Context.CAMERA_SERVICE);
            if (camManager != null) {
                String cameraId = camManager.getCameraIdList()[0];
                camManager.setTorchMode(cameraId, false);
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    public static void showInterstitialAppLovin(Context mContext) {
        // The static readiness check gates creation, so no dialog is built when no ad is cached;
        // the else branch only logs.
        if (AppLovinInterstitialAd.isAdReadyToDisplay(mContext))
        {
            Log.e("ENterApplovin: ","EnterApplovin");
            AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd
                    .create( AppLovinSdk.getInstance( mContext), mContext );

            interstitialAd.isAdReadyToDisplay();
            interstitialAd.setAdClickListener(new AppLovinAdClickListener() {
                @Override
                public void adClicked(AppLovinAd appLovinAd) {
                }
            });

            interstitialAd.show();
        }
       else {

            Log.e("ENterApplovin: ","Else");
        }

    }


    public static void showInterstitialGoogle(InterstitialAd mInterstitialAd) {

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

}
