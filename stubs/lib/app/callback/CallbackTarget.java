package app.callback;

/**
 * Stands in for an ExoPlayer player listener (ExoPlayer is not served), under the name the app's
 * merged callback classes cast to: the events they fire.
 */
public interface CallbackTarget {

    void onStarted();

    void onPaused();

    void onStopped();

    void onReleased();

    void onReset();

    void onPrepared();

    void onPositionChanged();

    void onLoadingChanged();

    void onLoadingFinished();

    void onCompleted();
}
