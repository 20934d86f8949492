/*
 * Undoes the last body map rating change when FeatureGate is open. It pops the newest map of part
 * index to rating from ratingHistory and writes each value into both the ratings array and the
 * matching rating bar. Once the history is empty it turns off the undo controls, and it always
 * redraws the map in the background.
 */
package app.ui.bodymap;

import android.view.View;

import java.util.Map;

import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.view.main.BodyMapFragment;

import app.binding.DrawRatingBinding;

import gate.FeatureGate;

public final class BodyMapRatingRestoreClickListener implements View.OnClickListener {
    public final BodyMapFragment fragment;

    public BodyMapRatingRestoreClickListener(BodyMapFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onClick(View v) {
        if (FeatureGate.isOpen()) {
            // The clicked view is disabled on every gated click, even when there is nothing left
            // to undo.
            v.setEnabled(false);
            if (!this.fragment.ratingHistory.isEmpty()) {
                // Restore the ratings saved by the last change.
                for (Map.Entry<Integer, Integer> entry : this.fragment.ratingHistory.pop().entrySet()) {
                    this.fragment.ratings[entry.getKey().intValue()] = entry.getValue().intValue();
                    this.fragment.ratingBars[entry.getKey().intValue()].setRating(entry.getValue().intValue());
                }
                // After the last entry is popped, the frame layout, its delay tag, the undo label
                // and the reset menu item are all switched off.
                if (this.fragment.ratingHistory.isEmpty()) {
                    ((DrawRatingBinding) this.fragment.binding).frameLayout.setTag(R.id.delay_enabled, Boolean.FALSE);
                    ((DrawRatingBinding) this.fragment.binding).frameLayout.setEnabled(false);
                    ((DrawRatingBinding) this.fragment.binding).undoLabel.setEnabled(false);
                    this.fragment.resetMenuItem.setVisible(false);
                }
                // This runs after the array is updated, so the background redraw reads the
                // restored ratings.
                this.fragment.resetMapInBackground();
            }
        }
    }
}
