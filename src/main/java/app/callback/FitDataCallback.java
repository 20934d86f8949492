package app.callback;

import healthcare.FitPermissionChecker;

/**
 * Hands the Google Fit read's view model (target) and its needSync flag to the final callback,
 * which reports a sign-in error only when the flag is set.
 */
public final class FitDataCallback implements FitPermissionChecker.FitCallback {

    public final Object target;

    public final boolean flag;

    public FitDataCallback(Object target, boolean flag) {
        this.target = target;
        this.flag = flag;
    }
}
