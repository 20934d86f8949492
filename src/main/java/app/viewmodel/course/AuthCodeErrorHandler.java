package app.viewmodel.course;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;

/**
 * One object serves several callback interfaces: kind picks the branch and target must be of the
 * type that branch casts to.
 */
public final class AuthCodeErrorHandler implements Action {
    public final Object target;
    public final int kind;

    public AuthCodeErrorHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * A request has completed: the view model's subscriptions held in target are cleared.
     */
    @Override
    public void run() {
        ((CompositeDisposable) target).clear();
    }
}
