package com.sylarix.androidframe.common.system;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 前后台切换监听：按已启动（started）的 Activity 计数
 */
public class ForegroundObserver implements Application.ActivityLifecycleCallbacks {

    public interface Observer {
        void onBackground(Activity activity);

        void onForeground(Activity activity);
    }

    /**
     * Set by init; addObserver before init throws NullPointerException.
     */
    private static ForegroundObserver instance;

    private final List<Observer> observers = new ArrayList<Observer>();
    private int startedCount;

    /**
     * Starts watching the application's activities; observers added before a later init are not
     * carried over.
     */
    public static void init(Application application) {
        instance = new ForegroundObserver();
        application.registerActivityLifecycleCallbacks(instance);
    }

    public static void addObserver(Observer observer) {
        // An observer added twice is notified twice.
        instance.observers.add(observer);
    }

    /**
     * The first started activity brings the app to the foreground, including at launch.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        // Counting starts rather than resumes keeps the count above 0 while one activity hands
        // over to another, because the next activity starts before the previous one stops.
        startedCount++;
        if (startedCount == 1) {
            for (Observer observer : observers) {
                observer.onForeground(activity);
            }
        }
    }

    /**
     * The last stopped activity sends the app to the background.
     */
    @Override
    public void onActivityStopped(Activity activity) {
        // Every stop must follow a start of the same activity, or the count drifts and the events
        // go out at the wrong time.
        startedCount--;
        if (startedCount == 0) {
            for (Observer observer : observers) {
                observer.onBackground(activity);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
