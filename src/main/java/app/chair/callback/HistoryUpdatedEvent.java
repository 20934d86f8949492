package app.chair.callback;

/**
 * The course history changed: the history lists reload.
 */
public final class HistoryUpdatedEvent {}
