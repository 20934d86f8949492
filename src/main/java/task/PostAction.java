package task;

import android.app.Activity;
import android.content.Intent;

import app.dialog.AlertDialogFragment;
import jp.co.melnetro.chairapp.view.login.LoginActivity;
import jp.co.melnetro.chairapp.view.main.BodyMapFragment;

/**
 * One Runnable serves several delayed jobs: kind picks the job and the class target is cast to.
 */
public final class PostAction implements Runnable {
    public final Object target;
    public final int kind;

    public PostAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    // 2 closes a dialog with its dismiss result, 3 leaves the splash for the login screen,
    // 4 shows the redrawn body map and lets the user draw again.
    @Override
    public void run() {
        switch (kind) {
            case 2:
                ((AlertDialogFragment) target).dismiss();
                break;
            case 3: {
                Activity activity = (Activity) target;
                activity.startActivity(new Intent(activity.getApplicationContext(), LoginActivity.class));
                activity.finish();
                break;
            }
            default: {
                BodyMapFragment fragment = (BodyMapFragment) target;
                // The body map redrawn with its rated parts shows under the strokes.
                fragment.binding.imageView.setImageBitmap(fragment.baseBitmap);
                fragment.binding.drawView.invalidate();
                fragment.binding.drawView.setEnabled(true);
                break;
            }
        }
    }
}
