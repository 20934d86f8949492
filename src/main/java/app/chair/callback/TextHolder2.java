/*
 * Immutable wrapper holding a single String, which may be null.
 */
package app.chair.callback;

public final class TextHolder2 {
    public final String text;

    public TextHolder2(String text) {
        this.text = text;
    }
}
