/*
 * Runs one of several deferred actions on the target it was built with, with kind choosing which.
 * The target's runtime type must match the cast that kind uses in run(), or a ClassCastException
 * is thrown. Kinds 0 to 5 each expect one type, and every other value treats the target as an
 * AlertDialogFragment. Each branch does its work and then ends run(), so break and return behave
 * alike here.
 */
package app.callback;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import java.util.Map;

import jp.co.melnetro.chairapp.view.main.HomeFragment;

import app.binding.MainBinding;
import detail.DetailFragment;
import app.dialog.AlertDialogFragment;
import chair.ble.BleGattClient;
import chair.ble.ChairException;
import app.course2.ChairConnectViewModel;

public final class DeferredAction implements Runnable {

    public final int kind;
    public final Object target;

    @Override
    public final void run() {

        switch (this.kind) {

            case 5:
                ChairConnectViewModel connectViewModel = (ChairConnectViewModel) this.target;
                connectViewModel.onScreenResumed();
                break;

            case 4:
                HomeFragment homeFragment = (HomeFragment) this.target;
                int savedHomeIndex = HomeFragment.defaultTab;
                // stop() comes first because AnimationDrawable.start() does nothing while the
                // animation is running, so stopping and then starting restarts it from its first
                // frame. Any other background leaves the view untouched.
                if (((MainBinding) homeFragment.binding).avatarImage.getBackground() instanceof AnimationDrawable) {
                    AnimationDrawable animation = (AnimationDrawable) ((MainBinding) homeFragment.binding).avatarImage.getBackground();
                    animation.stop();
                    animation.start();
                    break;
                } else {
                    return;
                }

            case 3:
                DetailFragment deviceActivity = (DetailFragment) this.target;
                deviceActivity.delayedView.setVisibility(View.VISIBLE);
                break;

            case 2:
                BleGattClient client = (BleGattClient) this.target;
                BleGattClient.ClientListener handler = client.listener;
                // With no listener attached, the error is dropped and nothing else happens.
                if (handler != null) {
                    handler.onError(new ChairException(1));
                    break;
                } else {
                    return;
                }

            case 1:
                o2.v_2 sheetFragment = (o2.v_2) this.target;
                Map<String, String> dialogTags = o2.v_2.U;
                sheetFragment.y();
                break;

            case 0:
                g0_2 presenter = (g0_2) this.target;
                h0_2.a_2 callback = presenter.j0();
                // p0 gets the callback from j0() twice, once directly and once wrapped in a new
                // l_2, and presenter.n.c() runs only after p0 returns.
                presenter.p0(callback, 1036, new l_2(callback, 0));
                presenter.n.c();
                break;

            default:
                AlertDialogFragment dialog = (AlertDialogFragment) this.target;
                // Once the result is delivered this is skipped entirely, so no result is sent
                // twice.
                if (!dialog.resultDelivered) {
                    // The result goes out with dismissResultCode and no data before dismiss() is
                    // called.
                    dialog.deliverResult(dialog.dismissResultCode, null);
                    dialog.dismiss();
                }
                break;
        }
    }

    /**
     * Takes target before kind, the reverse of the field order.
     */
    public DeferredAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
