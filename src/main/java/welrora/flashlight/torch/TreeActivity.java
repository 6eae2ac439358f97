/*
 * Shows seven coloured lights, each switched on or off by tapping the label of the same colour.
 * onCreate inflates the layout and paints a strip behind a translucent status bar. It then calls
 * setId to bind the views and setOnClick to attach one listener per label, in that order, because
 * the listeners read the bound fields. Each listener may play a click sound, runs a bubble
 * animation, blocks repeat taps for 200 ms, and flips its own flag to pick the lit or unlit
 * drawable. The seven flags are independent and start false, so the first tap on any label shows
 * its lit image.
 */
package welrora.flashlight.torch;

import android.app.Activity;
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
import android.widget.TextView;

import welrora.flashlight.torch.AlertUtils.GlobalFile;
import welrora.flashlight.torch.AlertUtils.SessionManager;

public class TreeActivity extends AppCompatActivity {

    /**
     * Image views that display each light; each is paired in setOnClick with the label of the same
     * colour.
     */
    private ImageView ivBlue, ivGreen, ivOrange, ivPink, ivPurpal, ivRed, ivYellow;
    /**
     * Tappable labels; a tap on one changes only the image of its own colour.
     */
    private TextView tvBlue, tvGreen, tvOrange, tvPink, tvPurpal, tvRed, tvYellow;

    /**
     * Per-colour state, where false means the next tap lights the image. Each flag is read and
     * written only by its own label's listener.
     */
    private boolean tree_Orange = false;
    private boolean tree_Purpal = false;
    private boolean tree_Blue = false;
    private boolean tree_Green = false;
    private boolean tree_Yellow = false;
    private boolean tree_Pink = false;
    private boolean tree_Red = false;

