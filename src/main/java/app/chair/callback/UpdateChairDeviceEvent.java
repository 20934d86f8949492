package app.chair.callback;

/**
 * A chair's stored data changed: the chair screens reload.
 */
public final class UpdateChairDeviceEvent {}
