/*
 * OkHttp interceptor that rebuilds each outgoing request, adding a bearer Authorization header
 * when a token is saved in default shared preferences, and an Accept-Language header from the lang
 * string resource.
 */
package jp.co.melnetro.chairapp.service.webapi.v1;

import android.content.Context;

import java.io.IOException;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {

        final Request request = chain.request();

        // ChairApplication.instance must be non-null when any request runs.
        Context applicationContext = ChairApplication.instance.getApplicationContext();

        // APIトークン取得
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(applicationContext);
        String token = pref.getString("token", null);

        Request.Builder builder = request.newBuilder();
        // Without a saved token the request is sent with no Authorization header rather than
        // failing.
        if (token != null) {
            // header() replaces any Authorization header the request already had.
            builder.header("Authorization", "Bearer " + token);
        }
        builder.header("Accept-Language", applicationContext.getString(R.string.lang));

        return chain.proceed(builder.build());
    }
}
