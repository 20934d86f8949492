package app.chair.callback;

/**
 * Shows or hides the account delete menu.
 */
public final class HistoryUsageEvent {
    public final boolean visible;

    public HistoryUsageEvent(boolean visible) {
        this.visible = visible;
    }
}
