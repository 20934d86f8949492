package jp.co.melnetro.chairapp.service.webapi.v1;

import aa.b_2;

import ia.e_2;
import ia.h_2;
import ia.n_2;
import ia.r_2;
import ia.u_2;
import ia.v_2;
import ia.w;

import ja.g_2;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import ka.a_2;

import o9.t_2;
import o9.x_2;

import s5.c_2;
import s5.j_2;
import s5.k_2;

/**
 * Each getInterface call builds a new HTTP client, mapper and proxy; nothing is cached here.
 */
public class ChairService {

    private static final String BASE_URI = "https://test.chair-service.example/mcproject2/m/api/v1/";

    /**
     * The trailing Z is a numeric zone offset without a colon, such as +0900.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

    /**
     * Returns null when res or res.c is null; otherwise reads res.c.k() as ErrorsResponse with the
     * same date pattern and naming policy as getInterface.
     */
    public static ErrorsResponse getErrorsResponse(u_2<?> res) {
        if (res == null || res.c == null) {
            return null;
        }
        k_2 mapperBuilder = new k_2();
        mapperBuilder.h = DATE_FORMAT;
        mapperBuilder.c = c_2.LOWER_CASE_WITH_UNDERSCORES;
        j_2 mapper = mapperBuilder.a();
        ErrorsResponse errors = mapper.b(res.c.k(), ErrorsResponse.class);

        return errors;
    }

    /**
     * Same as getErrorsResponse, but for a single ErrorResponse.
     */
    public static ErrorResponse getErrorResponse(u_2<?> res) {
        if (res == null || res.c == null) {
            return null;
        }
        k_2 mapperBuilder = new k_2();
        mapperBuilder.h = DATE_FORMAT;
        mapperBuilder.c = c_2.LOWER_CASE_WITH_UNDERSCORES;
        j_2 mapper = mapperBuilder.a();
        ErrorResponse error = mapper.b(res.c.k(), ErrorResponse.class);

        return error;
    }

    public static IChairApi getInterface() {
        b_2 loggingInterceptor = new b_2();
        loggingInterceptor.a = 1;

        // HTTP クライアント (接続 5 秒 / 読み込み 30 秒)
        x_2.a_2 clientBuilder = new x_2.a_2();
        clientBuilder.s = p9.b_2.b(5L);
        clientBuilder.t = p9.b_2.b(30L);
        clientBuilder.c.add(loggingInterceptor);
        AuthHeaderInterceptor authInterceptor = new AuthHeaderInterceptor();
        clientBuilder.c.add(authInterceptor);
        x_2 client = new x_2(clientBuilder);

        k_2 mapperBuilder = new k_2();
        mapperBuilder.h = DATE_FORMAT;
        // Set only for the API mapper; the two error parsers leave g unset.
        mapperBuilder.g = true;
        mapperBuilder.c = c_2.LOWER_CASE_WITH_UNDERSCORES;
        j_2 mapper = mapperBuilder.a();

        r_2 platform = r_2.c;
        ArrayList converterFactories = new ArrayList<>();
        ArrayList callAdapterFactories = new ArrayList<>();
        callAdapterFactories.add(new g_2());
        converterFactories.add(new a_2(mapper));

        // ベース URL は "/" で終わっている必要がある
        t_2.a_2 urlBuilder = new t_2.a_2();
        urlBuilder.d(null, BASE_URI);
        t_2 baseUrl = urlBuilder.a();
        List<String> pathSegments = baseUrl.f;
        // Checked once at setup: BASE_URI must keep its trailing "/", or every getInterface call
        // throws here.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }

        Executor callbackExecutor = platform.a();
        ArrayList allCallAdapterFactories = new ArrayList<>(callAdapterFactories);
        h_2 defaultCallAdapterFactory = new h_2(callbackExecutor);
        // The caller's g_2 comes first; e_2.a is added only when platform.a is true, and the
        // default factory always goes last.
        allCallAdapterFactories.addAll(platform.a
                ? Arrays.asList(new ia.c_2.a_2[]{e_2.a, defaultCallAdapterFactory})
                : Collections.singletonList(defaultCallAdapterFactory));

        // Sized for ia.a_2, the mapper converter, and n_2.a when platform.a is true: 1 + 1 + 1 =
        // 3.
        ArrayList allConverterFactories = new ArrayList<>(converterFactories.size() + 1 + (platform.a ? 1 : 0));
        allConverterFactories.add(new ia.a_2());
        allConverterFactories.addAll(converterFactories);
        allConverterFactories.addAll(platform.a ? Collections.singletonList(n_2.a) : Collections.emptyList());

        w retrofit = new w(client, baseUrl, Collections.unmodifiableList(allConverterFactories),
                Collections.unmodifiableList(allCallAdapterFactories));

        // API 定義はジェネリクスを持たないインターフェースであること
        if (!IChairApi.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // Breadth-first over IChairApi and every super-interface; a type parameter on any of them
        // throws.
        ArrayDeque deque = new ArrayDeque<>(1);
        deque.add(IChairApi.class);
        while (!deque.isEmpty()) {
            Class candidate = (Class) deque.removeFirst();
            if (candidate.getTypeParameters().length != 0) {
                StringBuilder builder = new StringBuilder("Type parameters are unsupported on ");
                builder.append(candidate.getName());
                if (candidate != IChairApi.class) {
                    builder.append(" which is an interface of ");
                    builder.append(IChairApi.class.getName());
                }
                throw new IllegalArgumentException(builder.toString());
            }
            Collections.addAll(deque, candidate.getInterfaces());
        }

        // 有効な場合はメソッド定義を先に読み込む
        if (retrofit.f) {
            r_2 currentPlatform = r_2.c;
            for (Method method : IChairApi.class.getDeclaredMethods()) {
                if (!currentPlatform.c(method) && !Modifier.isStatic(method.getModifiers())) {
                    retrofit.b(method);
                }
            }
        }

        return (IChairApi) Proxy.newProxyInstance(IChairApi.class.getClassLoader(), new Class[]{IChairApi.class},
                new v_2(retrofit));
    }

    /**
     * Same pattern used by getInterface and both error parsers.
     */
    public static String getDateFormat() {
        return DATE_FORMAT;
    }

}
