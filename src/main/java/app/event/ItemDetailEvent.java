package app.event;

import android.content.Intent;
import android.net.Uri;

import app.dialog.BaseBindingFragment;
import app.dialog.FragmentTargetFilter;

/**
 * Opens a web page (terms, manuals, help) in the browser from the target fragment.
 */
public final class ItemDetailEvent extends FragmentTargetFilter {
    public final String url;

    public ItemDetailEvent(String url, String targetFragmentName) {
        super(targetFragmentName);
        this.url = url;
    }

    @Override
    public boolean isOtherFragment(BaseBindingFragment<?> fragment) {
        if (super.isOtherFragment(fragment)) {
            return false;
        }
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return true;
    }
}
