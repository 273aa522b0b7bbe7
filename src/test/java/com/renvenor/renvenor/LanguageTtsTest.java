/*
 * Robolectric tests of the speech language choice and of read-aloud through text-to-speech. The
 * first test picks French in the language dialog. It checks that the choice is stored, reaches the
 * recognizer intent and the spoken-command replacements, and survives a restart. The other two
 * drive a ShadowTextToSpeech engine by hand, calling its init and progress listeners themselves,
 * and check what text is spoken and where the editor selection moves.
 */
package com.renvenor.renvenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;

import app.ui.LanguagePickerDialog;
import app.ui.UiHelper;

@RunWith(RobolectricTestRunner.class)
public class LanguageTtsTest {
	private MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void pickedLanguageIsStoredAndUsedByTheRecognizerAndTheReplacements() {
		MainActivity activity = start();
		assertEquals("en-US", activity.recognizerIntent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
		// With English active, the French words have no replacement and pass through unchanged.
		assertEquals("enleve cela", activity.applyReplacements("enleve cela"));
		shadowOf(activity).clickMenuItem(R.id.menu_language);
		activity.getFragmentManager().executePendingTransactions();
		LanguagePickerDialog picker = (LanguagePickerDialog) activity.getFragmentManager().findFragmentByTag("mytag1");
		ListView list = ((AlertDialog) picker.getDialog()).getListView();
		// localeEntries holds three strings per language, so the code's index divided by 3 is the
		// language's row in the picker. The first string of each three is the label the row shows,
		// as the next line checks.
		int french = Arrays.asList(UiHelper.localeEntries).indexOf("fr-FR") / 3;
		assertEquals(UiHelper.localeEntries[french * 3], list.getAdapter().getItem(french));
		list.performItemClick(null, french, french);
		SharedPreferences prefs = activity.getSharedPreferences("com.renvenor.renvenor", 0);
		assertEquals("fr-FR", prefs.getString("LANG_CODE", null));
		// Picking a language keeps the one before it in SEC_LANG_CODE.
		assertEquals("en-US", prefs.getString("SEC_LANG_CODE", null));
		assertEquals("fr-FR", activity.recognizerIntent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
		assertNull(activity.applyReplacements("enleve cela")); // the French "scratch that" command
		// "virgule" becomes a comma, and the space before it goes.
		assertEquals("oui, non", activity.applyReplacements("oui virgule non"));
		// A fresh activity reads LANG_CODE back from the same preferences.
		MainActivity restarted = start();
		assertEquals("fr-FR", restarted.languageCode);
	}

	@Test
	public void readAloudSpeaksFromTheSentenceStartMovesTheSelectionAndStops() {
		MainActivity activity = start();
		activity.noteEditor.setText("Hello there. Bye for now");
		// The caret at 17 sits in "Bye for now", which starts at 13 after "Hello there. ", so
		// reading should start from 13.
		activity.noteEditor.setSelection(17);
		NavigationView navigation = activity.findViewById(R.id.nav_view);
		navigation.getMenu().performIdentifierAction(R.id.nav_read_aloud, 0);
		TextToSpeech tts = activity.textToSpeech;
		ShadowTextToSpeech engine = shadowOf(tts);
		// The shadow engine never calls back by itself, so the test reports a successful init;
		// only after that is ttsMode on.
		engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertTrue(activity.ttsMode);
		// In read-aloud mode the fab starts speaking from the caret's sentence.
		activity.findViewById(R.id.fab).performClick();
		assertEquals("Bye for now", engine.getLastSpokenText());
		String utterance = Integer.toString(activity.utteranceId);
		engine.getUtteranceProgressListener().onRangeStart(utterance, 4, 7, 0); // the engine reaches "for"
		// The range 4 to 7 within the utterance, shifted by the sentence start of 13, selects 17
		// to 20.
		assertEquals(17, activity.noteEditor.getSelectionStart());
		assertEquals(20, activity.noteEditor.getSelectionEnd());
		shadowOf(Looper.getMainLooper()).idle(); // onStart and onDone
		// Once the utterance is done, the selection collapses to 20, the end of the last reported
		// range.
		assertEquals(20, activity.noteEditor.getSelectionStart());
		assertEquals(20, activity.noteEditor.getSelectionEnd());
		// Pressing the drawer item a second time shuts the engine down and drops it.
		navigation.getMenu().performIdentifierAction(R.id.nav_read_aloud, 0);
		assertTrue(engine.isShutdown());
		assertFalse(activity.ttsMode);
		assertNull(activity.textToSpeech);
	}

	@Test
	public void aNoteLongerThanTheEngineTakesIsReadUpToASentenceEnd() {
		MainActivity activity = start();
		StringBuilder note = new StringBuilder();
		// Appends "Sentence i is here. " until the note passes 4100 characters, longer than the
		// engine accepts at once.
		for (int i = 0; note.length() < 4100; i++) note.append("Sentence ").append(i).append(" is here. ");
		activity.noteEditor.setText(note);
		activity.noteEditor.setSelection(0);
		((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_read_aloud, 0);
		ShadowTextToSpeech engine = shadowOf(activity.textToSpeech);
		engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		activity.findViewById(R.id.fab).performClick();
		// Expected text: everything up to and including the last '.' at or before the engine's
		// maximum input minus 10, found by searching backward from limit.
		int limit = TextToSpeech.getMaxSpeechInputLength() - 10;
		assertEquals(note.substring(0, note.lastIndexOf(".", limit) + 1), engine.getLastSpokenText());
	}
}
