/*
 * Decides whether a fragment lies outside a dialog's target. The target is either a named fragment
 * class or, when no name is given, whichever fragment is resumed and not pending launch.
 */
package app.dialog;

import android.text.TextUtils;

/**
 * Fragmentへの表示指定をするダイアログ用のターゲットフィルタ
 */
public class FragmentTargetFilter {
    /**
     * 対象となるFragmentのクラス名
     */
    public final String targetFragmentName;
    /**
     * フラグメント指定がない場合
     * true=無指定 / false=クラス指定しておりtargetFragmentNameを利用
     */
    public final boolean hasNoTarget;

    /**
     * コンストラクタ.
     */
    public FragmentTargetFilter() {
        this.targetFragmentName = null;
        hasNoTarget = true;
    }
    public FragmentTargetFilter(String targetFragmentName) {

        // Empty names are rejected, so a named filter always has a non-empty name and hasNoTarget
        // set to false.
        if (TextUtils.isEmpty(targetFragmentName)) {
            throw new IllegalArgumentException("targetFragmentName is null");
        }

        this.targetFragmentName = targetFragmentName;
        hasNoTarget = false;
    }

    /**
     * Without a name, this returns false only for a resumed fragment whose pendingLaunch is false.
     */
    public boolean isOtherFragment(BaseBindingFragment<?>fragment) {
        if (!TextUtils.isEmpty(targetFragmentName)) {
            return !targetFragmentName.equals(fragment.getClass().getCanonicalName());
        }

        // ターゲット未指定の場合はフラグメントの状態で判定する
        return !(hasNoTarget && fragment.isResumed() && !fragment.pendingLaunch);
    }
}
