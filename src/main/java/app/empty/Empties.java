package app.empty;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;

/**
 * Shared do-nothing instances for the Runnable, Action and Consumer slots. They hold no state, so
 * one instance of each can serve every caller.
 */
public final class Empties {

    public static final EmptyRunnable   runnable = new EmptyRunnable();
    public static final EmptyAction     action   = new EmptyAction();
    public static final EmptyConsumer   consumer = new EmptyConsumer();

    public static final class EmptyRunnable implements Runnable {
        @Override
        public final void run() {
        }

        @Override
        public final String toString() {
            return "EmptyRunnable";
        }
    }

    public static final class EmptyAction implements Action {
        @Override
        public final void run() {
        }

        @Override
        public final String toString() {
            return "EmptyAction";
        }
    }

    public static final class EmptyConsumer implements Consumer<Object> {
        @Override
        public final void accept(Object o) {
        }

        @Override
        public final String toString() {
            return "EmptyConsumer";
        }
    }

}
