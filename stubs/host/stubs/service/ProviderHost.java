package stubs.service;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;

/**
 * Stands in for the part of Android's process start that installs the app's content providers (Robolectric
 * creates a manifest's provider only when a resolver first asks for its authority): it creates every provider
 * the app's manifest declares and registers it under its authority, as Android does when the app's process
 * starts, so a provider that keeps the app's context when it is created (Picasso's) has it.
 */
public final class ProviderHost {

    private ProviderHost() {
    }

    /** Creates the providers that the app's manifest declares. */
    public static void createAll(Application app) throws ReflectiveOperationException, PackageManager.NameNotFoundException {
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
    }
}
