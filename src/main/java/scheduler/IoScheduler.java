package scheduler;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The RxJava IO scheduler, where requests run.
 */
public class IoScheduler {

    private IoScheduler() {
    }

    public static Scheduler get() {
        return Schedulers.io();
    }
}
