/*
 * Back-key handler installed by AlertDialogFragment.onCreateDialog that turns a back press into
 * the fragment's dismissal result and closes the dialog.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * AlertDialogFragment用バックキーリスナー
 */
public final class DialogBackKeyListener implements DialogInterface.OnKeyListener
{
    public final AlertDialogFragment fragment;

    public DialogBackKeyListener(final AlertDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * AlertDialogFragmentキー押下時の処理
     * OnKeyListener#onKeyリスナー
     */
    @Override
    public final boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event)
    {
        // Acts only on the back key's key-up, and only when back is allowed and no auto-close is
        // set; for example, autoCloseTimeout 5000 makes back do nothing until the auto-close
        // fires.
        if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)
            && !this.fragment.backKeyDisabled && (this.fragment.autoCloseTimeout == 0))
        {
            // 終了コードは引数のdismissResultCodeに従う
            this.fragment.deliverResult(this.fragment.dismissResultCode, null);
            // ダイアログfragmentを閉じる
            this.fragment.dismiss();
            // イベントを食べない
            return false;
        }
        // イベントを食べる
        return true;
    }
}
