/*
 * Immutable wrapper that carries a single int value.
 */
package app.chair.callback;

public final class IntHolder {
    public final int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
