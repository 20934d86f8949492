package jp.co.melnetro.chairapp.service.webapi.v1;

import io.reactivex.Observable;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import okhttp3.ResponseBody;

/**
 * WebAPIのインターフェースだよ。
 */
public interface IChairApi {
    // /v1/login
    @POST("login")
    public Observable<Response<LoginPostResponse>> login(@Body LoginPostRequest request);
    
    // /v1/logout
    @POST("logout")
    public Observable<Response<Void>> logout();
    
    // /v1/accounts
    @POST("accounts")
    public Observable<Response<AccountPostResponse>> registerAccount(@Body AccountPostRequest request);
 
    // /v1/accounts/password/reset
    @POST("accounts/password/reset")
    public Observable<Response<PasswordResetPostResponse>> resetPassword(@Body PasswordResetPostRequest request);
    
    // /v1/accounts/self
    @GET("accounts/self")
    public Observable<Response<AccountGetResponse>> getAccount();
    
    // /v1/accounts/self/{item}
    @PATCH("accounts/self/{item}")
    public Observable<Response<AccountPatchResponse>> patchAccount(@Path("item") String item, @Body AccountPatchRequest request);
    
    // /v1/accounts/self
    @DELETE("accounts/self")
    public Observable<Response<AccountDeleteResponse>> deleteAccount();
    
    // /v1/models
    @GET("models")
    public Observable<Response<ModelIdGetResponse>> getModelId(@Query("model_name") String modelName);
    
    // /v1/models/{id}/fw-files
    @GET("models/{id}/fw-files")
    public Observable<Response<FwFileGetResponse>> getFwFiles(@Path("id") int modelId);
    
    // /v1/models/{id}/update-notification
    @GET("models/{id}/update-notification")
    public Observable<Response<UpdateNotificationsGetResponse>> getUpdateNotifications(@Path("id") int modelId, @Query("country_id") int countryId);
    
    // /v1/models/base-models
    @GET("models/base-models")
    public Observable<Response<SeriesModelIsGetResponse>> getBaseModels();
    
    // /v1/models/{id}/default-customize
    @GET("models/{id}/default-customize")
    public Observable<Response<DefaultCustomizeGetResponse>> getDefaultCustomizeConfig(@Path("id") int modelId);

    // /v1/models/{id}/manual
    @GET("models/{id}/manual")
    public Observable<Response<ManualsGetResponse>> getManuals(@Path("id") int modelId);
    
    // /v1/musics
    @GET("musics")
    public Observable<Response<MusicsGetResponse>> getMusics();
    
    // /v1/courses/body-map
    @GET("courses/body-map")
    public Observable<Response<BodyMapCourseGetResponse>> getBodyMapCourse(
            @Query("model_id")   int modelId,      // モデルID
            @Query("part_id1")   int partId1,
            @Query("part_id2")   int partId2,
            @Query("part_id3")   int partId3,
            @Query("part_id4")   int partId4,
            @Query("part_id5")   int partId5,
            @Query("part_id11")  int partId11,
            @Query("part_id12")  int partId12,
            @Query("part_id13")  int partId13,
            @Query("part_id14")  int partId14,
            @Query("part_id15")  int partId15,
            @Query("back_line1") int backLine1,
            @Query("back_line2") int backLine2,
            @Query("back_line3") int backLine3,
            @Query("back_line4") int backLine4,
            @Query("back_line5") int backLine5,
            @Query("back_line6") int backLine6,
            @Query("back_line7") int backLine7,
            @Query("back_line8") int backLine8,
            @Query("air_shoulder") int airShoulder,
            @Query("air_arm")    int airArm,
            @Query("air_waist")  int airWaist,
            @Query("air_waist_side") int airWaistSide,
            @Query("air_buttocks") int airButtocks,
            @Query("air_thigh")  int airThigh,
            @Query("air_calves") int airCalves,
            @Query("air_ankle")  int airAnkle);
    
    // /v1/courses/{id}
    @GET("courses/{id}")
    public Observable<Response<CourseGetResponse>> getCources(@Path("id") int courseId);
    
