/*
 * Click handler shared by a dialog's buttons that turns the pressed button into a result for its
 * fragment. Kind 0, the value AlertDialogFragment's constructor uses, asks the fragment for a
 * result bundle and delivers the button constant as the result code. Any other kind casts the
 * fragment to DatePickerFragment and delivers BUTTON_NEUTRAL with no bundle.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;

/**
 * AlertDialogFragment用ボタンリスナー
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener
{
    public final int kind;

    public final AlertDialogFragment fragment;

    public DialogButtonListener(final AlertDialogFragment fragment, final int kind)
    {
        this.kind     = kind;
        this.fragment = fragment;
    }

    /**
     * AlertDialogFragmentのボタン押下時の処理
     */
    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        switch (this.kind)
        {
            case 0:
            {
                // createResultBundle runs before the button check below, so a subclass is called
                // with which even when that value then throws.
                final Bundle bundle = this.fragment.createResultBundle(which);
                // 押下されたボタンをそのまま結果コードとする
                final int resultCode;
                switch (which)
                {
                    case DialogInterface.BUTTON_NEUTRAL:
                    case DialogInterface.BUTTON_NEGATIVE:
                    case DialogInterface.BUTTON_POSITIVE:
                        // For example, the positive button gives which = BUTTON_POSITIVE (-1),
                        // delivered unchanged as result -1; negative gives -2 and neutral gives
                        // -3. Any other which throws IllegalArgumentException.
                        resultCode = which;
                        break;

                    default:
                        throw new IllegalArgumentException("Invalid which=" + which);
                }
                this.fragment.deliverResult(resultCode, bundle);
            }
            break;

            default:
            {
                ((DatePickerFragment)this.fragment).deliverResult(DialogInterface.BUTTON_NEUTRAL, null);
            }
            break;
        }
    }
}
