package app.chair.callback;

import jp.co.melnetro.chairapp.service.webapi.v1.HistoryCoursesBodyInformationGetResponse;

/**
 * Immutable result holding a response, whether auto optimization is on and a loaded flag; nothing
 * prevents a null response.
 */
public final class BodyInformationResult {
    public final HistoryCoursesBodyInformationGetResponse response;
    public final boolean autoOptimization;
    public final boolean hasLoaded;

    public BodyInformationResult(HistoryCoursesBodyInformationGetResponse response, boolean autoOptimization, boolean hasLoaded) {
        this.response = response;
        this.autoOptimization = autoOptimization;
        this.hasLoaded = hasLoaded;
    }
}
