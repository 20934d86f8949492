// Stand-in for Google Sign-In's GoogleSignIn (play-services-auth; sign-in is a plain stand-in here, as the
// design decides: no Google account or sign-in screen exists under Robolectric). The signed-in account is kept in the app's shared
// preferences; nobody is signed in until signIn() is called, which stands for the user completing Google's
// sign-in screen. requestPermissions starts that screen's intent for a result.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class GoogleSignIn {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private static final String PREFS = "com.google.android.gms.signin";

    private GoogleSignIn() {
    }

    /**
     * Stores the account the user signed in with (what Google's sign-in screen does on success).
     */
    public static void signIn(Context context, GoogleSignInAccount account) {
        store(context, account);
    }

    static void store(Context context, GoogleSignInAccount account) {
        SharedPreferences.Editor editor = prefs(context).edit().clear();
        if (account != null) {
            Set<String> scopes = new HashSet<>();
            for (Scope scope : account.getGrantedScopes()) {
                scopes.add(scope.getScopeUri());
            }
            editor.putString("email", account.getEmail()).putStringSet("scopes", scopes);
        }
        editor.apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains("email")) {
            return null;
        }
        Set<Scope> scopes = new HashSet<>();
        for (String uri : prefs.getStringSet("scopes", new HashSet<>())) {
            scopes.add(new Scope(uri));
        }
        return new GoogleSignInAccount(prefs.getString("email", null), scopes);
    }

    /**
     * The signed-in account, or an account with no e-mail and no granted scopes.
     */
    public static GoogleSignInAccount getAccountForExtension(Context context, GoogleSignInOptionsExtension extension) {
        GoogleSignInAccount account = getLastSignedInAccount(context);
        return account != null ? account : new GoogleSignInAccount(null, new HashSet<>());
    }

    public static boolean hasPermissions(GoogleSignInAccount account, GoogleSignInOptionsExtension extension) {
        return account != null && account.getGrantedScopes().containsAll(extension.getImpliedScopes());
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static void requestPermissions(Fragment fragment, int requestCode, GoogleSignInAccount account,
                                          GoogleSignInOptionsExtension extension) {
        List<Scope> scopes = extension.getImpliedScopes();
        ArrayList<String> uris = new ArrayList<>();
        for (Scope scope : scopes) {
            uris.add(scope.getScopeUri());
        }
        Intent intent = new Intent(ACTION_SIGN_IN)
                .putExtra("email", account.getEmail())
                .putStringArrayListExtra("scopes", uris);
        fragment.startActivityForResult(intent, requestCode);
    }
}
