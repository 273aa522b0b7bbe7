/*
 * Applies the saved dark-mode preference as the app-wide night mode each time the process starts,
 * before any activity is created.
 */
package com.renvenor.renvenor;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatDelegate;

public class MyApplication extends Application {
	@Override
	public final void onCreate() {
		super.onCreate();
		// With readAgain false, the XML defaults are filled in only if they were never applied, so
		// saved user choices are kept.
		PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		boolean switchPref = sharedPref.getBoolean("DARK_MODE", false);
		if (!switchPref)
			AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
		else AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
	}
}
