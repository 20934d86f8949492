package jp.co.melnetro.chairapp;

import android.app.Application;

/**
 * The application: the one object that holds the app's shared state.
 */
public class ChairApplication extends Application {

    public static ChairApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
