// Stand-in for Google Sign-In's GoogleSignInOptionsExtension (play-services-base; sign-in is a plain stand-in here, as the design decides).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.List;

public interface GoogleSignInOptionsExtension {

    int FITNESS = 3;

    int getExtensionType();

    List<Scope> getImpliedScopes();
}
