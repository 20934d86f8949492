/*
 * Maps the chair's two connection states to display resources. Each constant overrides both
 * abstract methods, so a caller holding only the enum value and a Context can get the matching
 * icon and localized label.
 */
package app.chair.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import androidx.core.content.ContextCompat;
import jp.co.melnetro.chairapp.R;

public enum ChairStatus {
    Disconnected {
        @Override
        public Drawable getIcon(Context context) {
            return ContextCompat.getDrawable(context, R.drawable.ic_chair_disconnected);
        }
        @Override
        public String getLabel(Context context) {
            return context.getString(R.string.chair_status_disconnected);
        }
    },
    Connected {
        @Override
        public Drawable getIcon(Context context) {
            return ContextCompat.getDrawable(context, R.drawable.ic_chair_connected);
        }
        @Override
        public String getLabel(Context context) {
            return context.getString(R.string.chair_status_connected);
        }
    };

    /**
     * Declared abstract so that every constant must supply its own icon and label; a new state
     * without them does not compile.
     */
    @NonNull
    public abstract Drawable getIcon(Context context);

    @NonNull
    public abstract String getLabel(Context context);
}
