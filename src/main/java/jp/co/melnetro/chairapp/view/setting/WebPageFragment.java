/*
 * Shows a web page whose URL comes from the "url" argument. A missing or empty URL pops back
 * instead. Otherwise it turns off the WebView cache, binds a WebPageViewModel and hands it the
 * URL.
 */
package jp.co.melnetro.chairapp.view.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import app.binding.WebPageBinding;

import app.dialog.BaseBindingFragment;

import jp.co.melnetro.chairapp.R;

import app.settings.WebPageViewModel;

public class WebPageFragment extends BaseBindingFragment<WebPageBinding> {

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutId = R.layout.web_page_fragment;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view) {
        Bundle args = getArguments();
        String url = null;
        if (args != null) {
            url = args.getString("url");
        }
        // TextUtils.isEmpty also covers the case where no arguments were passed, because url then
        // stays null.
        if (TextUtils.isEmpty(url)) {
            // navigate to previous screen
            Navigation.findNavController(view)
                    .popBackStack();
        } else {
            // do not use cache
            WebView webView = binding.webView;
            // With LOAD_NO_CACHE the WebView loads from the network rather than the cache.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

            WebPageViewModel viewModel = new ViewModelProvider(this).get(WebPageViewModel.class);
            viewModel.activityName = requireActivity().getClass().getCanonicalName();
            viewModel.fragmentName = WebPageFragment.class.getCanonicalName();
            // The cache setting is applied before the view model and URL are bound.
            viewModel.url.e(url);
            binding.setViewModel(viewModel);
        }
    }
}
