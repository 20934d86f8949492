package stubs.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/**
 * Stands in for Android's service manager for one of the app's services (Robolectric creates no service on
 * startService or bindService): a client that binds to the service gets a binder that creates the service the
 * first time the client uses it, as Android does when the first client arrives, and then answers with the
 * service's own binder. The service therefore sees what the app prepared before the client connected.
 */
public final class ServiceHost<T extends Service> {

    private final Class<T> serviceClass;
    private final String bindAction;
    private ServiceController<T> controller;

    private ServiceHost(Class<T> serviceClass, String bindAction) {
        this.serviceClass = serviceClass;
        this.bindAction = bindAction;
    }

    /** Registers the service of serviceClass for clients that bind with bindAction. */
    public static <T extends Service> ServiceHost<T> register(Application app, Class<T> serviceClass, String bindAction) {
        ServiceHost<T> host = new ServiceHost<>(serviceClass, bindAction);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, serviceClass), host.new LazyBinder());
        return host;
    }

    /** The running service, or null while no client has used it. */
    public T service() {
        return controller == null ? null : controller.get();
    }

    private IBinder start() {
        if (controller == null) {
            controller = Robolectric.buildService(serviceClass, new Intent().setAction(bindAction)).create();
        }
        return controller.get().onBind(new Intent(bindAction));
    }

    private final class LazyBinder extends Binder {
        private IBinder binder;

        @Override
        public IInterface queryLocalInterface(String descriptor) {
            if (binder == null) {
                binder = start();
            }
            return binder.queryLocalInterface(descriptor);
        }
    }
}
