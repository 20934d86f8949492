/*
 * A final class with no fields, constructors or methods of its own.
 */
package app.chair.callback;

public final class EmptyDialogAction {
}
