/*
 * Calls the API interface directly, without screens, against an ApiServer started for each test
 * and reached through the base-address system property. One test logs in, stores the access token
 * in default preferences, and checks that an account request succeeds, that logout succeeds, and
 * that the same request is then refused as unauthorized. The other sends a wrong password and
 * checks both the refusal's code and that ChairService.getErrorsResponse reads password as the
 * failing field.
 */
package jp.co.melnetro.chairapp.api;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.ErrorsResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.IChairApi;
import jp.co.melnetro.chairapp.service.webapi.v1.LoginPostRequest;
import jp.co.melnetro.chairapp.service.webapi.v1.LoginPostResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.ResponseCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;
import stubs.api.ApiServer;

/** The session rules the account jobs rest on: the stored token authorizes each request until logout revokes it; refusals carry the error the handlers parse. */
@RunWith(RobolectricTestRunner.class)
public class ApiSessionTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start();
        System.setProperty(ChairService.BASE_URI_PROPERTY, server.baseUrl());
        server.addAccount("taro.yamada", "secret123");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theStoredTokenAuthorizesRequestsUntilLogout() {
        IChairApi api = ChairService.getInterface();
        Response<LoginPostResponse> login = api.login(new LoginPostRequest("taro.yamada", "secret123")).blockingFirst();
        // commit() writes synchronously, so the token is stored before the next request, which
        // takes it from these preferences.
        PreferenceManager.getDefaultSharedPreferences(ChairApplication.instance).edit()
                .putString("token", login.body().getAccessToken()).commit();

        assertEquals(ResponseCode.OK.getValue(), api.getAccount().blockingFirst().code());
        assertEquals(ResponseCode.OK.getValue(), api.logout().blockingFirst().code());
        // The stored token has not changed since logout, so this unauthorized reply comes from the
        // server revoking it.
        assertEquals(ResponseCode.UNAUTHORIZED.getValue(), api.getAccount().blockingFirst().code());
    }

    @Test
    public void aWrongPasswordIsRefusedWithAnErrorTheHandlersRead() throws Exception {
        Response<LoginPostResponse> login = ChairService.getInterface()
                .login(new LoginPostRequest("taro.yamada", "wrong-one")).blockingFirst();

        assertEquals(ResponseCode.UNAUTHORIZED.getValue(), login.code());
        // The error body is parsed from the failed response; its first error names the field at
        // fault.
        ErrorsResponse errors = ChairService.getErrorsResponse(login);
        assertEquals("password", errors.getErrors().get(0).getErrorField());
    }
}
