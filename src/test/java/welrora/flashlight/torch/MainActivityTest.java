/*
 * Drives MainActivity under Robolectric, launched from the package's launch intent as a launcher
 * would launch it. The @Before method builds a fresh activity for each test, and the tap and text
 * helpers click a button and read its label. One test checks the intents that the five screen
 * buttons start, and another checks the torch mode of a shadow camera. A third checks the sound
 * label together with the click that a TreeActivity then makes or skips, reusing the static
 * helpers of ScreensTest.
 */
package welrora.flashlight.torch;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Intent launch;
    private MainActivity main;

    @Before
    public void startFromTheLauncher() {
        launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("welrora.flashlight.torch");
        // setup carries the activity through create, start and resume, so onCreate has wired every
        // button before a test taps one.
        main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    private void tap(int id) {
        // performClick runs the button's listener at once on the test thread, so a test can check
        // its effect on the next line.
        main.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((Button) main.findViewById(id)).getText().toString();
    }

    @Test
    public void screenButtonsOpenTheirScreensWithNoAdShown() {
        // Confirms that the launch intent resolves to MainActivity, so the activity built in
        // @Before is the screen that a launcher opens.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        int[] buttons = {R.id.btnBulb, R.id.btnPolice, R.id.btnTraficLight, R.id.btnTree, R.id.btnWarning};
        Class<?>[] screens = {BulbActivity.class, PoliceActivity.class, TraficLightActivity.class,
                TreeActivity.class, WarningActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            tap(buttons[i]);
            // getNextStartedActivity takes the started intents in order, so checking right after
            // each tap pairs buttons[i] with screens[i].
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // No ad network: the AppLovin helper finds no ad ready each time.
        assertEquals(5, ShadowLog.getLogsForTag("ENterApplovin: ").stream().filter(log -> log.msg.equals("Else")).count());
    }

    @Test
    public void torchButtonLightsTheTorchAndPutsItOut() {
        CameraManager cameras = (CameraManager) main.getSystemService(Context.CAMERA_SERVICE);
        ShadowCameraManager camera = shadowOf(cameras);
        // Registers camera "0" in the shadow camera manager before the first tap, so its torch
        // mode can be read back after each tap.
        camera.addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        assertEquals("Torch: off", text(R.id.btnTorch));
        tap(R.id.btnTorch);
        assertTrue(camera.getTorchMode("0"));
        assertEquals("Torch: on", text(R.id.btnTorch));
        tap(R.id.btnTorch);
        assertFalse(camera.getTorchMode("0"));
        assertEquals("Torch: off", text(R.id.btnTorch));
    }

    @Test
    public void soundButtonSwitchesTheClickInTheScreens() {
        // The click must be registered before tapRedTreeLight creates its player, or Robolectric
        // would not treat the media as playable.
        ScreensTest.allowClickSound();
        assertEquals("nothing stored reads as off", "Sound: off", text(R.id.btnSound));
        // From nothing stored, this tap writes "false", which the screens treat as sound on.
        tap(R.id.btnSound);
        assertEquals("Sound: on", text(R.id.btnSound));
        MediaPlayer click = tapRedTreeLight();
        assertTrue(ScreensTest.playedClick(click));
        // The registered click lasts 60 ms, so 100 ms on the clock lets it finish before the test
        // checks that the player has been released.
        ScreensTest.idle(100);
        assertEquals("released once played", ShadowMediaPlayer.State.END, shadowOf(click).getState());
        tap(R.id.btnSound);
        assertEquals("Sound: off", text(R.id.btnSound));
        // After the second tap the setting reads "true", so the tree tap creates no player and mp
        // stays null.
        assertNull(tapRedTreeLight());
    }

    private MediaPlayer tapRedTreeLight() {
        // Builds a fresh TreeActivity on each call so that its mp field reflects only this tap,
        // under the setting just written from the main screen.
        TreeActivity tree = Robolectric.buildActivity(TreeActivity.class).setup().get();
        tree.findViewById(R.id.tvRed).performClick();
        return tree.mp;
    }
}
