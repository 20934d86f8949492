package jp.co.melnetro.chairapp.service.webapi.v1;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Response;
import retrofit2.Retrofit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Each getInterface call builds a new HTTP client, mapper and proxy; nothing is cached here.
 */
public class ChairService {

    private static final String BASE_URI = "https://test.chair-service.example/mcproject2/m/api/v1/";

    /**
     * System property that, when set, replaces BASE_URI (e.g. a server on this machine).
     */
    public static final String BASE_URI_PROPERTY = "chair.api.baseUrl";

    /**
     * The trailing Z is a numeric zone offset without a colon, such as +0900.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

    /**
     * Returns null when res or res.errorBody() is null; otherwise reads res.errorBody().string() as ErrorsResponse with the
     * same date pattern and naming policy as getInterface.
     */
    public static ErrorsResponse getErrorsResponse(Response<?> res) throws IOException {
        if (res == null || res.errorBody() == null) {
            return null;
        }
        GsonBuilder mapperBuilder = new GsonBuilder();
        mapperBuilder.setDateFormat(DATE_FORMAT);
        mapperBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        Gson mapper = mapperBuilder.create();
        ErrorsResponse errors = mapper.fromJson(res.errorBody().string(), ErrorsResponse.class);

        return errors;
    }

    /**
     * Same as getErrorsResponse, but for a single ErrorResponse.
     */
    public static ErrorResponse getErrorResponse(Response<?> res) throws IOException {
        if (res == null || res.errorBody() == null) {
            return null;
        }
        GsonBuilder mapperBuilder = new GsonBuilder();
        mapperBuilder.setDateFormat(DATE_FORMAT);
        mapperBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        Gson mapper = mapperBuilder.create();
        ErrorResponse error = mapper.fromJson(res.errorBody().string(), ErrorResponse.class);

        return error;
    }

    public static IChairApi getInterface() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // HTTP クライアント (接続 5 秒 / 読み込み 30 秒)
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(5L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(30L, TimeUnit.SECONDS);
        clientBuilder.addInterceptor(loggingInterceptor);
        AuthHeaderInterceptor authInterceptor = new AuthHeaderInterceptor();
        clientBuilder.addInterceptor(authInterceptor);
        OkHttpClient client = clientBuilder.build();

        GsonBuilder mapperBuilder = new GsonBuilder();
        mapperBuilder.setDateFormat(DATE_FORMAT);
        // Set only for the API mapper; the two error parsers leave serializeNulls unset.
        mapperBuilder.serializeNulls();
        mapperBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        Gson mapper = mapperBuilder.create();

        // ベース URL は "/" で終わっている必要がある (the system property points it at another server)
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URI_PROPERTY, BASE_URI))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(mapper))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        // API 定義はジェネリクスを持たないインターフェースであること
        return retrofit.create(IChairApi.class);
    }

    /**
     * Same pattern used by getInterface and both error parsers.
     */
    public static String getDateFormat() {
        return DATE_FORMAT;
    }

}
