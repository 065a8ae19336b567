/*
 * Logs every uncaught exception under the app name, then passes it on to the handler that was
 * installed before init. The single shared instance keeps that earlier handler in a field.
 */
package com.sylarix.module.crash;

import com.sylarix.module.request.LogUtils;

/**
 * 错误日志收集：记录未捕获的异常，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;

    private Thread.UncaughtExceptionHandler defaultHandler;
    private String appName;

    /**
     * Synchronized so two threads calling at once cannot create two instances.
     */
    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * Becomes the default handler; the one it replaces still gets every crash afterwards.
     */
    public void init(String appName) {
        this.appName = appName;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // If init runs again, this stops the handler from storing itself as the previous handler,
        // which would make uncaughtException call itself forever.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        LogUtils.logTaggedThrowable(appName, "crash in thread " + thread.getName(), throwable);
        // Null when no handler was installed before init; then the crash is only logged.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