    // /v1/courses/chair-courses/{id}
    @GET("courses/chair-courses/{id}")
    public Observable<Response<CourseGetResponse>> getCourcesFromChairCourseId(@Path("id") int courseId, @Query("base_model_id") int baseModelId);
    
    // /v1/courses/recommended
    @GET("courses/recommended")
    public Observable<Response<RecommendedCoursesGetResponse>> getRecommendedCourses(@Query("model_id") int modelId);
    
    // /v1/courses/ranking
    @GET("courses/ranking")
    public Observable<Response<RankingCoursesGetResponse>> getRankingCourses(@Query("model_id") int modelId);
    
    // /v1/courses/favorite
    @GET("courses/favorite")
    public Observable<Response<FavoriteCoursesGetResponse>> getFavoriteCourses(@Query("model_id") int modelId);
    
    // /v1/courses/distribution
    @GET("courses/distribution")
    public Observable<Response<DistributionCoursesGetResponse>> getDistributionCourses(@Query("model_id") int modelId);
    
    // /v1/courses/scene
    @GET("courses/scene")
    public Observable<Response<SceneCoursesGetResponse>> getSceneCourses(@Query("model_id") int modelId);
    
    // /v1/courses/healthcare
    @GET("courses/healthcare")
    public Observable<Response<HealthCareCourseGetResponse>> getHealthCareCourse(
            @Query("model_id") int modelId,
            @Query("current_time") String currentTime,
            @Query("asleep") Integer asleep,
            @Query("heart_rate") Integer heartRate,
            @Query("step_count") Integer stepCount,
            @Query("asleep_average") Integer asleepAverage,
            @Query("heart_rate_average") Integer heartRateAverage,
            @Query("step_count_average") Integer stepCountAverage);

    // /v1/courses/histories/body-information?model_id={model_id}&last_meas_at={last_meas_at}
    @GET("courses/histories/body-information")
    public Observable<Response<HistoryCoursesBodyInformationGetResponse>> getHistoryBodyInformation(
            @Query("model_id") int modelId,
            @Query("last_meas_at") String lastMeasAt);

    // /v1/courses/histories
    @GET("courses/histories")
    public Observable<Response<HistoryCoursesGetResponse>> getHistoryCourses(@Query("model_id") int modelId);
    
    // /v1/courses/histories
    @POST("courses/histories")
    public Observable<Response<HistoryCoursesPostResponse>> postHistoryCourses(@Body HistoryCoursesPostRequest request);
    
    // /v1/courses/histories
    @POST("courses/histories")
    public Observable<Response<HistoryCoursesPostResponse>> postHistoryCourses(@Body HistoryCoursesPostRequestWithDiscerningSelection request);
    
    // /v1/courses/histories
    @POST("courses/histories")
    public Observable<Response<HistoryCoursesPostResponse>> postHistoryCourses(@Body HistoryCoursesPostRequestWithHealthCare request);
    
    // /v1/courses/histories/{id}
    @GET("courses/histories/{id}")
    public Observable<Response<HistoryCourseGetResponse>> getHistoryCourse(@Path("id") long historyId);
    
    // /v1/courses/histories/{id}/is_favorited
    @PATCH("courses/histories/{id}/is_favorited")
    public Observable<Response<HistoryCoursesPatchResponse>> patchHistoryCoursesFavorite(@Path("id") long historyId, @Body HistoryCoursesPatchRequest request);
    
    // /v1/courses/histories/{id}
    @DELETE("courses/histories/{id}")
    public Observable<Response<HistoryCoursesDeleteResponse>> deleteHistoryCourses(@Path("id") long historyId);
    
    // /v1/auth-code
    @POST("auth-code")
    public Observable<Response<AuthCodePostResponse>> sendAuthCode(@Body AuthCodePostRequest request);
    
    // /v1/auth-code
    @POST("auth-code")
    public Observable<Response<AuthCodePostResponse>> sendAuthCodePasswordRerset(@Body AuthCodePasswordResetPostRequest request);
    
    /**
     * 指定したURLのファイルをダウンロードする。
     */
    @GET
    public Observable<ResponseBody> downloadFile(@Url String relativeUrl);
}
