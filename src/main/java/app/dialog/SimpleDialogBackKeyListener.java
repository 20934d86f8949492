/*
 * Back-key handler for DatePickerFragment that sends the fragment's dismissal result and closes it
 * when back is released. Unlike DialogBackKeyListener it does not check autoCloseTimeout, so only
 * backKeyDisabled blocks it.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * DatePickerFragment用バックキーリスナー
 */
public final class SimpleDialogBackKeyListener implements DialogInterface.OnKeyListener
{
    public final DatePickerFragment dialog;

    public SimpleDialogBackKeyListener(final DatePickerFragment dialog)
    {
        this.dialog = dialog;
    }

    /**
     * DatePickerFragmentキー押下時の処理
     * OnKeyListener#onKeyリスナー
     */
    @Override
    public final boolean onKey(final DialogInterface dialogInterface, final int keyCode, final KeyEvent event)
    {
        // Every other key event, including back's key-down, returns true, so the dialog's own key
        // handling does not see it.
        if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)
            && !this.dialog.backKeyDisabled)
        {
            // 終了コードは引数のdismissResultCodeに従う
            this.dialog.deliverResult(this.dialog.dismissResultCode, null);
            // ダイアログfragmentを閉じる
            this.dialog.dismiss();
            // イベントを食べない
            return false;
        }
        // イベントを食べる
        return true;
    }
}
