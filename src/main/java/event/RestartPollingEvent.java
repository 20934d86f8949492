package event;

/**
 * The pairing screen starts scanning for chairs again.
 */
public final class RestartPollingEvent {}
