/*
 * Exercises the on-screen edit keys of MainActivity on a wide screen: punctuation, cursor and
 * deletion keys, which all act at the cursor, plus case change, keyboard and undo. Click keys are
 * pressed with performClick. Repeat keys get raw touch down and up events, and the main looper is
 * advanced by fixed times to count the repeats. Further tests check that undo removes a dictated
 * phrase, and that a new note starts with a date stamp the word counter counts.
 */
package com.renvenor.renvenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h600dp") // wide enough that every edit key is shown and wired for repeat
public class EditKeysTest {
	private MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Sends a touch at the view origin with equal down and event times; repeat keys act on
	 * ACTION_DOWN and ACTION_UP, not on clicks.
	 */
	private static void touch(View key, int action) {
		long now = SystemClock.uptimeMillis();
		key.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
	}

	/**
	 * Sets the text before the selection, because setSelection needs an index within the current
	 * text.
	 */
	private void put(MainActivity activity, String text, int cursor) {
		activity.noteEditor.setText(text);
		activity.noteEditor.setSelection(cursor);
	}

	private String text(MainActivity activity) {
		return activity.noteEditor.getText().toString();
	}

	@Test
	public void editKeysWorkAtTheCursorAndRepeatWhileHeld() {
		MainActivity activity = start();
		put(activity, "one two", 3);
		// With the cursor after one, the comma, return and question mark go in at the cursor, and
		// two stays after them.
		activity.findViewById(R.id.btnComma).performClick();
		activity.findViewById(R.id.btnReturn).performClick();
		activity.findViewById(R.id.btnQuestion).performClick();
		assertEquals("one,\n? two", text(activity));
		activity.findViewById(R.id.btnDot).performClick();
		activity.findViewById(R.id.btnExclamation).performClick();
		assertEquals("one,\n?.! two", text(activity));

		View backspace = activity.findViewById(R.id.btnBackspace);
		touch(backspace, MotionEvent.ACTION_DOWN); // acts at once, then every 100 ms after 500 ms
		assertEquals("one,\n?. two", text(activity));
		ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS); // repeats at 500, 600 and 700 ms
		// The first press removed !, and the three repeats remove ., ? and the newline, leaving
		// one, two. The extra second after ACTION_UP checks that repeating has stopped.
		touch(backspace, MotionEvent.ACTION_UP);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("one, two", text(activity));

		// Left moves the cursor from after the comma to before it, and delete then removes the
		// comma.
		touch(activity.findViewById(R.id.btnLeft), MotionEvent.ACTION_DOWN);
		touch(activity.findViewById(R.id.btnLeft), MotionEvent.ACTION_UP);
		touch(activity.findViewById(R.id.btnDelete), MotionEvent.ACTION_DOWN);
		touch(activity.findViewById(R.id.btnDelete), MotionEvent.ACTION_UP);
		assertEquals("one two", text(activity));
		// Right moves the cursor past the remaining space, so space adds a second one and leaves
		// the cursor at 5.
		touch(activity.findViewById(R.id.btnRight), MotionEvent.ACTION_DOWN);
		touch(activity.findViewById(R.id.btnRight), MotionEvent.ACTION_UP);
		touch(activity.findViewById(R.id.btnSpace), MotionEvent.ACTION_DOWN);
		touch(activity.findViewById(R.id.btnSpace), MotionEvent.ACTION_UP);
		assertEquals("one  two", text(activity));
		assertEquals(5, activity.noteEditor.getSelectionStart());

		// Change case acts on the word starting at the cursor, here two.
		activity.findViewById(R.id.btnChangeCap).performClick();
		assertEquals("one  Two", text(activity));
		activity.findViewById(R.id.btnKeyboard).performClick();
		InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		assertTrue(shadowOf(keyboard).isSoftInputVisible());
	}

	@Test
	public void undoTakesBackTheLastDictatedPhrase() {
		Application application = RuntimeEnvironment.getApplication();
		shadowOf(application).grantPermissions(Manifest.permission.RECORD_AUDIO);
		ComponentName service = new ComponentName("org.example.speech", "org.example.speech.Recognizer");
		shadowOf(application.getPackageManager()).addServiceIfNotPresent(service);
		shadowOf(application.getPackageManager()).addIntentFilterForService(service, new IntentFilter("android.speech.RecognitionService"));
		MainActivity activity = start();
		// The cursor sits at the end of Kept., so the phrase is added after a space and with a
		// capital.
		put(activity, "Kept.", 5);
		activity.findViewById(R.id.fab).performClick();
		Bundle results = new Bundle();
		ArrayList<String> phrase = new ArrayList<>();
		phrase.add("spoken words");
		results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, phrase);
		// Calls the activity's recognition callbacks directly rather than through the recognizer
		// shadow.
		activity.onPartialResults(results);
		activity.onResults(results);
		assertEquals("Kept. Spoken words", text(activity));
		assertTrue(activity.findViewById(R.id.btnUndo).isEnabled());
		// Undo removes the phrase and puts the cursor back where it was.
		activity.findViewById(R.id.btnUndo).performClick();
		assertEquals("Kept.", text(activity));
		assertEquals(5, activity.noteEditor.getSelectionStart());
	}

	@Test
	public void newNoteGetsTheSettingsDateStampAndTheCounterCountsIt() {
		// Turns on the date stamp and the counter before the activity starts, using a week-of-year
		// pattern.
		settings().edit().putBoolean("DATE_STAMP", true).putString("DATESTAMP_FORMAT", "yyyy 'week' w")
				.putBoolean("COUNTER_ON", true).commit();
		MainActivity activity = start();
		shadowOf(activity).clickMenuItem(R.id.menu_new);
		String stamp = new SimpleDateFormat("yyyy 'week' w").format(new Date()) + "\n";
		assertEquals(stamp, text(activity));
		TextView counter = activity.findViewById(R.id.word_counter);
		assertEquals(View.VISIBLE, counter.getVisibility());
		// The counter shows words over characters: three words from the stamp, and the stamp's
		// length with its newline.
		assertEquals("3/" + stamp.length(), counter.getText().toString());
	}

	/**
	 * Opens the default preferences file by its name, the package name plus _preferences.
	 */
	private static SharedPreferences settings() {
		Application application = RuntimeEnvironment.getApplication();
		return application.getSharedPreferences(application.getPackageName() + "_preferences", Context.MODE_PRIVATE);
	}
}
