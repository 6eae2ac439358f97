/*
 * Runs a looping traffic light with a seconds countdown, using CountDownTimers that hand off to
 * one another. setId finds the views, shows red with a shared blinking animation, starts the red
 * timer, and creates the yellow and green timers without starting them. Each timer's onTick writes
 * the remaining whole seconds to tvCounter. Each onFinish shows the next light, moves the blink to
 * it and starts the next timer, so only one timer counts at a time. All callbacks run on the main
 * thread that created the timers.
 */
package welrora.flashlight.torch;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import android.widget.TextView;

/**
 * Traffic light cycle: red for 20 s, then yellow for 8 s, then green for 20 s, then red again.
 * Each phase's onFinish starts the next timer, until onDestroy cancels all three.
 */
public class TraficLightActivity extends AppCompatActivity {

    /**
     * Light images; the current phase's image blinks, and the others are either hidden or have
     * their backgrounds cleared.
     */
    private ImageView ivYellow,ivGreen,ivRed;
    private TextView tvCounter;
    /**
     * All are assigned in setId before it returns, which onDestroy relies on when it cancels each
     * one.
     */
    private CountDownTimer greenCountDownTimer,yellowCountDownTimer,redCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trafic_light);


        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = this.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = TraficLightActivity.getStatusBarHeight(this);

            // colored view drawn behind the translucent status bar
            View statusBarTintView = new View(this);
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            statusBarTintView.setLayoutParams(params);
            statusBarTintView.getLayoutParams().height = statusBarHeight;
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            decorView.addView(statusBarTintView);
            statusBarTintView.setBackgroundColor(getResources().getColor(R.color.status_bar));
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setId();



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling all three stops whichever phase is running, so no later onFinish starts
        // another phase once the screen is gone.
        redCountDownTimer.cancel();
        yellowCountDownTimer.cancel();
        greenCountDownTimer.cancel();
    }

    /**
     * Returns the status bar height in pixels, or 0 when the platform has no status_bar_height
     * dimension.
     */
    public static int getStatusBarHeight(Activity activity) {
        int result = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void setId(){
        ivYellow=findViewById(R.id.ivYellow);
        ivGreen=findViewById(R.id.ivGreen);
        ivRed=findViewById(R.id.ivRed);
        tvCounter=findViewById(R.id.tvCounter);
        // The screen opens in the red phase, so red gets its image and the blink before any timer
        // fires.
        ivRed.setBackgroundDrawable(getResources().getDrawable(R.drawable.traffic_light_8));
        // One animation object is shared by all lights. It fades between full and 70% opacity over
        // 1 s and reverses endlessly, so one dim-and-back takes 2 s. Starting it on the new light
        // and clearing it from the old ones moves the blink.
        final Animation blink = new AlphaAnimation(1.0f, 0.7f);
        blink.setDuration(1000);
// Set its repeat count to infinite in order to get a blinking effect
        blink.setInterpolator(new LinearInterpolator());
        blink.setRepeatCount(Animation.INFINITE);
        blink.setRepeatMode(Animation.REVERSE);
        ivRed.startAnimation(blink);

        // Ticks every 500 ms, and the remaining time is truncated to whole seconds: 19 500 ms
        // shows 19, and anything under 1000 ms shows 0.
        redCountDownTimer = new CountDownTimer(20000, 500){
            @Override
            public void onTick(long milliseconds) {
                long seconds = milliseconds/1000;
             tvCounter.setText(String.valueOf(seconds));
            }

            @Override
            public void onFinish() {
                // yellowCountDownTimer is assigned after this timer starts, but onFinish runs 20 s
                // later on the main thread, long after setId has returned, so the field is set by
                // then.
                ivYellow.setVisibility(View.VISIBLE);
                ivYellow.setBackgroundDrawable(getResources().getDrawable(R.drawable.traffic_light_4));
                ivYellow.startAnimation(blink);
                ivRed.clearAnimation();
                ivGreen.clearAnimation();
                ivRed.setVisibility(View.INVISIBLE);
                ivGreen.setVisibility(View.INVISIBLE);
                yellowCountDownTimer.start();
            }
        }.start();

        // Built but not started here; red's onFinish starts it.
        yellowCountDownTimer = new CountDownTimer(8000, 500){
            @Override
            public void onTick(long milliseconds) {
                long seconds = milliseconds/1000;
                tvCounter.setText(String.valueOf(seconds));
            }

            @Override
            public void onFinish() {
                ivGreen.setVisibility(View.VISIBLE);
                ivGreen.startAnimation(blink);
                ivYellow.clearAnimation();
                ivRed.clearAnimation();
                ivGreen.setBackgroundDrawable(getResources().getDrawable(R.drawable.traffic_light_6));
                ivRed.setVisibility(View.INVISIBLE);
                ivYellow.setVisibility(View.INVISIBLE);
                greenCountDownTimer.start();
            }
        };

        greenCountDownTimer = new CountDownTimer(20000, 500) {
            @Override
            public void onTick(long milliseconds) {
                long seconds = milliseconds/1000;
                tvCounter.setText(String.valueOf(seconds));
            }

            @Override
            public void onFinish() {
                ivRed.setVisibility(View.VISIBLE);
                ivRed.startAnimation(blink);
                ivYellow.clearAnimation();
                ivGreen.clearAnimation();
                ivRed.setBackgroundDrawable(getResources().getDrawable(R.drawable.traffic_light_8));
                // Yellow and green are not hidden here; their backgrounds are cleared instead, and
                // the next phase that shows each light sets its image again.
                ivYellow.setBackgroundDrawable(null);
                ivGreen.setBackgroundDrawable(null);
                // Starting red again closes the loop; a finished CountDownTimer can be restarted
                // and counts its full 20 s anew.
                redCountDownTimer.start();
            }
        };
    }
}
