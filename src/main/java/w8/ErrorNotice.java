package w8;

import app.dialog.BaseBindingFragment;
import app.dialog.FragmentTargetFilter;
import dialog.ErrorDialogEvent;

/**
 * An error dialog with no request code of its own: ErrorDialogEvent's dialog under the name its
 * posters use.
 */
public final class ErrorNotice extends FragmentTargetFilter {

    public final String title;
    public final String message;

    public ErrorNotice(String title, String message, String targetFragmentName) {
        super(targetFragmentName);
        this.title = title;
        this.message = message;
    }

    @Override
    public boolean isOtherFragment(BaseBindingFragment<?> fragment) {
        if (super.isOtherFragment(fragment)) {
            return false;
        }
        fragment.getHelper().show(ErrorDialogEvent.create(fragment, title, message, 0, 1));
        return true;
    }
}
