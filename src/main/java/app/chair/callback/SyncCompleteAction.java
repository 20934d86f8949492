package app.chair.callback;

/**
 * A sync with the server has finished.
 */
public final class SyncCompleteAction {}
