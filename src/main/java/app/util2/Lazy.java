/*
 * Computes a value on the first getValue call and caches it: value holds ja.d_2.s until then,
 * later reads skip the lock, and the initializer runs under the lock.
 */
package app.util2;

import java.io.Serializable;

public final class Lazy<T> implements Serializable {

    public i9.a_2<? extends T> initializer;
    /**
     * Volatile so the unlocked read in getValue sees a value written under the lock.
     */
    public volatile Object value;

    public final T getValue() {
        Object result;
        ja.d_2 s = ja.d_2.s;
        Object current = this.value;
        if (current != s) {
            return (T) current;
        } else {
            synchronized (this.lock) {
                Object cached = this.value;
                if (cached == s) {
                    i9.a_2<? extends T> init = this.initializer;
                    v.d_2.c(init);
                    result = init.a();
                    this.value = result;
                    // Dropped only after success; if init.a() throws, value keeps ja.d_2.s and the
                    // next call retries.
                    this.initializer = null;
                } else {
                    result = (T) cached;
                }
            }
            return (T) result;
        }
    }

    public final Object lock;

    public Lazy(i9.a_2 initializer) {
        this.initializer = initializer;
        this.value = ja.d_2.s;
        this.lock = (Object) this;
    }

    @Override
    public final String toString() {
        return this.value != ja.d_2.s ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }
}
