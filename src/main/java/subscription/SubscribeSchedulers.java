package subscription;

import io.reactivex.Scheduler;

import scheduler.IoScheduler;

/**
 * Scheduler for subscribeOn: the IO scheduler.
 */
public class SubscribeSchedulers {

    private SubscribeSchedulers() {
    }

    public static Scheduler scheduler() {
        return IoScheduler.get();
    }
}
