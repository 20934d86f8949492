/*
 * Navigation listener that sets the action bar's up arrow and hides the soft keyboard on every
 * destination change. The arrow is enabled on arrival at destinationId and disabled at the
 * activity's exitDestinationId. The second check runs after the first, so if both ids are equal
 * the arrow ends up disabled. Other destinations leave the arrow as it was.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.navigation.NavController;

public final class DestinationChangedListener implements NavController.OnDestinationChangedListener
{
    public final BaseBindingActivity activity;

    public final int destinationId;

    public DestinationChangedListener(final BaseBindingActivity activity, final int destinationId)
    {
        this.activity      = activity;
        this.destinationId = destinationId;
    }

    @Override
    public final void onDestinationChanged(final NavController controller,
                        final androidx.navigation.NavDestination destination,
                        final Bundle arguments)
    {
        if (destination.getId() == this.destinationId)
        {
            this.activity.setHomeUpEnabled(true);
        }
        // 終了添字の場合のみ制御
        if (destination.getId() == this.activity.exitDestinationId)
        {
            // 終了添字名でヘッダーからHOMEアイコン削除
            this.activity.setHomeUpEnabled(false);
        }

        // Hides soft keyboard.
        final View view = this.activity.getCurrentFocus();
        if (view != null)
        {
            final InputMethodManager imm = (InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
            {
                // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED; the
                // focused view only supplies the window token.
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
