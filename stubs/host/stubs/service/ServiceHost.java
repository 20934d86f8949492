package stubs.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.content.ServiceConnection;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/**
 * Stands in for Android's service manager for one of the app's services (Robolectric creates no service on
 * startService or bindService): a client that binds to the service gets a binder that creates the service the
 * first time the client uses it, as Android does when the first client arrives, and then answers with the
 * service's own binder. The service therefore sees what the app prepared before the client connected.
 * As Android does, a service that was stopped and has no bound client left is destroyed: the next client
 * gets a new one (checked when that client arrives, from the stops and unbindings the app has made).
 */
public final class ServiceHost<T extends Service> {

    private final Application app;
    private final Class<T> serviceClass;
    private final String bindAction;
    private ServiceController<T> controller;
    private IBinder binder;
    private boolean stopped;
    private final List<ServiceConnection> clients = new ArrayList<>();

    private ServiceHost(Application app, Class<T> serviceClass, String bindAction) {
        this.app = app;
        this.serviceClass = serviceClass;
        this.bindAction = bindAction;
    }

    /** Registers the service of serviceClass for clients that bind with bindAction. */
    public static <T extends Service> ServiceHost<T> register(Application app, Class<T> serviceClass, String bindAction) {
        ServiceHost<T> host = new ServiceHost<>(app, serviceClass, bindAction);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, serviceClass), host.new LazyBinder());
        return host;
    }

    /** The running service, or null while no client has used it. */
    public T service() {
        return controller == null ? null : controller.get();
    }

    /** The service's binder for a client that has just bound: the running service's, or a new service's. */
    private IBinder start() {
        List<ServiceConnection> bound = shadowOf(app).getBoundServiceConnections();
        for (Intent stop = shadowOf(app).getNextStoppedService(); stop != null; stop = shadowOf(app).getNextStoppedService()) {
            stopped |= new ComponentName(app, serviceClass).equals(stop.getComponent());
        }
        clients.retainAll(bound);
        if (controller != null && stopped && clients.isEmpty()) {
            controller.destroy();
            controller = null;
        }
        if (controller == null) {
            controller = Robolectric.buildService(serviceClass, new Intent().setAction(bindAction)).create();
            binder = controller.get().onBind(new Intent(bindAction));
            stopped = false;
        }
        clients.addAll(bound);
        return binder;
    }

    private final class LazyBinder extends Binder {
        @Override
        public IInterface queryLocalInterface(String descriptor) {
            return start().queryLocalInterface(descriptor);
        }
    }
}
