package com.garmevex.exchange.module.launcher;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garmevex.exchange.app.MyApplication;
import com.garmevex.exchange.module.main.MainActivity;

/**
 * Entry screen: starts the upgrade check, then hands over to MainActivity, which shows the splash.
 */
public class LauncherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().startUpgradeTimer();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
