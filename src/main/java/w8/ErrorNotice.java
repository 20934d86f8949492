package w8;

import dialog.ErrorDialogEvent;

/**
 * An error dialog with no request code of its own: ErrorDialogEvent's dialog under the name its
 * posters use.
 */
public final class ErrorNotice extends ErrorDialogEvent {

    public ErrorNotice(String title, String message, String targetFragmentName) {
        super(title, message, 0, targetFragmentName);
    }
}
