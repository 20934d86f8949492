// Stand-in for Google Fit's Fitness entry point (play-services-fitness, not served by any registry). Each
// signed-in account has its own store of recorded data points and sessions, kept per application instance;
// it is empty until data is inserted through the clients.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class Fitness {

    static final class Store {
        final List<DataSet> dataSets = new ArrayList<>();
        final List<Session> sessions = new ArrayList<>();
    }

    private static final Map<Context, Map<String, Store>> STORES = new WeakHashMap<>();

    private Fitness() {
    }

    static synchronized Store store(Context context, GoogleSignInAccount account) {
        Map<String, Store> stores = STORES.computeIfAbsent(context.getApplicationContext(), c -> new HashMap<>());
        return stores.computeIfAbsent(String.valueOf(account.getEmail()), e -> new Store());
    }

    public static HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) {
        return new HistoryClient(context, account);
    }

    public static SessionsClient getSessionsClient(Context context, GoogleSignInAccount account) {
        return new SessionsClient(context, account);
    }
}
