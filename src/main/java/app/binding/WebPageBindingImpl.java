/*
 * Loads the view model's url into the WebView. Bit 1 means the url field changed, bit 2 a new view
 * model, and bit 4 the first bind. On any of them, executeBindings reads the current url, clears
 * the WebView cache, sets its cache mode and loads the page, so the cache is cleared before every
 * load.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.l_2;

import jp.co.melnetro.chairapp.R;
import app.settings.WebPageViewModel;

public final class WebPageBindingImpl extends WebPageBinding {
	public long dirtyFlags;

	public WebPageBindingImpl(View view) {
		// No id map is passed: the two-slot array holds the root ConstraintLayout at 0 and the
		// WebView at 1.
		this(view, ViewDataBinding.k(null, view, 2, null));
	}

	private WebPageBindingImpl(View view, Object[] bindings) {
		super(view, (WebView) bindings[1]);
		this.dirtyFlags = -1L;

		((ConstraintLayout) bindings[0]).setTag(null);
		this.webView.setTag(null);
		view.setTag(R.id.dataBinding, this);
		synchronized(this) {
			this.dirtyFlags = 4L;
		}
		this.n();
	}

	@Override
	public final void executeBindings() {
		long dirtyFlags;
		String url = null;
		l_2 urlField = null;
		WebPageViewModel viewModel = null;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}

		viewModel = this.viewModel;
		// Mask 7 includes all three bits, so a url update alone (bit 1) also clears the cache
		// before loading.
		long flags = dirtyFlags & 7L;
		if (flags != 0L) {
			if (viewModel != null) {
				urlField = viewModel.url;
			}

			this.q(0, urlField);
			if (urlField != null) {
				url = (String) urlField.j;
			}
		}

		if (flags != 0L) {
			WebView webView = this.webView;
			webView.clearCache(true);
			webView.getSettings().setCacheMode(2);
			webView.loadUrl(url);
		}

	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized(this) {
			return this.dirtyFlags != 0L;
		}
	}

	/**
	 * Field id 0 is the url slot given to q(0, ...). A property id of 0 sets bit 1 and returns
	 * true; any other combination returns false.
	 */
	@Override
	public final boolean onFieldChange(int id, Object object, int propId) {
		boolean wasWatchersAdded = false;
		l_2 observableField;
		switch (id) {
			case 0:
				observableField = (l_2) object;
				if (propId == 0) {
					synchronized(this) {
						this.dirtyFlags |= 1L;
					}

					wasWatchersAdded = true;
				}

				return wasWatchersAdded;
			default:
				return wasWatchersAdded;
		}
	}

	/**
	 * Bit 2 falls in mask 7, so setting a model, even the same one again, makes the next
	 * executeBindings clear the cache and load the url again.
	 */
	@Override
	public final void setViewModel(WebPageViewModel viewModel) {
		this.viewModel = viewModel;
		synchronized(this) {
			this.dirtyFlags |= 2L;
		}

		this.d(4);
		this.n();
	}
}
