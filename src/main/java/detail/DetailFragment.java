package detail;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import app.callback.DeferredAction;
import app.dialog.AlertDialogFragment;

/**
 * The progress dialog shown while a request runs: its spinner appears only after a short delay,
 * so a quick answer shows no flicker. DismissDialogAction closes it.
 */
public class DetailFragment extends AlertDialogFragment {
    public View delayedView;

    @Override
    public View createCustomView(LayoutInflater inflater) {
        delayedView = new ProgressBar(inflater.getContext());
        delayedView.setVisibility(View.INVISIBLE);
        new Handler().postDelayed(new DeferredAction(this, 3), 500);
        return delayedView;
    }
}
