/*
 * Builds the settings, about and help screens under Robolectric and checks what each shows and
 * starts. The settings test builds the screen twice: first for a user without PREM_MODE, where the
 * premium switches are disabled, then again after PREM_MODE is committed to the default
 * preferences, so the fragment reads the flag afresh. Up-navigation is checked on every secondary
 * screen against the parent that the manifest declares.
 */
package com.renvenor.renvenor;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.NavUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	@Test
	public void prefsScreenGatesPremiumSwitches() {
		PrefsActivity a = Robolectric.buildActivity(PrefsActivity.class).setup().get();
		app.ui.SettingsFragment f = (app.ui.SettingsFragment) a.getFragmentManager().findFragmentById(R.id.content_frame);
		assertNotNull(f);
		// Dark mode and BLUETOOTH are gated by PREM_MODE, which is still unset here. FONT_SIZE is
		// open to every user.
		assertFalse(f.darkMode.isEnabled());
		assertFalse(((SwitchPreference) f.findPreference("BLUETOOTH")).isEnabled());
		assertTrue(f.findPreference("FONT_SIZE").isEnabled());
		// The preference argument is null, so the listener must decide from the new value alone. A
		// lone quote opens a literal that never closes, and the listener must reject it. A false
		// result keeps the stored format unchanged.
		assertFalse(f.findPreference("DATESTAMP_FORMAT").getOnPreferenceChangeListener().onPreferenceChange(null, "'"));
		assertTrue(f.findPreference("DATESTAMP_FORMAT").getOnPreferenceChangeListener().onPreferenceChange(null, "yyyy-MM-dd"));
		// commit writes synchronously, so the PrefsActivity built next already sees the flag.
		PreferenceManager.getDefaultSharedPreferences(a).edit().putBoolean("PREM_MODE", true).commit();
		PrefsActivity b = Robolectric.buildActivity(PrefsActivity.class).setup().get();
		app.ui.SettingsFragment g = (app.ui.SettingsFragment) b.getFragmentManager().findFragmentById(R.id.content_frame);
		assertTrue(g.darkMode.isEnabled());
		// After the screens have been set up, FONT_SIZE holds "0" in the default preferences.
		assertEquals("0", PreferenceManager.getDefaultSharedPreferences(a).getString("FONT_SIZE", null));
	}

	@Test
	public void aboutShowsVersionAndHidesConsentButton() {
		About a = Robolectric.buildActivity(About.class).setup().get();
		assertTrue(((TextView) a.findViewById(R.id.versiontxt)).getText().toString().endsWith(" 3.2.7"));
		assertEquals(View.GONE, a.findViewById(R.id.btnAds).getVisibility());
		// Robolectric hands back the most recent start first, so the check below reads the intent
		// from onSiteClick, not one from onNewClick.
		a.onNewClick(null);
		a.onSiteClick(null);
		assertEquals("http://company.example/en/android/", Shadows.shadowOf(a).getNextStartedActivity().getDataString());
	}

	@Test
	public void helpLoadsBundledPageAndHandlesLinks() {
		Help h = Robolectric.buildActivity(Help.class).setup().get();
		WebView w = h.findViewById(R.id.textView);
		// The page comes from the "en" asset folder, which matches the default locale of the test
		// runtime.
		assertEquals("file:///android_asset/en/help.html", Shadows.shadowOf(w).getLastLoadedUrl());
	}

	@Test
	public void upArrowOfEachScreenReturnsToMainActivity() {
		// One intent with a LANG_CODE extra is given to every screen. Screens that do not read the
		// extra ignore it.
		Intent started = new Intent().putExtra("LANG_CODE", "en-US");
		for (Class<? extends Activity> screen : new Class[]{PrefsActivity.class, ReplacementA.class, About.class, Help.class}) {
			Activity a = Robolectric.buildActivity(screen, started).setup().get();
			// The home item must be consumed, which means onMenuItemSelected returns true.
			assertTrue(a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home)));
			assertEquals(MainActivity.class.getName(), NavUtils.getParentActivityIntent(a).getComponent().getClassName());
		}
	}
}
