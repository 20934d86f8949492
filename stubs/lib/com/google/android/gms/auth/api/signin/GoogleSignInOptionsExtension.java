// Stand-in for Google Sign-In's GoogleSignInOptionsExtension (play-services-base, not served by any registry).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.List;

public interface GoogleSignInOptionsExtension {

    int FITNESS = 3;

    int getExtensionType();

    List<Scope> getImpliedScopes();
}
