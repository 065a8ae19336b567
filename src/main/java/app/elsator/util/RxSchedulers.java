package app.elsator.util;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Schedulers for the presenters' streams.
 */
public class RxSchedulers {

    /**
     * The Android main thread, for observeOn.
     */
    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    /**
     * Subscribes on the io threads and delivers on the main thread.
     */
    public static <T> Observable.Transformer<T, T> ioToMain() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                // subscribeOn sets the thread the source runs on, wherever it sits in the chain.
                // observeOn moves only the delivery below it, so subscribers can touch views.
                return source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
