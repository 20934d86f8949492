package androidx.emoji2.text;

import app.callback.DeferredAction;
import app.chair.callback.UpdateInfoDialogAction;
import app.course2.ChairConnectViewModel;
import jp.co.melnetro.chairapp.view.main.HomeFragment;
import org.greenrobot.eventbus.EventBus;

/**
 * Runs one deferred step chosen by kind. Kind 4: the client's 10 s watchdog expired, reported like
 * a command timeout. Kind 5: the home screen's first start of its avatar animation, one second
 * after its view is made (the restart on resume is DeferredAction kind 4). Kind 6: the home
 * screen's first-run step, the history-use consent dialog (its answer, request 1103, goes on to
 * the screen's resume work).
 */
public final class k_2 implements Runnable {
    public final Object target;
    public final int kind;

    public k_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 5: {
                // Posted outside the fragment's handler, so it may run after the view is gone.
                if (((HomeFragment) this.target).binding != null) {
                    new DeferredAction(this.target, 4).run();
                }
                break;
            }
            case 6: {
                EventBus.getDefault().post(new UpdateInfoDialogAction(((ChairConnectViewModel) this.target).fragmentName));
                break;
            }
            default: {
                new l_2(this.target, 4).run();
                break;
            }
        }
    }
}
