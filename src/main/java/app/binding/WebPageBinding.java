/*
 * Base binding holding the WebView of a page screen, loaded from a WebPageViewModel set by
 * subclasses; one observed field slot is reserved in the superclass.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

import app.settings.WebPageViewModel;

public abstract class WebPageBinding extends ViewDataBinding {

	public WebPageBinding(View view, WebView webView) {
		super(null, view, 1);
		this.webView = webView;
	}

	public abstract void setViewModel(WebPageViewModel viewModel);

	public final WebView webView;
	public WebPageViewModel viewModel;
}
