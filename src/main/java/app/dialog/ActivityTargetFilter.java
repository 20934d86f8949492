/*
 * Decides whether an activity is a different one from the activity a dialog is meant for. It
 * compares a stored class name with the activity's canonical class name.
 */
package app.dialog;

import android.text.TextUtils;

/**
 * Activityへの表示指定をするダイアログ用のターゲットフィルタ
 */
public class ActivityTargetFilter {
    /**
     * 対象となるAvtivityのクラス名
     */
    public final String targetActivityName;

    public ActivityTargetFilter(String targetActivityName) {
        this.targetActivityName = targetActivityName;
    }

    /**
     * Returns true on any name mismatch. A null or empty stored name throws instead of being
     * compared.
     */
    public boolean isOtherActivity(BaseBindingActivity<?>activity) {
        // 対象Activity名が未定義で外部にターゲット指定をするのは禁じる
        if (TextUtils.isEmpty(targetActivityName)) {
            throw new IllegalStateException("targetActivityName is null");
        }

        // 不一致なら他のActivityに対しダイアログを表示しない
        if (!targetActivityName.equals(activity.getClass().getCanonicalName())) {
            return true;
        }

        return false;
    }
}
