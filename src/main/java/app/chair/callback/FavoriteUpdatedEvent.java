package app.chair.callback;

/**
 * The favourites changed: the favourite list reloads.
 */
public final class FavoriteUpdatedEvent {}
