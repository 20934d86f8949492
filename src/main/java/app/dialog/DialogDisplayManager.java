/*
 * Tracks which alert dialog fragment is current for one activity. show drops requests while the
 * activity is finishing, then asks replaceDialog whether the new dialog may take over. It then
 * shows the dialog at once when resumed is set, or only sets resumeAfterShow. replaceDialog
 * compares priorities under a class-wide lock, dismisses a displaced dialog and stores the new one
 * as current.
 */
package app.dialog;

import android.util.Log;

import androidx.fragment.app.FragmentManager;

import chair.ble.EnumCodecs;
import util.LogTagBuilder;
import androidx.fragment.app.Fragment;
import priority.DialogPriority;

/**
 * ダイアログの表示を管理するマネージャクラス.
 */
public final class DialogDisplayManager {

    public final BaseBindingActivity<?> activity;
    public AlertDialogFragment currentDialog;

    /**
     * コンストラクタ.
     *
     * @param activity 表示先Activity.
     */
    public DialogDisplayManager(BaseBindingActivity<?> activity) {
        this.activity = activity;

        // Only logs the tag of every fragment the activity's fragment manager already holds;
        // nothing is taken from them.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            Log.i("DBG", LogTagBuilder.create("tag=").append(f.getTag()).toString());
        }
    }

    /**
     * resumed and finishing are only read in this class; their values are set from outside it.
     */
    public boolean resumed;
    public boolean finishing;
    public boolean resumeAfterShow;

    /**
     * ダイアログの表示.
     *
     * @param dialogFragment 表示するダイアログフラグメント.
     */
    public final void show(AlertDialogFragment dialogFragment) {
        // 終了中または表示不可の状態ではダイアログを表示しない.
        if (activity.isFinishing() || finishing) {
            Log.w("i", "showDialog cancel. isFinishing is true");
            return;
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager == null) {
            Log.w("i", "showDialog canceled. fragmentManager is null.");
            return;
        }


        if (replaceDialog(dialogFragment)) {
            if (resumed) {
                dialogFragment.show(fragmentManager, dialogFragment.getTag());
            } else {
                // currentDialog has already been replaced by this point, so the new dialog counts
                // as current even though it is not shown yet.
                resumeAfterShow = true;
            }
        }
    }

    /**
     *
     * 表示しようとするダイアログと、起動済みダイアログの状態から置き換えを決定する
     * 置き換えが必要な場合は現在ダイアログを閉じる
     *
     * @param dialogFragment 表示しようとするダイアログ
     * @return true=置き換え許可
     */
    public final boolean replaceDialog(AlertDialogFragment dialogFragment) {
        // Locking on the class object serializes replacement across all manager instances, not
        // just this one.
        synchronized(DialogDisplayManager.class) {

            Log.i("i", "replaceDialog dialogFragment=" + dialogFragment);
            // 現在ダイアログが表示されているかどうか
            AlertDialogFragment currentDialog = this.currentDialog;
            // A current dialog that is being removed or not yet added counts as not showing, so it
            // is replaced without any priority check.
            boolean isShowing = currentDialog != null && !currentDialog.isRemoving() && currentDialog.isAdded();

            if (isShowing) {
                // 表示されている場合
                if (dialogFragment != null && !currentDialog.resultDelivered) {
                    // 現在ダイアログと、表示しようとするダイアログの状態が有効な場合

                    if (currentDialog.priority == 4) {
                        // 現在ダイアログが強制ダイアログなら引き継がない
                        Log.i("i", "current priority is fatal");
                        return false;
                    }

                    int currentPriority = DialogPriority.rankOf(currentDialog.priority);
                    int nextPriority = DialogPriority.rankOf(dialogFragment.priority);

                    // Equal ranks let the new dialog replace the current one; ranks 2 and 2 fall
                    // through to dismiss.
                    if (currentPriority > nextPriority) {
                        // 現在ダイアログの優先度が高い場合は引き継がない
                        Log.i("i", "current priority=" + EnumCodecs.priorityToNameSafe(currentDialog.priority) +
                                " vs new priority=" + EnumCodecs.priorityToNameSafe(dialogFragment.priority));

                        return false;
                    }
                }

                // 現在ダイアログは無効にする

                // After dismiss this dialog is removing, so it no longer passes the isShowing test.
                currentDialog.dismiss();
            }

            // 新ダイアログで更新
            this.currentDialog = dialogFragment;

            return true;
        }
    }

}
