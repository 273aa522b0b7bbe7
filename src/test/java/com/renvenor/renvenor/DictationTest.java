/*
 * Drives dictation in MainActivity through Robolectric's speech recognizer shadow and checks the
 * note editor's text. Each test feeds partial and final result bundles, or errors, to the
 * recognizer. The @Before method seeds replacement rules into the note database, starts the
 * activity with an empty editor and presses the microphone, so every test begins while recording.
 * Results always go to the latest recognizer, because error handling is expected to replace it
 * with a new one.
 */
package com.renvenor.renvenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import app.ui.NoteDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class DictationTest {
	private MainActivity activity;

	@Before
	public void startAndPressMic() {
		Application application = RuntimeEnvironment.getApplication();
		shadowOf(application).grantPermissions(Manifest.permission.RECORD_AUDIO);
		ComponentName service = new ComponentName("org.example.speech", "org.example.speech.Recognizer");
		shadowOf(application.getPackageManager()).addServiceIfNotPresent(service);
		shadowOf(application.getPackageManager()).addIntentFilterForService(service, new IntentFilter("android.speech.RecognitionService"));
		// Seeds rules before the activity starts; only the en-US pairs should show up in the
		// dictated text below.
		SQLiteDatabase rules = new NoteDatabaseHelper(application, 0).getWritableDatabase();
		NoteDatabaseHelper.insertReplacement(rules, "en-US", "smiley face", ":-)"); // a pair the user added
		NoteDatabaseHelper.insertReplacement(rules, "en-US", "dollars", "$"); // a target that is no regex replacement
		NoteDatabaseHelper.insertReplacement(rules, "de-DE", "see", "sehe"); // another language: not applied
		rules.close();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Cleared so the assertions can compare the whole editor text with what was dictated.
		activity.noteEditor.setText("");
		activity.findViewById(R.id.fab).performClick();
		assertTrue(activity.recording);
	}

	/**
	 * Wraps the phrases the way a recognizer delivers them: a string list under
	 * RESULTS_RECOGNITION. With no phrases the list is empty.
	 */
	private static Bundle results(String... phrases) {
		Bundle bundle = new Bundle();
		bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(phrases)));
		return bundle;
	}

	private ShadowSpeechRecognizer recognizer() {
		// Goes through the latest recognizer, since the activity may have built a new one after an
		// error.
		return shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
	}

	@Test
	public void dictatedPhrasesGoToTheCursorWithReplacementsCapitalsAndSpacing() {
		// A partial result is already shown, with a capital at the start: hello world becomes
		// Hello world.
		recognizer().triggerOnPartialResults(results("hello world"));
		assertEquals("Hello world", activity.noteEditor.getText().toString());
		recognizer().triggerOnResults(results("hello world comma how are you"));
		recognizer().triggerOnResults(results("full stop i think so"));
		recognizer().triggerOnResults(results("see you smiley face ten dollars"));
		assertEquals("Hello world, how are you. I think so see you :-) ten $", activity.noteEditor.getText().toString());
		// The cursor ends after the inserted text.
		assertEquals(activity.noteEditor.length(), activity.noteEditor.getSelectionStart());
		activity.findViewById(R.id.fab).performClick();
		assertFalse(activity.recording);
		// A result that arrives after recording has stopped leaves the text unchanged.
		recognizer().triggerOnResults(results("too late"));
		assertEquals("Hello world, how are you. I think so see you :-) ten $", activity.noteEditor.getText().toString());
	}

	private void say(String phrase) { // the recognizer sends a partial result before the final one
		recognizer().triggerOnPartialResults(results(phrase));
		recognizer().triggerOnResults(results(phrase));
	}

	@Test
	public void voiceCommandsScratchDeleteAndStop() {
		say("one full stop two three");
		say("four");
		// After one full stop two three and then four, scratch that removes only four, the latest
		// phrase.
		say("scratch that");
		assertEquals("One. Two three", activity.noteEditor.getText().toString());
		// Delete phrase then cuts the text back to One., dropping Two three as well.
		say("delete phrase");
		assertEquals("One.", activity.noteEditor.getText().toString());
		// The pending partial five is dropped when the stop command arrives, so the text stays
		// One.
		recognizer().triggerOnPartialResults(results("five"));
		say("stop recording");
		assertEquals("One.", activity.noteEditor.getText().toString());
		assertFalse(activity.recording);
	}

	@Test
	public void timestampUsesTheSettingsFormatAndCapitalLettersTurnsUpperCaseOn() {
		// The timestamp command inserts the current time in the SimpleDateFormat pattern stored
		// under TIMESTAMP_FORMAT: here the year, the literal word day, and the day of the year.
		activity.getSharedPreferences(activity.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
				.putString("TIMESTAMP_FORMAT", "yyyy 'day' D").commit();
		say("timestamp");
		String stamp = new SimpleDateFormat("yyyy 'day' D").format(new Date());
		assertEquals(stamp, activity.noteEditor.getText().toString());
		// Capital letters turns on upper case for the phrases that follow, so new words goes in as
		// NEW WORDS.
		say("capital letters");
		say("new words");
		assertEquals(stamp + " NEW WORDS", activity.noteEditor.getText().toString());
		activity.getSharedPreferences(activity.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
				.putString("TIMESTAMP_FORMAT", "yyyy 'day").commit(); // unparseable: an alert, the phrase stays
		say("timestamp");
		assertEquals(activity.getString(R.string.BADFORMAT),
				((TextView) ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
		// The spoken word is typed in upper case because capital letters is still on.
		assertEquals(stamp + " NEW WORDS TIMESTAMP", activity.noteEditor.getText().toString());
	}

	@Test
	public void emptyResultKeepsTheTextAndErrorsRetryOrReport() {
		recognizer().triggerOnPartialResults(results("draft"));
		// An empty final list keeps the partial text Draft instead of clearing it.
		recognizer().triggerOnResults(results());
		assertEquals("Draft", activity.noteEditor.getText().toString());
		for (int error = 1; error <= 30; error++) { // transient errors rebuild the recognizer, which listens again
			SpeechRecognizer before = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
			recognizer().triggerOnError(SpeechRecognizer.ERROR_SPEECH_TIMEOUT);
			assertNotSame(before, ShadowSpeechRecognizer.getLatestSpeechRecognizer());
			assertTrue(activity.recording);
			assertNotNull(recognizer().getLastRecognizerIntent());
		}
		// The thirty-first timeout in a row stops recording and reports the error in a toast
		// instead of retrying.
		recognizer().triggerOnError(SpeechRecognizer.ERROR_SPEECH_TIMEOUT);
		assertFalse(activity.recording);
		assertEquals(activity.getString(R.string.error_speech_timeout), ShadowToast.getTextOfLatestToast());
		// Recording is started again; a permissions error is not retried but is shown in a dialog.
		activity.findViewById(R.id.fab).performClick();
		recognizer().triggerOnError(SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS);
		assertFalse(activity.recording);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.error_permissions_google_app),
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
	}
}
