/*
 * An RxJava Action whose run clears the CompositeDisposable it was given, which disposes every
 * Disposable in it but leaves the container usable; run does not read kind.
 */
package app.viewmodel.course;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;

/**
 * 保持した対象の {@code d()} を呼ぶ。
 */
public final class DismissRunnable implements Action {
    public final int kind;
    public final CompositeDisposable callback;

    public DismissRunnable(CompositeDisposable callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.clear();
    }
}
