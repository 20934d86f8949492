/*
 * Lists the two sexes, each with a localized label and a fixed lowercase code, and looks a sex up
 * by its code.
 */
package app.chair.model;

import android.content.Context;

import jp.co.melnetro.chairapp.R;

public enum Sex {
    Male {
        @Override
        public String getLabel(Context context) {
            return context.getString(R.string.sex_male);
        }
        @Override
        public String getCode() {
            return "male";
        }
    },
    Female {
        @Override
        public String getLabel(Context context) {
            return context.getString(R.string.sex_female);
        }
        @Override
        public String getCode() {
            return "female";
        }
    };

    /**
     * The match is exact and case-sensitive: "female" gives Female, while "Female", an unknown
     * code or null gives null rather than an exception.
     */
    public static Sex fromCode(String code) {
        for (Sex sex : values()) {
            if (sex.getCode().equals(code)) {
                return sex;
            }
        }
        return null;
    }

    public abstract String getLabel(Context context);

    public abstract String getCode();
}
