/*
 * Opens each screen from MainActivity's drawer with the intent that MainActivity really started,
 * then checks effects across screens. Turning on the offline switch changes MainActivity's speech
 * recognizer intent. About's buttons start the store page, a mail chooser and a share chooser, and
 * a Help link becomes a settings action. The rate prompt stays hidden until the start count passes
 * its threshold. These tests share state through the default preferences and the private
 * preference file named after the package.
 */
package com.renvenor.renvenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.provider.Settings;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;


import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SettingsPromptsTest {
	private static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Fires the drawer item through the navigation menu and checks that the intent MainActivity
	 * started targets the expected screen. It returns that intent so the screen is built exactly
	 * as the app would start it.
	 */
	private static Intent fromDrawer(MainActivity main, int item, Class<?> screen) {
		NavigationView navigation = main.findViewById(R.id.nav_view);
		assertTrue(navigation.getMenu().performIdentifierAction(item, 0));
		Intent started = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return started;
	}

	/**
	 * A minimal main-frame GET with a user gesture, enough for the request-based
	 * shouldOverrideUrlLoading.
	 */
	private static WebResourceRequest link(String url) {
		return new WebResourceRequest() {
			public Uri getUrl() { return Uri.parse(url); }
			public boolean isForMainFrame() { return true; }
			public boolean isRedirect() { return false; }
			public boolean hasGesture() { return true; }
			public String getMethod() { return "GET"; }
			public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
		};
	}

	@Test
	public void settingsFromTheDrawerSwitchMainActivitysRecognizerOffline() {
		MainActivity main = start();
		// PREM_MODE must be set before PrefsActivity is built, or the offline switch starts
		// disabled.
		PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("PREM_MODE", true).commit();
		PrefsActivity prefs = Robolectric.buildActivity(PrefsActivity.class, fromDrawer(main, R.id.nav_settings, PrefsActivity.class)).setup().get();
		app.ui.SettingsFragment f = (app.ui.SettingsFragment) prefs.getFragmentManager().findFragmentById(R.id.content_frame);
		SwitchPreference offline = (SwitchPreference) f.findPreference("OFFLINE_MODE");
		assertTrue(offline.isEnabled());
		// The default is true, so this passes only if the extra is present and false.
		assertFalse(main.recognizerIntent.getBooleanExtra("android.speech.extra.PREFER_OFFLINE", true));
		offline.setChecked(true);
		// The switch change reaches MainActivity only after the queued main-thread work has run.
		ShadowLooper.idleMainLooper();
		// With a default of false, the extra must now be present and true.
		assertTrue(main.recognizerIntent.getBooleanExtra("android.speech.extra.PREFER_OFFLINE", false));
	}

	@Test
	public void aboutFromTheDrawerOpensStorePageMailDraftAndShareSheet() {
		About a = Robolectric.buildActivity(About.class, fromDrawer(start(), R.id.nav_about, About.class)).setup().get();
		a.onRateClick(null);
		Intent store = Shadows.shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.renvenor.renvenor", store.getDataString());
		a.onReportClick(null);
		// The started intent is a chooser, and the mail draft is the intent wrapped inside it.
		Intent mail = Shadows.shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		// In the data URI the at-sign of the recipient is percent-encoded, and a subject query
		// follows.
		assertTrue(mail.getDataString().startsWith("mailto:info%40company.example?subject="));
		a.onShareClick(null);
		Intent share = Shadows.shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.renvenor.renvenor"));
	}

	@Test
	public void helpFromTheDrawerTurnsItsLinksIntoActions() {
		Help h = Robolectric.buildActivity(Help.class, fromDrawer(start(), R.id.nav_help, Help.class)).setup().get();
		WebView page = h.findViewById(R.id.textView);
		// A true result means the WebView does not load the link itself. Instead the Help screen
		// starts the matching action.
		assertTrue(Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link("http://vendor.example/dnd")));
		assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, Shadows.shadowOf(h).getNextStartedActivity().getAction());
	}

	/**
	 * Scans every dialog shown so far and returns the rate button of one that is still showing. It
	 * returns null when no such dialog exists.
	 */
	private static android.view.View rateButton() {
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.btnRate) != null) return d.findViewById(R.id.btnRate);
		}
		return null;
	}

	@Test
	public void ratePromptAppearsOnceTheStartsPassTheCountAndOpensTheStore() {
		Context context = RuntimeEnvironment.getApplication();
		// The rate counters live in a private file named after the package, apart from the default
		// preferences.
		SharedPreferences counts = context.getSharedPreferences("com.renvenor.renvenor", Context.MODE_PRIVATE);
		start(); // first start: RATE_TIME a week ahead, RATE_SESSION 1
		assertEquals(1, counts.getInt("RATE_SESSION", 0));
		// A count of 15 and a due time one millisecond in the past place the next start exactly at
		// the threshold.
		counts.edit().putInt("RATE_SESSION", 15).putLong("RATE_TIME", System.currentTimeMillis() - 1).commit();
		start(); // the 15th counted start only counts
		// The counter rises to 16, but that start shows no prompt.
		assertEquals(16, counts.getInt("RATE_SESSION", 0));
		assertNull(rateButton());
		// This start, with the counter already at 16, passes the count and shows the prompt.
		MainActivity main = start();
		rateButton().performClick();
		Intent store = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.renvenor.renvenor", store.getDataString());
	}
}
