package jp.co.melnetro.chairapp.view.common;

import android.content.Intent;
import android.os.Bundle;

import app.binding.RootLayoutBinding;
import app.dialog.BaseBindingActivity;

import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.view.login.SplashActivity;

/**
 * Starts the app over: the task is cleared and the splash screen opens as on a fresh start.
 */
public class RestartActivity extends BaseBindingActivity<RootLayoutBinding> {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        layoutId = R.layout.splash;
        super.onCreate(savedInstanceState);

        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