    /**
     * Refers to the player from the most recent sounding click; each such click creates a new
     * player and replaces this reference.
     */
    MediaPlayer mp;
    SessionManager sessionManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tree_demo);
        // Lets the window draw system bar backgrounds on Lollipop and later; any exception is only
        // printed, so setup continues.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sessionManager = new SessionManager();

        // On KitKat and later the status bar is made translucent, so content extends under it. A
        // view exactly as tall as the status bar is added to the decor view and coloured with
        // status_bar to fill that strip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // This is 0 when the platform dimension cannot be found, which leaves the strip with
            // no height.
            int statusBarHeight = TreeActivity.getStatusBarHeight(this);
            View statusBarBackground = new View(this);
            // FrameLayout parameters suit the decor view; WRAP_CONTENT is only a placeholder,
            // replaced below by the pixel height.
            statusBarBackground.setLayoutParams(new
                    FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Setting the height in place works because getLayoutParams returns the object that
            // was just set, before the view is added.
            statusBarBackground.getLayoutParams().height = statusBarHeight;
            ((ViewGroup) w.getDecorView()).addView(statusBarBackground);
            statusBarBackground.setBackgroundColor(getResources().getColor(R.color.status_bar));
        }

        // Keeps the keyboard hidden on entry and pans the window, rather than resizing it, if the
        // keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Must run before setOnClick, which dereferences the label and image fields; in the
        // reverse order those fields would still be null.
        setId();
        setOnClick();
    }

    /**
     * Binds all seven images and seven labels from activity_tree_demo; an id absent from the
     * layout leaves its field null.
     */
    private void setId() {
        ivBlue = findViewById(R.id.ivBlue);
        ivGreen = findViewById(R.id.ivGreen);
        ivOrange = findViewById(R.id.ivOrange);
        ivPink = findViewById(R.id.ivPink);
        ivPurpal = findViewById(R.id.ivPurpal);
        ivRed = findViewById(R.id.ivRed);
        ivYellow = findViewById(R.id.ivYellow);

        tvOrange = findViewById(R.id.tvOrange);
        tvRed = findViewById(R.id.tvRed);
        tvPurpal = findViewById(R.id.tvPurpal);

        tvBlue = findViewById(R.id.tvBlue);
        tvGreen = findViewById(R.id.tvGreen);
        tvYellow = findViewById(R.id.tvYellow);
        tvPink = findViewById(R.id.tvPink);
    }
    /**
     * Looks up the platform's status_bar_height dimension by name and converts it to pixels.
     * getIdentifier returns 0 when no such resource exists, so the result stays 0. For example,
     * 24dp at density 3.0 gives 72 pixels.
     */
    public static int getStatusBarHeight(Activity activity) {
        int result = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    /**
     * Attaches seven listeners that follow the same sequence and differ only in the label, image,
     * flag and drawable pair they touch, so a change to one usually belongs in all seven.
     */
    private void setOnClick() {
        tvOrange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sound plays only when the stored setting equals "false". The GlobalFile
                // completion listener is attached before start, so it is in place when playback
                // finishes.
                if (SessionManager.getIsSound(TreeActivity.this).equals("false")){
                    mp = MediaPlayer.create(TreeActivity.this, R.raw.btn_sound);
                    mp.setOnCompletionListener(GlobalFile.releaseWhenDone);
                    mp.start();
                }
                // Disabling the label ignores further taps until the handler re-enables it 200 ms
                // later, so two taps closer together than that flip the flag only once.
                tvOrange.setEnabled(false);
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bubble_effect);
                tvOrange.startAnimation(animation);
                // The Handler is created on the main thread inside onClick, so it uses that
                // thread's looper and the re-enable runs on the UI thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        tvOrange.setEnabled(true);
                    }
                }, 200);
                // Clears the image, then the flag picks the drawable: false shows orang_light and
                // sets the flag true, true shows orang_light_off and sets it false. Two taps
                // therefore return to the unlit image.
                ivOrange.setImageDrawable(null);
                if (tree_Orange == false){
                    ivOrange.setImageDrawable(getResources().getDrawable(R.drawable.orang_light));
                    tree_Orange = true;
                }
                else {
                    ivOrange.setImageDrawable(getResources().getDrawable(R.drawable.orang_light_off));
                    tree_Orange = false;
                }
            }
        });

        // Same sequence as the orange label, toggling tree_Blue between blue_light and
        // blue_light_off.
        tvBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SessionManager.getIsSound(TreeActivity.this).equals("false")){
                    mp = MediaPlayer.create(TreeActivity.this, R.raw.btn_sound);
                    mp.setOnCompletionListener(GlobalFile.releaseWhenDone);
                    mp.start();
                }
                tvBlue.setEnabled(false);
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bubble_effect);
                tvBlue.startAnimation(animation);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        tvBlue.setEnabled(true);
                    }
                }, 200);
                ivBlue.setImageDrawable(null);
                if (tree_Blue == false){
                    ivBlue.setImageDrawable(getResources().getDrawable(R.drawable.blue_light));
                    tree_Blue = true;
                }
                else {
                    ivBlue.setImageDrawable(getResources().getDrawable(R.drawable.blue_light_off));
                    tree_Blue = false;
                }
            }
        });


        // Same sequence, toggling tree_Red between red_light and red_light_off.
        tvRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SessionManager.getIsSound(TreeActivity.this).equals("false")){
                    mp = MediaPlayer.create(TreeActivity.this, R.raw.btn_sound);
                    mp.setOnCompletionListener(GlobalFile.releaseWhenDone);
                    mp.start();
                }
                tvRed.setEnabled(false);
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bubble_effect);
                tvRed.startAnimation(animation);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        tvRed.setEnabled(true);
                    }
                }, 200);
                ivRed.setImageDrawable(null);
                if (tree_Red == false){
                    ivRed.setImageDrawable(getResources().getDrawable(R.drawable.red_light));
                    tree_Red = true;
                }
                else{
                    ivRed.setImageDrawable(getResources().getDrawable(R.drawable.red_light_off));
                    tree_Red = false;
                }
            }
        });

        // Same sequence, toggling tree_Purpal between purpul_light and purpul_light_off.
        tvPurpal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SessionManager.getIsSound(TreeActivity.this).equals("false")){
                    mp = MediaPlayer.create(TreeActivity.this, R.raw.btn_sound);
                    mp.setOnCompletionListener(GlobalFile.releaseWhenDone);
                    mp.start();
                }
                tvPurpal.setEnabled(false);
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bubble_effect);
                tvPurpal.startAnimation(animation);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        tvPurpal.setEnabled(true);
                    }
                }, 200);
                ivPurpal.setImageDrawable(null);
                if (tree_Purpal == false){
                    ivPurpal.setImageDrawable(getResources().getDrawable(R.drawable.purpul_light));
                    tree_Purpal = true;
                }
                else{
                    ivPurpal.setImageDrawable(getResources().getDrawable(R.drawable.purpul_light_off));
                    tree_Purpal = false;
                }
            }
        });

        // Same sequence, toggling tree_Green between green_light and green_light_off.
        tvGreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SessionManager.getIsSound(TreeActivity.this).equals("false")){
                    mp = MediaPlayer.create(TreeActivity.this, R.raw.btn_sound);
                    mp.setOnCompletionListener(GlobalFile.releaseWhenDone);
                    mp.start();
                }
                tvGreen.setEnabled(false);
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bubble_effect);
                tvGreen.startAnimation(animation);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        tvGreen.setEnabled(true);
                    }
                }, 200);
                ivGreen.setImageDrawable(null);
                if (tree_Green == false){
                    ivGreen.setImageDrawable(getResources().getDrawable(R.drawable.green_light));
                    tree_Green = true;
                }
                else{
                    ivGreen.setImageDrawable(getResources().getDrawable(R.drawable.green_light_off));
                    tree_Green = false;
                }
            }
        });

        // Same sequence, toggling tree_Pink between pink_light and pink_light_off.
        tvPink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SessionManager.getIsSound(TreeActivity.this).equals("false")){
                    mp = MediaPlayer.create(TreeActivity.this, R.raw.btn_sound);
                    mp.setOnCompletionListener(GlobalFile.releaseWhenDone);
                    mp.start();
                }
                tvPink.setEnabled(false);
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bubble_effect);
                tvPink.startAnimation(animation);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        tvPink.setEnabled(true);
                    }
                }, 200);
               ivPink.setImageDrawable(null);
                if (tree_Pink == false){
                    ivPink.setImageDrawable(getResources().getDrawable(R.drawable.pink_light));
                    tree_Pink = true;
                }
                else{
                    ivPink.setImageDrawable(getResources().getDrawable(R.drawable.pink_light_off));
                    tree_Pink = false;
                }
            }
        });

        // Same sequence, toggling tree_Yellow between yellow_light and yellow_light_off.
        tvYellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SessionManager.getIsSound(TreeActivity.this).equals("false")){
                    mp = MediaPlayer.create(TreeActivity.this, R.raw.btn_sound);
                    mp.setOnCompletionListener(GlobalFile.releaseWhenDone);
                    mp.start();
                }
                tvYellow.setEnabled(false);
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bubble_effect);
                tvYellow.startAnimation(animation);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        tvYellow.setEnabled(true);
                    }
                }, 200);
                ivYellow.setImageDrawable(null);
                if (tree_Yellow == false){
                    ivYellow.setImageDrawable(getResources().getDrawable(R.drawable.yellow_light));
                    tree_Yellow = true;
                }
                else{
                    ivYellow.setImageDrawable(getResources().getDrawable(R.drawable.yellow_light_off));
                    tree_Yellow = false;
                }
            }
        });
    }
}
