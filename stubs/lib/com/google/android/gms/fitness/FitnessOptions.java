// Stand-in for Google Fit's FitnessOptions (play-services-fitness, not served by any registry): the data types
// the app reads, and the OAuth scopes that reading them implies.
package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class FitnessOptions implements GoogleSignInOptionsExtension {

    public static final class Builder {
        private final Set<DataType> dataTypes = new LinkedHashSet<>();

        /**
         * Unlike Google Fit's builder, whose addDataType takes a data type and an access type
         * (read or write), this stub takes only the type and implies only its read scope.
         */
        public Builder addDataType(DataType dataType) {
            dataTypes.add(dataType);
            return this;
        }

        public FitnessOptions build() {
            return new FitnessOptions(dataTypes);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    private final List<Scope> impliedScopes = new ArrayList<>();

    private FitnessOptions(Set<DataType> dataTypes) {
        Set<String> uris = new LinkedHashSet<>();
        for (DataType dataType : dataTypes) {
            uris.add(dataType.getReadScope());
        }
        for (String uri : uris) {
            impliedScopes.add(new Scope(uri));
        }
    }

    @Override
    public int getExtensionType() {
        return FITNESS;
    }

    @Override
    public List<Scope> getImpliedScopes() {
        return new ArrayList<>(impliedScopes);
    }
}
