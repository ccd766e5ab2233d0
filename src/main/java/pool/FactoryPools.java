/*
 * Wraps support-library pools so an empty pool creates a fresh object through a Factory and every
 * returned object passes through a Resetter. Every pool handed out is a FactoryPool: acquire takes
 * from the inner pool or the factory and marks Poolable objects live, while release marks them
 * released, resets them and offers them back. Pools of Poolable types get a do-nothing resetter
 * and keep their contents; list pools clear each list on release.
 */
package pool;

import android.support.annotation.NonNull;
import android.support.v4.util.Pools;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Factories for creating different {@link Pools.Pool} implementations. */
public final class FactoryPools {
    private static final String TAG = "FactoryPools";
    /**
     * Capacity used by createDefaultListPool; once 20 lists are stored, further released lists are
     * dropped.
     */
    private static final int DEFAULT_POOL_SIZE = 20;
    /**
     * One shared instance serves every type because reset never reads its argument.
     */
    private static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(@NonNull Object object) {
            // Do nothing.
        }
    };

    private FactoryPools() {
    }

    /**
     * Returns a non thread safe {@link Pools.Pool} with the given maximum size and factory. The
     * factory will be used to create new instances when there are none available in the pool.
     *
     * <p> Note, the returned pool is not thread safe.
     *
     * @param size    The maximum number of instances that can be stored in the pool.
     * @param factory The factory to use to create new instances when there are no available
     *                instances.
     * @param <T>     The type of data contained in the pool.
     */
    @NonNull
    public static <T extends Poolable> Pools.Pool<T> createSimplePool(int size, @NonNull Factory<T> factory) {
        return createFactoryPool(new Pools.SimplePool<T>(size), factory);
    }

    /**
     * Returns a thread safe {@link Pools.Pool} with the given maximum size and factory. The
     * factory will be used to create new instances when there are none available in the pool.
     *
     * @param size    The maximum number of instances that can be stored in the pool.
     * @param factory The factory to use to create new instances when there are no available
     *                instances.
     * @param <T>     The type of data contained in the pool.
     */
    @NonNull
    public static <T extends Poolable> Pools.Pool<T> createSynchronizedPool(int size, @NonNull Factory<T> factory) {
        return createFactoryPool(new Pools.SynchronizedPool<T>(size), factory);
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> createDefaultListPool() {
        return createListPool(DEFAULT_POOL_SIZE);
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> createListPool(int size) {
        // Lists are not Poolable, so no releaser is touched; clearing on release means acquire
        // returns an empty list whether it was reused or newly made.
        return createResettingPool(
                new Pools.SynchronizedPool<List<T>>(size),
                new Factory<List<T>>() {
                    @Override
                    @NonNull
                    public List<T> create() {
                        return createList();
                    }

                    @NonNull
                    public List<T> createList() {
                        return new ArrayList<T>();
                    }
                },
                new Resetter<List<T>>() {
                    @Override
                    public void reset(@NonNull List<T> object) {
                        object.clear();
                    }
                });
    }

    @NonNull
    private static <T extends Poolable> Pools.Pool<T> createFactoryPool(
            @NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory) {
        return createResettingPool(pool, factory, FactoryPools.<T>noOpResetter());
    }

    @NonNull
    private static <T> Pools.Pool<T> createResettingPool(
            @NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
        return new FactoryPool<T>(pool, factory, resetter);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    private static <T> Resetter<T> noOpResetter() {
        // The unchecked cast holds because this resetter ignores its argument's type.
        return (Resetter<T>) NO_OP_RESETTER;
    }

    /**
     * Interface for internal use by {@link Pools.Pool} implementations created by {@link FactoryPools}.
     */
    public interface Poolable {
        @NonNull
        StateVerifier getReleaser();
    }

    /**
     * Called on every release before the object is offered back, even if the pool then refuses it.
     */
    public interface Resetter<T> {
        void reset(@NonNull T object);
    }

    @SuppressWarnings("WeakerAccess")
    public interface Factory<T> {
        /**
         * Called only when the inner pool has nothing to give.
         */
        T create();
    }

    /**
     * Decorator that adds creation, resetting and release tracking around any Pools.Pool.
     */
    private static final class FactoryPool<T> implements Pools.Pool<T> {
        @NonNull
        private final Factory<T> factory;
        @NonNull
        private final Resetter<T> resetter;
        @NonNull
        private final Pools.Pool<T> pool;

        FactoryPool(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = pool.acquire();
            // An empty inner pool yields null, so the factory fills the gap; the log line runs
            // only when verbose logging is enabled for this tag.
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "Created new " + result.getClass());
                }
            }

            // Reused and new objects alike are marked live, so assertNotReleased passes until the
            // next release.
            if (result instanceof Poolable) {
                ((Poolable) result).getReleaser().setReleased(false /*isReleased*/);
            }
            return result;
        }

        @Override
        public boolean release(@NonNull T instance) {
            // The object is flagged and reset before it goes back, so it is already marked
            // released when another caller can take it.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getReleaser().setReleased(true /*isReleased*/);
            }
            resetter.reset(instance);
            // Returns false when the inner pool is full, e.g. a 21st list into a 20-slot list
            // pool, and the object is dropped though already reset; releasing an instance already
            // in the pool makes the support pools throw IllegalStateException.
            return pool.release(instance);
        }
    }
}
