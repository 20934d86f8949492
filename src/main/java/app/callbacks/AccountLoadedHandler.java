package app.callbacks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.dialog.BaseBindingFragment;

/**
 * One object serves several callback interfaces: kind picks the branch and target must be of the
 * type that branch casts to.
 */
public final class AccountLoadedHandler implements ActivityResultCallback<ActivityResult> {
    public final Object target;
    public final int kind;

    public AccountLoadedHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Kind 23: a screen launched by a fragment has returned. The fragment gets the request code
     * stored at launch, which is then reset.
     */
    @Override
    public void onActivityResult(ActivityResult result) {
        BaseBindingFragment<?> fragment = (BaseBindingFragment<?>) target;
        fragment.onResult(fragment.pendingRequestCode, result.getResultCode());
        fragment.pendingRequestCode = -1;
    }
}
