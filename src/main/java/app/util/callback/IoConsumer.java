package app.util.callback;

import io.reactivex.functions.Consumer;

import java.io.IOException;

/**
 * Callback function which receive one argument and return void with throws IOException.
 *
 * @param <T> The type of argument
 */
public interface IoConsumer<T> extends Consumer<T> {
    /**
     * Narrows Consumer.accept to a checked IOException.
     */
    void accept(T value) throws IOException;
}
