/*
 * Robolectric tests of the GVoiceSet activity's backup switch. Each test builds the activity
 * through setup and checks three things against each other: the backupEnabled field, the
 * IS_BACKUP_ON flag in the app's private preferences, and the button's label. The first test
 * starts with no account and follows the button into a sign-in request. The second forces backup
 * on, then waits for switching it off to finish.
 */
package com.renvenor.renvenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GVoiceSetTest {
	@Test
	public void withoutAccountBackupIsOffAndTheButtonStartsSignIn() {
		GVoiceSet a = Robolectric.buildActivity(GVoiceSet.class).setup().get();
		assertFalse(a.backupEnabled);
		// The default of true makes this fail unless false was actually written, not merely left
		// unset.
		assertFalse(a.getSharedPreferences("com.renvenor.renvenor", Context.MODE_PRIVATE).getBoolean("IS_BACKUP_ON", true));
		assertEquals(a.getString(R.string.no), ((TextView) a.findViewById(R.id.txtStatusSetup)).getText().toString());
		Button button = a.findViewById(R.id.btnGoogleDrive);
		assertEquals(a.getString(R.string.googleDriveSwitchOn), button.getText().toString());
		button.performClick();
		ShadowActivity.IntentForResult started = Shadows.shadowOf(a).getNextStartedActivityForResult();
		assertNotNull(started);
		// The activity starts sign-in with request code 511, so the result below must come back
		// with the same code to reach its handler.
		assertEquals(511, started.requestCode);
		// a result without an account fails with ApiException, which is only logged
		a.onActivityResult(511, Activity.RESULT_OK, new Intent());
		assertFalse(a.backupEnabled);
	}

	@Test
	public void turningBackupOffRevokesAndShowsOff() throws InterruptedException {
		GVoiceSet a = Robolectric.buildActivity(GVoiceSet.class).setup().get();
		// Setting backup on directly skips sign-in, so the button should offer switching off.
		a.setBackupEnabled(true);
		assertTrue(a.getSharedPreferences("com.renvenor.renvenor", Context.MODE_PRIVATE).getBoolean("IS_BACKUP_ON", false));
		Button button = a.findViewById(R.id.btnGoogleDrive);
		assertEquals(a.getString(R.string.googleDriveSwitchOff), button.getText().toString());
		button.performClick();
		// Switching off only lands after the main looper runs later work. The loop idles the
		// looper and sleeps for up to 100 rounds of 20 ms, about two seconds, and stops early once
		// backupEnabled drops. If it never drops, the assertion below fails rather than the test
		// hanging.
		for (int i = 0; i < 100 && a.backupEnabled; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertFalse(a.backupEnabled);
		// Again a default of true, so only a stored false passes.
		assertFalse(a.getSharedPreferences("com.renvenor.renvenor", Context.MODE_PRIVATE).getBoolean("IS_BACKUP_ON", true));
		assertEquals(a.getString(R.string.googleDriveSwitchOn), button.getText().toString());
	}
}
