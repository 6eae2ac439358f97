/*
 * Persists one sound setting as a string in a private shared-preferences file, through a static
 * setter and getter that use the same file and key.
 */
package welrora.flashlight.torch.AlertUtils;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {
    // Shared pref file name
    private static final String PREF_NAME = "real Session";

    private static final String KEY_SOUND= "sound";

    public static void setIsSound(Context context, String value) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_SOUND, value);
            // commit writes synchronously before returning, so a following getIsSound call sees
            // the new value.
            editor.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static String getIsSound(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            return prefs.getString(KEY_SOUND, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when reading threw, so a missing key and a failed read both yield the same
        // empty default.
        return "";
    }


}
