package app.chair.callback;

/**
 * A row's selection changed; position -1 means every row.
 */
public final class ItemSelectedEvent {
    public final int position;

    public ItemSelectedEvent(int position) {
        this.position = position;
    }
}
