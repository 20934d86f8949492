package app.chair.callback;

import jp.co.melnetro.chairapp.service.webapi.v1.HistoryCoursesBodyInformationGetResponse;

/**
 * Immutable result holding a response and error/loaded flags; nothing prevents a null response.
 */
public final class BodyInformationResult {
    public final HistoryCoursesBodyInformationGetResponse response;
    public final boolean hasError;
    public final boolean hasLoaded;

    public BodyInformationResult(HistoryCoursesBodyInformationGetResponse response, boolean hasError, boolean hasLoaded) {
        this.response = response;
        this.hasError = hasError;
        this.hasLoaded = hasLoaded;
    }
}
