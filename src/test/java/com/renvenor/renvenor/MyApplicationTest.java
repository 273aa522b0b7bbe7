/*
 * Checks that MyApplication's onCreate reads the stored DARK_MODE flag and sets AppCompat's
 * default night mode from it.
 */
package com.renvenor.renvenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
	@Test
	public void startAppliesSavedNightMode() {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		// The application has already run onCreate once, storing DARK_MODE with it off.
		assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).contains("DARK_MODE"));
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("DARK_MODE", true).commit();
		// Running onCreate again picks up the flag just committed.
		app.onCreate();
		assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
	}
}
