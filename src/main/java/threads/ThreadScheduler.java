package threads;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The Android main thread scheduler, where results are shown.
 */
public class ThreadScheduler {

    private ThreadScheduler() {
    }

    public static Scheduler get() {
        return AndroidSchedulers.mainThread();
    }
}
