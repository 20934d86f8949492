package app.util.callback;

import java.io.IOException;

/**
 * Callback function which receive one argument and return void with throws IOException.
 *
 * @param <T> The type of argument
 */
public interface IoConsumer<T> {
    /**
     * Lets the callback throw a checked IOException, unlike java.util.function.Consumer.
     */
    void accept(T value) throws IOException;
}
