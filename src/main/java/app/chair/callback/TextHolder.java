/*
 * Holds one String in a final field, stored as given.
 */
package app.chair.callback;

public final class TextHolder {

	public final String text;

	public TextHolder(String text) {
		this.text = text;
	}
}
