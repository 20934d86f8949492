package app.viewmodel.course;

/**
 * 保持した対象の {@code d()} を呼ぶ。
 */
public final class DismissRunnable implements l7.a_2 {
    public final int kind;
    public final j7.a_2 callback;

    public DismissRunnable(j7.a_2 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    /**
     * Calls d() on the held callback whatever kind holds.
     */
    @Override
    public final void run() {
        callback.d();
    }
}
