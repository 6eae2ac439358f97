/*
 * Flashes two coloured text views as alternating red and blue siren lights. onCreate tints the
 * status bar red and calls setId, which finds the two views and sends one message to a main-looper
 * Handler. That handler starts a Timer whose task fires every 150 ms. Each tick reads isLight and
 * posts a UI-thread runnable that turns one light on and the other off, then flips the flag, so
 * the colours swap on every tick. onDestroy cancels the timer to stop the ticks.
 */
package welrora.flashlight.torch;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class PoliceActivity extends AppCompatActivity {

    private TextView tvBlue,tvRed;
    /**
     * True while red is lit. It starts false, so the first tick at 150 ms lights red and dims blue
     * and the next lights blue; a full red-blue cycle takes about 300 ms.
     */
    boolean isLight=false;
    // The siren's timer, cancelled when the screen is destroyed.
    Timer sirenTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_police);


        // All of the status bar setup sits in this one try block, so any exception in it is logged
        // and onCreate still goes on to setSoftInputMode and setId.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Window window = this.getWindow();
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                int statusBarHeight = PoliceActivity.getStatusBarHeight(this);

                // colored view drawn behind the translucent status bar
                View statusBarTintView = new View(this);
                ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                statusBarTintView.setLayoutParams(params);
                statusBarTintView.getLayoutParams().height = statusBarHeight;
                ViewGroup decorView = (ViewGroup) window.getDecorView();
                decorView.addView(statusBarTintView);
                statusBarTintView.setBackgroundColor(getResources().getColor(R.color.red));
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setId();



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // sirenTimer is assigned only when handleMessage runs, so it can still be null if the
        // screen is destroyed before the message is handled.
        if (sirenTimer != null) {
            sirenTimer.cancel();
        }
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
        tvBlue=findViewById(R.id.tvBlue);
        tvRed=findViewById(R.id.tvRed);

        // Bound to the main looper, so handleMessage runs on the UI thread after the current
        // onCreate call has returned, not inside setId.
        Handler mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                // alternate the red and blue lights on a fixed timer
                sirenTimer = new Timer();
                // TimerTask.run executes on the Timer's own background thread, which cannot touch
                // views, so each branch hands its colour change to runOnUiThread.
                sirenTimer.scheduleAtFixedRate(new TimerTask() {
                                          @Override
                                          public void run() {
                                              // The flag is read here on the timer thread but
                                              // written only inside the posted runnables on the UI
                                              // thread.
                                              if (isLight){
                                                  runOnUiThread(new Runnable() {
                                                      @Override
                                                      public void run() {
                                                          tvRed.setBackgroundColor(getResources().getColor(R.color.red_off));
                                                          tvBlue.setBackgroundColor(getResources().getColor(R.color.blue_on));
                                                          isLight = false;
                                                      }
                                                  });


                                              }else{
                                                  runOnUiThread(new Runnable() {
                                                      @Override
                                                      public void run() {
                                                          tvRed.setBackgroundColor(getResources().getColor(R.color.red_on));
                                                          tvBlue.setBackgroundColor(getResources().getColor(R.color.blue_off));
                                                          isLight = true;
                                                      }
                                                  });
                                              }
                                          }
                                      },
//Set how long before to start calling the TimerTask (in milliseconds)
                        150,
//Set the amount of time between each execution (in milliseconds)
                        150);
            }
        };
        // Only one message is sent, so only one Timer is created; handleMessage never reads the
        // message code 1.
        mHandler.sendEmptyMessage(1);

    }
}
