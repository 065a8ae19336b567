package app.elsator.helper;

import android.app.Activity;

/**
 * Called by the login and main screens once their views are set up. The first commit shows
 * nothing of what it does there, so it does nothing.
 */
public class ActivityHelper {

    public static void setup(Activity activity) {
    }
}
