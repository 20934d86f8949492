package app.chair.callback;

/**
 * The healthcare usage setting changed: the home screen updates its card.
 */
public final class HealthcareUsageChangedAction {}
