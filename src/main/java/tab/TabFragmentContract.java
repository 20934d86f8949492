package tab;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A home tab page: its list, scrolled back to the top when the tab is chosen again.
 */
public interface TabFragmentContract {
    RecyclerView getRecyclerView();
}
