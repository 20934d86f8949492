/*
 * Immutable wrapper that carries a single int value.
 */
package app.chair.callback;

public final class CodeHolder {
    public final int value;

    public CodeHolder(int value) {
        this.value = value;
    }
}
