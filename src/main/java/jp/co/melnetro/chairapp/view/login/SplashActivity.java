package jp.co.melnetro.chairapp.view.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.view.main.MainActivity;

import app.dialog.BaseBindingActivity;
import app.binding.SimpleBinding;
import task.PostAction;

/**
 * スプラッシュ画面
 */
public class SplashActivity extends BaseBindingActivity<SimpleBinding> {

    public static final int DEFAULT_CODE2 = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Only below API 31 (S) is the splash layout used. From S on, the delay below also drops
        // to zero.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            layoutId = R.layout.splash_activity;
        }

        super.onCreate(savedInstanceState);

        String token = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext())
                .getString("token", (String) null);
        // MainActivity opens directly only when all of these hold: a stored token, the app not
        // marked registering, the chair's model info, and a device with a default customization.
        // Otherwise PostAction runs after the delay.
        if (!(TextUtils.isEmpty(token)) &&
                !ChairApplication.instance.registering &&
                ChairApplication.instance.chairModels != null &&
                ChairApplication.instance.chairDevice != null &&
                ChairApplication.instance.chairDevice.getDefaultCustomize() != null) {
            startActivity(
                    new Intent(this.getApplicationContext(), MainActivity.class));
            this.finish();
        } else {
            // The delay is 1000 ms below API 31 and 0 ms from API 31 on.
            new Handler()
                    .postDelayed(new PostAction(this, 3),
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? 0L : 1000L);
        }
    }
}
