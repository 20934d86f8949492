/*
 * Wraps a Throwable as a serializable value whose equality, hash code and text all come from that
 * exception alone.
 */
package app.util2;

import java.io.Serializable;

public final class Failure implements Serializable {

    public final Throwable exception;

    public Failure(Throwable exception) {
        v.d_2.e(exception, "exception");
        this.exception = exception;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof Failure && v.d_2.a(this.exception, ((Failure)other).exception);
    }

    @Override
    public final int hashCode() {
        return this.exception.hashCode();
    }

    @Override
    public final String toString() {
        // Gives text such as Failure(java.io.IOException: closed).
        StringBuilder sb = new StringBuilder("Failure(");
        sb.append(this.exception);
        sb.append(')');

        return sb.toString();
    }
}
