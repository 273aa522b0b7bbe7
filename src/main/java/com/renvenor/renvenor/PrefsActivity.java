/*
 * Settings screen that sets up its layout and toolbar and then places SettingsFragment(0) into
 * content_frame through the platform FragmentManager. On API 35 and above the window and system
 * bars get extra handling at creation, and setLightSystemBars runs again after each configuration
 * change.
 */
package com.renvenor.renvenor;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.ui.SettingsFragment;
import app.ui.UiHelper;

public class PrefsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            getWindow().setDecorFitsSystemWindows(false);
        }
        setContentView(R.layout.activity_pref);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            UiHelper.makeBarsTransparent(this);
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // replace is used rather than add, so a recreated activity does not stack a second
        // settings fragment over one already restored into content_frame.
        getFragmentManager().beginTransaction().replace(R.id.content_frame,
                new SettingsFragment(0)).commit();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            UiHelper.setLightSystemBars(this);
        }
    }
}
