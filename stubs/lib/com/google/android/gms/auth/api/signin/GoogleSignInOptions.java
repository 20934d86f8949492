// Stand-in for Google Sign-In's GoogleSignInOptions (play-services-base; sign-in is a plain stand-in here, as the design decides): the
// scopes a sign-in asks for, built from option extensions.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GoogleSignInOptions {

    public static final class Builder {
        private final Set<Scope> scopes = new HashSet<>();
        private final Set<Integer> extensionTypes = new HashSet<>();

        public Builder addExtension(GoogleSignInOptionsExtension extension) {
            if (!extensionTypes.add(extension.getExtensionType())) {
                throw new IllegalStateException("Only one extension per type may be added");
            }
            scopes.addAll(extension.getImpliedScopes());
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(new ArrayList<>(scopes));
        }
    }

    private final List<Scope> scopes;

    private GoogleSignInOptions(List<Scope> scopes) {
        this.scopes = scopes;
    }

    public List<Scope> getScopes() {
        return scopes;
    }
}
