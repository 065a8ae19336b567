package app.elsator.helper;

import android.app.Activity;

/**
 * Called by the login and main screens once their views are set up; it does nothing there.
 */
public class ActivityHelper {

    /**
     * Has no effect; calling it at any point changes nothing.
     */
    public static void setup(Activity activity) {
    }
}
