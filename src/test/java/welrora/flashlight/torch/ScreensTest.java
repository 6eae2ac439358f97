/*
 * Robolectric tests that drive each light screen through its views and the main looper's virtual
 * clock, then check what it shows or plays and that it stops once closed. Before every test the
 * choreographer is paused, and idle moves the clock in frames of at most 15 ms, so posted
 * runnables, delays and animations run only when a test calls it. Sound is checked through
 * SessionManager settings and the shadow player's state. Images are checked through the resource
 * id a drawable was created from, or, for the bulb, through one pixel compared with the decoded
 * asset.
 */
package welrora.flashlight.torch;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;

import welrora.flashlight.torch.AlertUtils.SessionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The screens' endless blinks would keep a running choreographer drawing, and the clock moving,
     * for ever: paused, it draws only as a test moves the clock.
     */
    @Before
    public void pauseChoreographer() {
        ShadowChoreographer.setPaused(true);
    }

    /** Moves the clock a frame at a time, so that each frame lifts the sync barrier its traversal set. */
    static void idle(long millis) {
        // Steps are 15 ms, with a shorter last step: idle(40) idles for 15, 15, then 10 ms.
        for (long left = millis; left > 0; left -= 15) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(15, left)));
        }
    }

    /** Robolectric plays only media that it is told about: this makes btn_sound, and no other, playable. */
    static void allowClickSound() {
        // The MediaInfo takes a 60 ms duration and no preparation delay, so a started click can
        // finish within the 100 ms a test idles afterwards.
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://welrora.flashlight.torch/" + R.raw.btn_sound),
                new ShadowMediaPlayer.MediaInfo(60, 0));
    }

    static boolean playedClick(MediaPlayer mp) {
        // True only while the player is in STARTED; a null player, meaning no click was made,
        // counts as not played.
        return mp != null && shadowOf(mp).getState() == ShadowMediaPlayer.State.STARTED;
    }

    private static int drawableId(Drawable drawable) {
        // A missing drawable maps to 0, which no generated resource id equals, so an absent image
        // fails the equality checks.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void bulbButtonsEachShowTheirOwnBulb() throws IOException {
        BulbActivity bulb = Robolectric.buildActivity(BulbActivity.class).setup().get();
        int[] buttons = {R.id.llOne, R.id.llTwo, R.id.llThree, R.id.llFour, R.id.llFive};
        String[] pictures = {"blue", "greenl", "orangl", "purpul", "red"};
        ImageView ivMain = bulb.findViewById(R.id.ivMain);
        for (int i = 0; i < buttons.length; i++) {
            bulb.findViewById(buttons[i]).performClick();
            // Only the pixel at (120, 120) is compared, so every bulb image must be at least 121
            // pixels in each direction.
            Bitmap expected = BitmapFactory.decodeStream(bulb.getAssets().open("image/bulb_" + pictures[i] + "_color.jpg"));
            Bitmap shown = ((BitmapDrawable) ivMain.getBackground()).getBitmap();
            assertEquals(pictures[i], expected.getPixel(120, 120), shown.getPixel(120, 120));
        }
        // No sound setting was stored in this test, and the screen is expected to create no player
        // then.
        assertNull("nothing stored: no click", bulb.mp);
    }

    @Test
    public void bulbClicksOnlyWhenTheSoundSettingIsFalse() {
        allowClickSound();
        BulbActivity bulb = Robolectric.buildActivity(BulbActivity.class).setup().get();
        View one = bulb.findViewById(R.id.llOne);
        // The setting changes after setup, so the test relies on the screen reading it at each
        // tap.
        SessionManager.setIsSound(bulb, "true");
        one.performClick();
        assertNull(bulb.mp);
        // Waits out the 200 ms during which the tapped button stays disabled, so the second tap is
        // not ignored.
        idle(200);
        SessionManager.setIsSound(bulb, "false");
        one.performClick();
        assertTrue(playedClick(bulb.mp));
        // The 60 ms clip plus frame-sized steps fit in 100 ms, after which the player must have
        // reached END.
        idle(100);
        assertEquals("released once played", ShadowMediaPlayer.State.END, shadowOf(bulb.mp).getState());
    }

    @Test
    public void bulbButtonIgnoresTapsFor200ms() {
        BulbActivity bulb = Robolectric.buildActivity(BulbActivity.class).setup().get();
        View five = bulb.findViewById(R.id.llFive);
        five.performClick();
        assertFalse(five.isEnabled());
        // At 199 ms the button must still be locked.
        idle(199);
        assertFalse(five.isEnabled());
        // 249 ms in all must re-enable it; the extra 50 ms covers the frame-sized steps.
        idle(50);
        assertTrue(five.isEnabled());
    }

    @Test
    public void policeSwapsRedAndBlueUntilClosed() throws InterruptedException {
        ActivityController<PoliceActivity> screen = Robolectric.buildActivity(PoliceActivity.class).setup();
        PoliceActivity police = screen.get();
        TextView red = police.findViewById(R.id.tvRed);
        TextView blue = police.findViewById(R.id.tvBlue);
        int redOn = police.getColor(R.color.red_on), blueOn = police.getColor(R.color.blue_on);
        boolean wasRed = false;
        int redTurnedOn = 0;
        // Moves both the looper clock and real time: ten rounds of a 200 ms sleep and a 20 ms idle
        // span about 2 s, in which red must come on at least three times.
        idle(20);
        for (int i = 0; i < 10; i++) {
            Thread.sleep(200);
            idle(20);
            boolean isRed = ((ColorDrawable) red.getBackground()).getColor() == redOn;
            // At every check exactly one of the two shows its on colour.
            assertTrue("one light at a time", isRed != (((ColorDrawable) blue.getBackground()).getColor() == blueOn));
            // Counts only the checks where red has just turned on.
            if (isRed && !wasRed) {
                redTurnedOn++;
            }
            wasRed = isRed;
        }
        assertTrue("red came on " + redTurnedOn + " times in 2 s", redTurnedOn >= 3);
        screen.pause().stop().destroy();
        idle(20);
        // Red is sampled after destroy and must not change over another 400 ms of sleeping and
        // idling.
        int closed = ((ColorDrawable) red.getBackground()).getColor();
        Thread.sleep(400);
        idle(20);
        assertEquals("no swap once closed", closed, ((ColorDrawable) red.getBackground()).getColor());
    }

    @Test
    public void trafficLightRunsRedYellowGreenAndRedAgainUntilClosed() {
        ActivityController<TraficLightActivity> screen = Robolectric.buildActivity(TraficLightActivity.class).setup();
        TraficLightActivity light = screen.get();
        ImageView red = light.findViewById(R.id.ivRed);
        ImageView yellow = light.findViewById(R.id.ivYellow);
        ImageView green = light.findViewById(R.id.ivGreen);
        TextView counter = light.findViewById(R.id.tvCounter);
        // Ticks come every 500 ms, a frame late at most, so each check falls 200 ms after one.
        idle(700);
        assertEquals("19", counter.getText().toString());
        assertEquals(R.drawable.traffic_light_8, drawableId(red.getBackground()));
        // Checks fall at 0.7, 20.7, 28.7 and 48.7 s, covering red, yellow, green and then red
        // again.
        idle(20000);
        assertEquals("7", counter.getText().toString());
        assertEquals(R.drawable.traffic_light_4, drawableId(yellow.getBackground()));
        assertEquals(View.VISIBLE, yellow.getVisibility());
        assertEquals(View.INVISIBLE, red.getVisibility());
        idle(8000);
        assertEquals("19", counter.getText().toString());
        assertEquals(R.drawable.traffic_light_6, drawableId(green.getBackground()));
        assertEquals(View.VISIBLE, green.getVisibility());
        assertEquals(View.INVISIBLE, yellow.getVisibility());
        idle(20000);
        assertEquals("19", counter.getText().toString());
        assertEquals(View.VISIBLE, red.getVisibility());
        assertEquals(R.drawable.traffic_light_8, drawableId(red.getBackground()));
        // Back on red, the yellow and green views have no background at all.
        assertNull(yellow.getBackground());
        assertNull(green.getBackground());
        screen.pause().stop().destroy();
        // A further second of idling after destroy must leave the count at 19.
        idle(1000);
        assertEquals("no count once closed", "19", counter.getText().toString());
    }

    @Test
    public void treeButtonsSwitchTheirLightOnThenOff() {
        TreeActivity tree = Robolectric.buildActivity(TreeActivity.class).setup().get();
        int[][] lights = {
                {R.id.tvOrange, R.id.ivOrange, R.drawable.orang_light, R.drawable.orang_light_off},
                {R.id.tvBlue, R.id.ivBlue, R.drawable.blue_light, R.drawable.blue_light_off},
                {R.id.tvRed, R.id.ivRed, R.drawable.red_light, R.drawable.red_light_off},
                {R.id.tvPurpal, R.id.ivPurpal, R.drawable.purpul_light, R.drawable.purpul_light_off},
                {R.id.tvGreen, R.id.ivGreen, R.drawable.green_light, R.drawable.green_light_off},
                {R.id.tvPink, R.id.ivPink, R.drawable.pink_light, R.drawable.pink_light_off},
                {R.id.tvYellow, R.id.ivYellow, R.drawable.yellow_light, R.drawable.yellow_light_off}};
        // state picks the expected column: after the first tap of each light, column 2 (the on
        // drawable); after the second tap, column 3 (the off drawable).
        for (int state = 2; state <= 3; state++) {
            for (int[] light : lights) {
                tree.findViewById(light[0]).performClick();
                ImageView image = tree.findViewById(light[1]);
                assertEquals(light[state], drawableId(image.getDrawable()));
            }
            // 200 ms pass before the lights are tapped again.
            idle(200);
        }
    }

    @Test
    public void warningLightsSwapAndBlinkInTurn() {
        WarningActivity warning = Robolectric.buildActivity(WarningActivity.class).setup().get();
        ImageView one = warning.findViewById(R.id.ivWarning_One);
        ImageView two = warning.findViewById(R.id.ivWarning_Two);
        for (int turn = 0; turn < 3; turn++) {
            // The lights take turns: one blinks first, then two, then one again.
            ImageView was = turn % 2 == 0 ? one : two, next = turn % 2 == 0 ? two : one;
            assertNotNull(was.getAnimation());
            // Polls in 15 ms steps until the animation is cleared, giving up after about one
            // second so that the asserts below report a blink that never ends.
            for (int waited = 0; was.getAnimation() != null && waited < 1000; waited += 15) {
                idle(15);
            }
            assertNull(was.getAnimation());
            assertNotNull(next.getAnimation());
            // After each handover, the light that stopped shows warning_light_2 and the one that
            // started shows warning_light_3.
            assertEquals(R.drawable.warning_light_2, drawableId(was.getDrawable()));
            assertEquals(R.drawable.warning_light_3, drawableId(next.getDrawable()));
        }
    }
}
