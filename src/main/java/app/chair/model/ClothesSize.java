/*
 * Lists clothing sizes from smallest to largest. Each size gives a localized label from string
 * resources and a fixed code, and fromOrdinal turns a stored position back into a size.
 */
package app.chair.model;

import android.content.Context;

import jp.co.melnetro.chairapp.R;

public enum ClothesSize {
    XS {
        @Override
        public String getLabel(Context context) {
            return context.getString(R.string.clothes_size_xs);
        }
        @Override
        public String getCode() {
            return "XS";
        }
    },
    S {
        @Override
        public String getLabel(Context context) {
            return context.getString(R.string.clothes_size_s);
        }
        @Override
        public String getCode() {
            return "S";
        }
    },
    M {
        @Override
        public String getLabel(Context context) {
            return context.getString(R.string.clothes_size_m);
        }
        @Override
        public String getCode() {
            return "M";
        }
    },
    L {
        @Override
        public String getLabel(Context context) {
            return context.getString(R.string.clothes_size_l);
        }
        @Override
        public String getCode() {
            return "L";
        }
    },
    XL {
        @Override
        public String getLabel(Context context) {
            return context.getString(R.string.clothes_size_xl);
        }
        @Override
        public String getCode() {
            return "XL";
        }
    },
    XXL {
        @Override
        public String getLabel(Context context) {
            return context.getString(R.string.clothes_size_xxl);
        }
        @Override
        public String getCode() {
            return "XXL";
        }
    },
    XXXL {
        @Override
        public String getLabel(Context context) {
            return context.getString(R.string.clothes_size_xxxl);
        }
        @Override
        public String getCode() {
            return "XXXL";
        }
    };

    /**
     * Scans values() for the matching position, so the result depends on declaration order: 0
     * gives XS, 3 gives L and 6 gives XXXL, while anything else, such as 7 or -1, throws
     * IllegalArgumentException. Reordering or inserting constants changes what previously stored
     * numbers mean.
     */
    public static ClothesSize fromOrdinal(int ordinal) {
        for (ClothesSize c : values()) {
            if (c.ordinal() == ordinal) {
                return c;
            }
        }
        throw new IllegalArgumentException("Invalid ordinal=" + ordinal);
    }

    /**
     * Resolved on each call from the given Context, so the text follows that context's current
     * locale.
     */
    public abstract String getLabel(Context context);

    /**
     * Returns a locale-independent code equal to the constant's name, unlike getLabel, whose text
     * comes from resources.
     */
    public abstract String getCode();
}
