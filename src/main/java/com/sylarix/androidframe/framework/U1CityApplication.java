package com.sylarix.androidframe.framework;

import android.app.Application;

import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;

/**
 * 框架的 Application 基类
 */
public class U1CityApplication extends Application {

    /**
     * Sets the Logger tag; with debug false nothing is logged.
     */
    public void initLogger(String tag, boolean debug) {
        // Nothing in this class calls it, so a subclass has to.
        Logger.init(tag).logLevel(debug ? LogLevel.FULL : LogLevel.NONE);
    }
}
