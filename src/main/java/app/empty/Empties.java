package app.empty;

/**
 * Shared do-nothing instances for the Runnable, l7.a_2 and l7.b_2 slots. They hold no state, so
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

    public static final class EmptyAction implements l7.a_2 {
        @Override
        public final void run() {
        }

        @Override
        public final String toString() {
            return "EmptyAction";
        }
    }

    public static final class EmptyConsumer implements l7.b_2<Object> {
        @Override
        public final void a(Object o) {
        }

        @Override
        public final String toString() {
            return "EmptyConsumer";
        }
    }

}
