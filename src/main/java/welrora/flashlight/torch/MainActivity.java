/*
 * Launches the light screens and switches the torch and the sound setting. onCreate starts loading
 * a Google interstitial, then finds the buttons, wires their listeners and labels the torch and
 * sound buttons. setId must run before setOnClick and showStates, because both use the button
 * fields. The torch state lives only in isTorchOn, so its label starts at off for each new
 * instance. The sound state is read from SessionManager each time it is needed, so that label
 * follows the stored setting.
 */
package welrora.flashlight.torch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import welrora.flashlight.torch.AlertUtils.GlobalFile;
import welrora.flashlight.torch.AlertUtils.SessionManager;

/**
 * Launcher screen: opens the five light screens and switches the torch and the click sound.
 */
public class MainActivity extends AppCompatActivity {

    private Button btnBulb, btnPolice, btnTraficLight, btnTree, btnWarning, btnTorch, btnSound;
    private InterstitialAd mInterstitialAd;
    /**
     * Held only in this instance: it starts false each time the activity is created, and nothing
     * reads the flash itself back.
     */
    private boolean isTorchOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        // Loading starts at creation so that the same object can be handed to
        // showInterstitialGoogle on every later tap.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // setId fills the fields that setOnClick and showStates dereference, so it must come
        // first.
        setId();
        setOnClick();
        showStates();
    }

    private void setId() {
        btnBulb = findViewById(R.id.btnBulb);
        btnPolice = findViewById(R.id.btnPolice);
        btnTraficLight = findViewById(R.id.btnTraficLight);
        btnTree = findViewById(R.id.btnTree);
        btnWarning = findViewById(R.id.btnWarning);
        btnTorch = findViewById(R.id.btnTorch);
        btnSound = findViewById(R.id.btnSound);
    }

    /**
     * The screens play their click only when the stored setting is "false", so "false" means
     * sound on; "true" or nothing stored means off.
     */
    private boolean isSoundOn() {
        return SessionManager.getIsSound(this).equals("false");
    }

    private void showStates() {
        btnTorch.setText(isTorchOn ? "Torch: on" : "Torch: off");
        btnSound.setText(isSoundOn() ? "Sound: on" : "Sound: off");
    }

    /**
     * Opens the screen on a tap, after offering an interstitial ad from each network.
     */
    private void openOnClick(Button button, final Class<?> screen) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GlobalFile.showInterstitialGoogle(mInterstitialAd);
                GlobalFile.showInterstitialAppLovin(MainActivity.this);
                // The screen is started on the same tap, right after both ad calls return.
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }

    private void setOnClick() {
        openOnClick(btnBulb, BulbActivity.class);
        openOnClick(btnPolice, PoliceActivity.class);
        openOnClick(btnTraficLight, TraficLightActivity.class);
        openOnClick(btnTree, TreeActivity.class);
        openOnClick(btnWarning, WarningActivity.class);
        btnTorch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isTorchOn) {
                    GlobalFile.turnOffFlashLight(MainActivity.this);
                } else {
                    GlobalFile.turnOnFlashLight(MainActivity.this);
                }
                // The flag flips after the call, so taps alternate: the first tap calls
                // turnOnFlashLight and sets it to true, and the next calls turnOffFlashLight.
                isTorchOn = !isTorchOn;
                showStates();
            }
        });
        btnSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes the opposite of the current state: with "false" stored it writes "true".
                // Otherwise, including when nothing is stored, it writes "false", so the first tap
                // turns the sound on.
                SessionManager.setIsSound(MainActivity.this, isSoundOn() ? "true" : "false");
                showStates();
            }
        });
    }
}
