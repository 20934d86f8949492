/*
 * Immutable wrapper holding a single String, which may be null.
 */
package app.chair.callback;

public final class StringHolder {
    public final String text;

    public StringHolder(String text) {
        this.text = text;
    }
}
