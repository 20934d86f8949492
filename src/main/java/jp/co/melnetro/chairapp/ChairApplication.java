package jp.co.melnetro.chairapp;

import android.app.Application;
import android.content.Intent;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;

import java.util.List;

import chair.ble.BleGattClient;
import jp.co.melnetro.chairapp.model.entity.BaseModel;
import jp.co.melnetro.chairapp.service.music.MusicService;
import jp.co.melnetro.chairapp.model.entity.ChairDevice;

/**
 * The application: the one object that holds the app's shared state.
 */
public class ChairApplication extends Application {

    public static ChairApplication instance;

    /** Set with the fatal session dialog: the screen that finishes next opens LoginActivity. */
    public boolean tokenExpired;
    /** Set with the chair-lost dialog: the screen that finishes next opens ConnectionActivity. */
    public boolean connectionLost;
    /** The chair dropped while no screen showed it: the next resumed screen shows "not connected". */
    public boolean restartOnConnectionEnabled;
    /** A BLE step runs; a disconnect now is a failure. */
    public boolean transferInProgress;
    /** Auto-connect is allowed until the user picks a chair by hand. */
    public boolean autoConnectEnabled = true;
    /** The stored state is not to be trusted: MainActivity does not open. */
    public boolean registering;
    public boolean updateNotificationsConfirmed;
    /** The one Bluetooth LE client of the chair. */
    public BleGattClient bleClient;
    /** The current chair. */
    public ChairDevice chairDevice;
    /** Model info of the current chair (matched by its base name). */
    public BaseModel chairModels;
    public String countryCode;
    public int startMode;
    public MediaControllerCompat musicController;
    public MediaBrowserCompat musicBrowser;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        bleClient = new BleGattClient(this);
    }

    /** Stops the music service that PlaybackViewModel starts. */
    public void stopMusicService() {
        stopService(new Intent(getApplicationContext(), MusicService.class));
    }

    public int getStartMode() {
        return startMode;
    }

    /**
     * Finds the base model named baseName and makes it the current chair's model info.
     * Returns false when no model of the list has that name.
     */
    public boolean matchesModel(List<BaseModel> models, String baseName) {
        if (models != null) {
            for (BaseModel model : models) {
                if (model.getBaseModelName() != null && model.getBaseModelName().equals(baseName)) {
                    chairModels = model;
                    return true;
                }
            }
        }
        return false;
    }
}
