package app.chair.callback;

/**
 * Select or clear every row of a delete list.
 */
public final class ToggleAllEvent {}
