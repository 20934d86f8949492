package app.scheduling;

import io.reactivex.Scheduler;
import k7.b_2;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class SchedulerUtils {

    /**
     * Calls the Callable and returns the Scheduler.
     * Any failure, including a null result, is rethrown wrapped.
     *
     * @param callable the callable
     * @return the scheduler
     */
    public static Scheduler callScheduler(Callable<Scheduler> callable) {
        try {
            // A null result throws inside the try, so it is wrapped like any other failure. Errors
            // are caught too.
            return Objects.requireNonNull(callable.call(), "Scheduler Callable result can't be null");
        } catch (Throwable ex) {
            throw u7.a_2.a(ex);
        }
    }

    /**
     * Wraps errors of unknown kind and passes them to the current thread's uncaught exception handler.
     *
     * @param e the error, may be null
     */
    public static void reportUnhandledError(Throwable e) {
        if (e == null) {
            e = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else
            if (!(e instanceof b_2 || e instanceof IllegalStateException || e instanceof NullPointerException
                  || e instanceof IllegalArgumentException || e instanceof k7.a_2)) {
                e = new h4.a_2(e);
            }
        e.printStackTrace();
        Thread currentThread = Thread.currentThread();
        // With no handler set, Java returns the live thread's ThreadGroup, so this is not null
        // here.
        Thread.UncaughtExceptionHandler handler = currentThread.getUncaughtExceptionHandler();
        handler.uncaughtException(currentThread, e);
    }
}
