/*
 * Shows a bulb screen whose main image changes when the user taps one of five rows. Each row loads
 * a different JPEG from the app's assets as the background of ivMain. onCreate sets the layout,
 * makes the status bar translucent and paints a tinted view behind it, then calls setId to look up
 * the views and setOnClick to attach the listeners. Each listener may play a click sound, runs a
 * bubble animation on its row's text, disables its row for 200 ms and swaps in its image. The
 * listeners share only the views and the mp field, and each tap replaces the image left by the
 * previous tap.
 */
package welrora.flashlight.torch;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import welrora.flashlight.torch.AlertUtils.GlobalFile;
import welrora.flashlight.torch.AlertUtils.SessionManager;

public class BulbActivity extends AppCompatActivity {

    /**
     * Main bulb image; every tap clears its foreground image and replaces its background with the
     * chosen asset.
     */
    private ImageView ivMain;
    /**
     * Text views that get the bubble animation on a tap; each is paired by number with the row of
     * the same number below.
     */
    private TextView tvOne,tvTwo,tvThree,tvFour,tvFive;
    /**
     * Clickable rows; each gets its listener in setOnClick and is briefly disabled after a tap.
     */
    private LinearLayout llOne,llTwo,llThree,llFour,llFive;

    /**
     * Most recently created click-sound player; each qualifying tap overwrites it with a new one.
     */
    MediaPlayer mp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulb);

        // The Lollipop flag lets the window paint its own system bar backgrounds; any exception
        // here is only logged, so the rest of onCreate still runs.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

        // On KitKat and later the status bar is made translucent so content can reach the top
        // edge, and a view exactly as tall as the bar is laid over that strip to give it the
        // status_bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = this.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = BulbActivity.getStatusBarHeight(this);

            // colored view drawn behind the translucent status bar
            View statusBarTintView = new View(this);
            // FrameLayout params match the decor view, which is a FrameLayout; the WRAP_CONTENT
            // height is overwritten with the bar height right after.
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            statusBarTintView.setLayoutParams(params);
            // Edits the params object just attached. If getStatusBarHeight returned 0, the tint
            // view takes no space.
            statusBarTintView.getLayoutParams().height = statusBarHeight;
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            // Added as the decor view's last child, so it is drawn above the content at the top
            // edge, covering the status bar strip.
            decorView.addView(statusBarTintView);
            statusBarTintView.setBackgroundColor(getResources().getColor(R.color.status_bar));
        }

        // Keeps the soft keyboard hidden when the screen opens, and pans the window instead of
        // resizing it if the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);



        // setId must run before setOnClick, because the listeners use the views it assigns. Both
        // must run after setContentView.
        setId();
        setOnClick();



    }
    /**
     * Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0 when no
     * such resource exists, and the method then returns 0 instead of failing. Otherwise the value
     * is converted to whole pixels; for example, 24dp on a density-3 screen gives 72.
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

    /**
     * findViewById searches the layout inflated by setContentView; a field stays null if its id is
     * not in that layout.
     */
    private void setId(){
        ivMain=findViewById(R.id.ivMain);
        tvOne=findViewById(R.id.tvOne);
        tvTwo=findViewById(R.id.tvTwo);
        tvThree=findViewById(R.id.tvThree);
        tvFour=findViewById(R.id.tvFour);
        tvFive=findViewById(R.id.tvFive);
        llOne=findViewById(R.id.llOne);
        llTwo=findViewById(R.id.llTwo);
        llThree=findViewById(R.id.llThree);
        llFour=findViewById(R.id.llFour);
        llFive=findViewById(R.id.llFive);
    }
    /**
     * Installs five listeners that differ only in their row, text view and asset path; all of them
     * write ivMain and mp.
     */
    private void setOnClick(){
        llOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The click sound plays only when SessionManager.getIsSound returns the string
                // "false". Every click creates a new MediaPlayer and assigns it to mp, replacing
                // the previous reference; each player releases itself when its sound ends.
                if (SessionManager.getIsSound(BulbActivity.this).equals("false")){
                    mp = MediaPlayer.create(BulbActivity.this, R.raw.btn_sound);
                    mp.setOnCompletionListener(GlobalFile.releaseWhenDone);
                    mp.start();
                }

                // Disabling the row stops further taps from restarting the sound and animation
                // until the delayed runnable enables it again 200 ms later.
                llOne.setEnabled(false);
                // The animation is loaded afresh on each tap and started on the row's text view,
                // not on the row itself.
                Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bubble_effect);
                tvOne.startAnimation(myAnim);

                // The Handler is created on the main thread, where click callbacks run, so the
                // re-enable runnable also runs there.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llOne.setEnabled(true);
                    }
                }, 200);
                // Clearing the foreground image lets the new background drawable show through.
                ivMain.setImageResource(0);
                try
                {
                    // get input stream
                    InputStream ims = getAssets().open("image/bulb_blue_color.jpg");
                    // load image as Drawable
                    Drawable d = Drawable.createFromStream(ims, null);
                    // createFromStream has decoded the image by this point, so the stream can be
                    // closed before the Drawable is used.
                    ims.close();
                    // set image to ImageView
                    ivMain.setBackgroundDrawable(d);
                }
                catch(IOException ex)
                {
                    // A missing or unreadable asset is only logged; the tap still leaves ivMain
                    // with its foreground cleared and its previous background.
                    ex.printStackTrace();
                }
            }
        });

        // Same flow as the first row, but it animates tvTwo and loads image/bulb_greenl_color.jpg.
        llTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SessionManager.getIsSound(BulbActivity.this).equals("false")){
                    mp = MediaPlayer.create(BulbActivity.this, R.raw.btn_sound);
                    mp.setOnCompletionListener(GlobalFile.releaseWhenDone);
                    mp.start();
                }

                llTwo.setEnabled(false);
                Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bubble_effect);
                tvTwo.startAnimation(myAnim);

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llTwo.setEnabled(true);
                    }
                }, 200);
                ivMain.setImageResource(0);
                try
                {
                    // get input stream
                    InputStream ims = getAssets().open("image/bulb_greenl_color.jpg");
                    // load image as Drawable
                    Drawable d = Drawable.createFromStream(ims, null);
                    ims.close();
                    // set image to ImageView
                    ivMain.setBackgroundDrawable(d);
                }
                catch(IOException ex)
                {
                    ex.printStackTrace();
                }
            }
        });

        // Same flow, animating tvThree and loading image/bulb_orangl_color.jpg.
        llThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SessionManager.getIsSound(BulbActivity.this).equals("false")){
                    mp = MediaPlayer.create(BulbActivity.this, R.raw.btn_sound);
                    mp.setOnCompletionListener(GlobalFile.releaseWhenDone);
                    mp.start();
                }

                llThree.setEnabled(false);
                Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bubble_effect);
                tvThree.startAnimation(myAnim);

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llThree.setEnabled(true);
                    }
                }, 200);
                ivMain.setImageResource(0);
                try
                {
                    // get input stream
                    InputStream ims = getAssets().open("image/bulb_orangl_color.jpg");
                    // load image as Drawable
                    Drawable d = Drawable.createFromStream(ims, null);
                    ims.close();
                    // set image to ImageView
                    ivMain.setBackgroundDrawable(d);
                }
                catch(IOException ex)
                {
                    ex.printStackTrace();
                }
            }
        });

        // Same flow, animating tvFour and loading image/bulb_purpul_color.jpg.
        llFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SessionManager.getIsSound(BulbActivity.this).equals("false")){
                    mp = MediaPlayer.create(BulbActivity.this, R.raw.btn_sound);
                    mp.setOnCompletionListener(GlobalFile.releaseWhenDone);
                    mp.start();
                }

                llFour.setEnabled(false);
                Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bubble_effect);
                tvFour.startAnimation(myAnim);

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llFour.setEnabled(true);
                    }
                }, 200);
                ivMain.setImageResource(0);
                try
                {
                    // get input stream
                    InputStream ims = getAssets().open("image/bulb_purpul_color.jpg");
                    // load image as Drawable
                    Drawable d = Drawable.createFromStream(ims, null);
                    ims.close();
                    // set image to ImageView
                    ivMain.setBackgroundDrawable(d);
                }
                catch(IOException ex)
                {
                    ex.printStackTrace();
                }
            }
        });

        // Same flow for the last row, animating tvFive and loading image/bulb_red_color.jpg.
        llFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SessionManager.getIsSound(BulbActivity.this).equals("false")){
                    mp = MediaPlayer.create(BulbActivity.this, R.raw.btn_sound);
                    mp.setOnCompletionListener(GlobalFile.releaseWhenDone);
                    mp.start();
                }

                llFive.setEnabled(false);
                Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bubble_effect);
                tvFive.startAnimation(myAnim);

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llFive.setEnabled(true);
                    }
                }, 200);
                ivMain.setImageResource(0);
                try
                {
                    // get input stream
                    InputStream ims = getAssets().open("image/bulb_red_color.jpg");
                    // load image as Drawable
                    Drawable d = Drawable.createFromStream(ims, null);
                    ims.close();
                    // set image to ImageView
                    ivMain.setBackgroundDrawable(d);
                }
                catch(IOException ex)
                {
                    ex.printStackTrace();
                }
            }
        });
    }
}
