/*
 * Implements the DrawView draw-event listener interface and only stores the BodyMapFragment passed
 * to its constructor.
 */
package app.ui.bodymap;

import jp.co.melnetro.chairapp.view.main.BodyMapFragment;
import jp.co.bravivex.commons.widget.DrawView;

public final class BodyMapDrawListener implements DrawView.OnDrawEventListener {
    public final BodyMapFragment fragment;

    public BodyMapDrawListener(BodyMapFragment fragment2) {
        this.fragment = fragment2;
    }
}
