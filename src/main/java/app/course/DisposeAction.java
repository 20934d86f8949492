/*
 * An RxJava Action that, when run, clears the target CompositeDisposable, disposing what it holds
 * while leaving it usable; every mode value takes the same default branch.
 */
package app.course;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;

public final class DisposeAction implements Action {

    public final int mode;
    public final CompositeDisposable target;

    public DisposeAction(CompositeDisposable target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            default:
                target.clear();
                break;
        }
    }
}
