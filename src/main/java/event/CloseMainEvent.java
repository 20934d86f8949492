package event;

/**
 * Closes the main screen.
 */
public final class CloseMainEvent {}
