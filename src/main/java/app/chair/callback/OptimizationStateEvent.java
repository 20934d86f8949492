package app.chair.callback;

/**
 * Shows or hides the body information undo menu.
 */
public final class OptimizationStateEvent {
    public final boolean visible;

    public OptimizationStateEvent(boolean visible) {
        this.visible = visible;
    }
}
