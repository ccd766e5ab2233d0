package observation;

import io.reactivex.Scheduler;

import threads.ThreadScheduler;

/**
 * Scheduler for observeOn: the Android main thread.
 */
public class ObserveSchedulers {

    private ObserveSchedulers() {
    }

    public static Scheduler scheduler() {
        return ThreadScheduler.get();
    }
}
