/*
 * Tracks whether a pooled object has been released, so code can fail fast when a released object
 * is used. create picks a plain flag or, when TRACK_RELEASES is on, a variant that keeps the stack
 * of the release as the exception's cause.
 */
package pool;

import android.support.annotation.NonNull;

/**
 * Allows users to smoke test code by verifying that an object has not been mistakenly released.
 */
public abstract class StateVerifier {

    private static final boolean TRACK_RELEASES = false;

    @NonNull
    public static StateVerifier create() {
        if (TRACK_RELEASES) {
            return new StackVerifier();
        } else {
            return new BooleanVerifier();
        }
    }

    /**
     * The private constructor limits subclasses to the nested ones below.
     */
    private StateVerifier() {
    }

    /**
     * Package-private, so only code in this package, such as FactoryPool, can flip the state.
     */
    abstract void setReleased(boolean isReleased);

    public abstract void assertNotReleased();

    private static class BooleanVerifier extends StateVerifier {
        /**
         * volatile so a release on one thread is seen by assertNotReleased on another.
         */
        private volatile boolean released;

        BooleanVerifier() {
        }

        @Override
        public void assertNotReleased() {
            if (released) {
                throw new IllegalStateException("Already released");
            }
        }

        @Override
        public void setReleased(boolean isReleased) {
            this.released = isReleased;
        }
    }

    private static class StackVerifier extends StateVerifier {
        private volatile RuntimeException releaseStack;

        StackVerifier() {
        }

        @Override
        public void assertNotReleased() {
            if (releaseStack != null) {
                throw new IllegalStateException("Already released", releaseStack);
            }
        }

        @SuppressWarnings("ThrowableInstanceNeverThrown")
        @Override
        void setReleased(boolean isReleased) {
            if (isReleased) {
                // Created at release time to record where the release happened; it is never
                // thrown, only attached as a cause.
                releaseStack = new RuntimeException("Released");
            } else {
                releaseStack = null;
            }
        }
    }
}
