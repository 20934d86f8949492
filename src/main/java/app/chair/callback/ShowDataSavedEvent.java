package app.chair.callback;

/**
 * Body information was saved.
 */
public final class ShowDataSavedEvent {}
