// Stand-in for blankj utilcode (com.blankj.utilcode.util), which no registry serves: leaving the app.
package com.blankj.utilcode.util;

public final class AppUtils {

    private AppUtils() {
    }

    /**
     * Ends the app's process.
     */
    public static void exitApp() {
        // Unlike utilcode, this stub ends the process without first finishing the open activities.
        System.exit(0);
    }
}
