package app.binding.callback;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Passes a pull-to-refresh of a SwipeRefreshLayout on to the binding that shows the list.
 */
public final class CourseRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  public final RefreshCallback callback;

  public CourseRefreshListener(RefreshCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onRefresh() {
    callback.onRefresh();
  }

  public interface RefreshCallback {
    void onRefresh();
  }
}
