/*
 * Shows two warning-light images that blink in turn. onCreate inflates the layout, paints a strip
 * behind a translucent status bar, and then calls setId. setId binds both images, builds two alpha
 * animations and starts the first. When either animation ends, its listener swaps the two
 * drawables and starts the other animation on the other image, so control passes back and forth
 * with no stopping condition.
 */
package welrora.flashlight.torch;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

public class WarningActivity extends AppCompatActivity {
    private ImageView ivWarning_One, ivWarning_Two;
    private AdView mAdView;
    boolean isLight = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warning);
        // Both window setups share one try block, so an exception from the Lollipop flag also
        // skips the KitKat strip; the error is only printed.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Window w = getWindow();
                w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // Uses this class's own lookup, which returns 0 when the platform lacks the
                // dimension.
                int statusBarHeight = getStatusBarHeight(this);
                View statusBarBackground = new View(this);
                statusBarBackground.setLayoutParams(new
                        FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                statusBarBackground.getLayoutParams().height = statusBarHeight;
                ((ViewGroup) w.getDecorView()).addView(statusBarBackground);
                statusBarBackground.setBackgroundColor(getResources().getColor(R.color.status_bar));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setId();
    }
    /**
     * Resolves status_bar_height in the android package and returns its pixel size, or 0 when
     * getIdentifier finds no such resource.
     */
    public static int getStatusBarHeight(Activity activity) {
        int result = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    private void setId() {
        ivWarning_One = findViewById(R.id.ivWarning_One);
        ivWarning_Two = findViewById(R.id.ivWarning_Two);

        // Fades from full opacity to 0.2 over 250 ms, then one reversed repeat fades back, so each
        // blink lasts 500 ms and ends fully opaque.
        final Animation blinkOneAnimation = new AlphaAnimation(1.0f, 0.2f);
        blinkOneAnimation.setDuration(250);
        blinkOneAnimation.setInterpolator(new LinearInterpolator());
        blinkOneAnimation.setRepeatCount(1);
        blinkOneAnimation.setRepeatMode(Animation.REVERSE);

        // A shallower blink that dims only to 0.5 opacity, with the same 500 ms round trip.
        final Animation blinkTwoAnimation = new AlphaAnimation(1.0f, 0.5f);
        blinkTwoAnimation.setDuration(250);
        blinkTwoAnimation.setInterpolator(new LinearInterpolator());
        blinkTwoAnimation.setRepeatCount(1);
        blinkTwoAnimation.setRepeatMode(Animation.REVERSE);

        // The two lights swap images and hand the blink over to each other, endlessly.
        ivWarning_One.startAnimation (blinkOneAnimation);
        // Setting the listener just after startAnimation is early enough, because the animation
        // only begins when the next frame is drawn.
        blinkOneAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // Removes the finished animation from the first image before the second image
                // starts blinking.
                ivWarning_One.clearAnimation();
                ivWarning_One.setImageDrawable(null);
                ivWarning_Two.setImageDrawable(null);

                // The first image now shows warning_light_2, while the second image, about to
                // blink, shows warning_light_3.
                ivWarning_One.setImageDrawable(getResources().getDrawable(R.drawable.warning_light_2));
                ivWarning_Two.setImageDrawable(getResources().getDrawable(R.drawable.warning_light_3));
                ivWarning_Two.startAnimation (blinkTwoAnimation);
                // A new listener is set on the shared blinkTwoAnimation each time the first blink
                // ends, replacing the previous listener.
                blinkTwoAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ivWarning_Two.clearAnimation();
                        ivWarning_One.setImageDrawable(null);
                        ivWarning_Two.setImageDrawable(null);

                        // Reverses the swap so the first image, which blinks next, shows
                        // warning_light_3. Restarting blinkOneAnimation reuses its existing
                        // listener, which repeats the cycle.
                        ivWarning_Two.setImageDrawable(getResources().getDrawable(R.drawable.warning_light_2));
                        ivWarning_One.setImageDrawable(getResources().getDrawable(R.drawable.warning_light_3));
                        ivWarning_One.startAnimation (blinkOneAnimation);
                    }
                });
            }
        });
    }
}
