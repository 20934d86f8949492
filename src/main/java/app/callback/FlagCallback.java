/*
 * Holds a target and a flag for two uses: onResult calls onReleased on the CallbackTarget it is
 * given, and run treats target as a PlaybackViewModel, calling downloadMusic with the flag when a
 * music download is pending and otherwise clearing its disposables.
 */
package app.callback;

import app.course2.PlaybackViewModel;
import io.reactivex.functions.Action;
import task.Tasks;

/**
 * 対象オブジェクトとフラグを保持するコールバック。
 */
public final class FlagCallback implements Tasks.Callback, Action {

    public final Object target;

    public final boolean flag;

    public FlagCallback(Object target, boolean flag) {
        this.target = target;
        this.flag = flag;
    }

    @Override
    public void onResult(Object result) {
        ((CallbackTarget)result).onReleased();
    }

    @Override
    public void run() {
        PlaybackViewModel vm = ((PlaybackViewModel) target);
        boolean scramble = flag;
        if (vm.musicDownloadPending) {
            vm.downloadMusic(scramble);
        } else {
            vm.disposables.clear();
        }
    }

}
