package app.callbacks;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * Error consumer of the requests the app makes on its own (no screen waits for them): the failure
 * is only logged.
 */
public final class ErrorReporter implements Consumer<Throwable> {
    public static final ErrorReporter INSTANCE = new ErrorReporter();

    private ErrorReporter() {}

    @Override
    public void accept(Throwable error) {
        Log.w("ErrorReporter", "request failed", error);
    }
}
