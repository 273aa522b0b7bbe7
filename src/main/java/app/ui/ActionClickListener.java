/*
 * Dispatches taps on several activity controls by the action index given at construction. Action 0
 * opens the system do-not-disturb access settings, 1 sends the user to a store page for a speech
 * package, and 2 forwards a menu action to the activity. Any other value drives the shared
 * play/record button: while speech is not ready it toggles speech recognition, and once it is
 * ready it stops speaking or picks a span of the note text to speak. The branches read and write
 * fields of the shared MainActivity, and most log an analytics bundle first.
 */
package app.ui;

import android.Manifest;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvenor.renvenor.MainActivity;

import java.util.HashMap;

import app.prefs.ButtonClickHandler;
import app.util.BundleBuilder;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; 0, 1 and 2 are specific buttons, and every other value is the
     * play/record button.
     */
    public final int action;
    public final MainActivity activity;

    public ActionClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putString("item_id", "btnGoDisturb" + Build.BRAND + "|" + Build.MODEL);
                bundle.putString("content_type", "text");
                this.activity.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                NotificationManager notificationManager = (NotificationManager) this.activity.getSystemService(Context.NOTIFICATION_SERVICE);
                // The notification policy access settings screen exists only from API 23, so on
                // older systems the tap only logs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                    // If no activity handles the settings intent, the exception is logged and the
                    // tap ends quietly.
                    try {
                        this.activity.startActivity(intent);
                        return;
                    } catch (Exception e) {
                        Log.i("kuku", e.toString());
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                Bundle installBundle = new Bundle();
                installBundle.putString("item_id", Build.BRAND + "|" + Build.MODEL + "btnInstallGoogle|" + VersionFlags.googleTtsVariant);
                installBundle.putString("content_type", "btnInstallGoogle");
                this.activity.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, installBundle);
                // Setting googleInstallRequested makes a later record tap show a dialog instead of
                // starting recognition.
                this.activity.googleInstallRequested = true;
                // When VersionFlags.googleTtsVariant is true, the page for the speech engine package
                // is opened; otherwise the page for the search app is opened.
                String packageName = VersionFlags.googleTtsVariant ? "com.google.android.tts" : "com.google.android.googlequicksearchbox";
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    this.activity.startActivity(marketIntent);
                    return;
                } catch (ActivityNotFoundException e) {
                    // No store app: open the store page in a browser
                    this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                    return;
                }
            case 2:
                // Forwards a fixed menu item id to the activity, so this button behaves like that
                // menu entry.
                this.activity.showRename(2131361871);
                return;
            default:
                // While speech is not ready the button records: a tap stops an active session, or
                // else tries to start a new one.
                if (!this.activity.ttsMode) {
                    if (this.activity.recording) {
                        this.activity.stopRecording();
                        // The note length is passed through UiHelper.roundToMagnitude before logging,
                        // not sent as the raw count.
                        int length = this.activity.noteEditor.length();
                        Bundle lengthBundle = new Bundle();
                        lengthBundle.putString("item_id", String.valueOf(UiHelper.roundToMagnitude(length)));
                        lengthBundle.putString("content_type", "filediap");
                        this.activity.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, lengthBundle);
                    } else if (ActivityCompat.checkSelfPermission(this.activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        Bundle permissionBundle = BundleBuilder.of("item_id", "nopermisions", "content_type", "nopermisions");
                        this.activity.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, permissionBundle);
                        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                        builder.setTitle(2131952079);
                        builder.setMessage(2131952078);
                        builder.setPositiveButton(android.R.string.ok, new ButtonClickHandler(20));
                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                        builder.show();
                    } else {
                        // The flag is set on every attempt that gets past the permission branch,
                        // even when a dialog below stops the start.
                        if (!this.activity.logUsage) {
                            this.activity.logUsage = true;
                        }
                        // After a store visit started by action 1, recognition is not started and
                        // a dialog is shown instead.
                        if (this.activity.googleInstallRequested) {
                            Bundle restartBundle = new Bundle();
                            restartBundle.putString("item_id", Build.BRAND + "|" + Build.MODEL + "norestartGoogle");
                            restartBundle.putString("content_type", "norestartGoogle");
                            this.activity.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, restartBundle);
                            AlertDialog.Builder restartBuilder = new AlertDialog.Builder(this.activity);
                            restartBuilder.setTitle(2131952097);
                            restartBuilder.setMessage(2131952096);
                            restartBuilder.setPositiveButton(android.R.string.ok, new ButtonClickHandler(24));
                            restartBuilder.setIcon(android.R.drawable.ic_dialog_alert);
                            restartBuilder.show();
                        } else if (!SpeechRecognizer.isRecognitionAvailable(this.activity)) {
                            Bundle availabilityBundle = new Bundle();
                            availabilityBundle.putString("item_id", Build.BRAND + "|" + Build.MODEL + "NoRecAv");
                            availabilityBundle.putString("content_type", "NoRecAv");
                            this.activity.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, availabilityBundle);
                            AlertDialog.Builder availabilityBuilder = new AlertDialog.Builder(this.activity);
                            availabilityBuilder.setTitle(2131952191);
                            availabilityBuilder.setMessage(2131952190);
                            availabilityBuilder.setPositiveButton(android.R.string.ok, new ButtonClickHandler(16));
                            availabilityBuilder.setIcon(android.R.drawable.ic_dialog_alert);
                            availabilityBuilder.show();
                        } else {
                            // The recognizer is created once and then reused, and the activity
                            // itself receives the recognition callbacks.
                            if (this.activity.speechRecognizer == null) {
                                this.activity.speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this.activity, this.activity.recognizerComponent);
                                this.activity.speechRecognizer.setRecognitionListener(this.activity);
                            }
                            try {
                                this.activity.speechRecognizer.startListening(this.activity.recognizerIntent);
                            } catch (Exception e) {
                                // componentState records in the report whether a recognizer
                                // component was configured; when none was, a dialog is also shown.
                                String componentState = " notnul ";
                                if (this.activity.recognizerComponent == null) {
                                    AlertDialog.Builder errorBuilder = new AlertDialog.Builder(this.activity);
                                    errorBuilder.setTitle(2131951817);
                                    errorBuilder.setMessage(2131952053);
                                    errorBuilder.setPositiveButton(android.R.string.ok, new ButtonClickHandler(29));
                                    errorBuilder.setIcon(android.R.drawable.ic_dialog_alert);
                                    errorBuilder.show();
                                    componentState = " isnul ";
                                }
                                String errorInfo = Build.BRAND + "|" + Build.MODEL + componentState + e.getMessage();
                                // The report is split into two parts of up to 98 characters
                                Bundle errorBundle = BundleBuilder.of("item_id", errorInfo.substring(0, Math.min(98, errorInfo.length())), "content_type", "startrecpermis");
                                this.activity.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, errorBundle);
                                // Example: a 250-character report sends characters 0 to 97 first,
                                // then characters 98 to 195 in a second event.
                                if (errorInfo.length() > 98) {
                                    Bundle errorBundleTail = BundleBuilder.of("item_id", errorInfo.substring(98, Math.min(196, errorInfo.length())), "content_type", "startrecpermis");
                                    this.activity.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, errorBundleTail);
                                }
                                // When the start fails, recording stays false and the indicator
                                // stays hidden.
                                return;
                            }
                            Bundle modeBundle = new Bundle();
                            // The mode event joins languageCode with one flag per setting, such
                            // as |pre=y|off=n|nm=n|pu=q|bt=y, where pu is q or l only when
                            // autoPunctuation is true.
                            modeBundle.putString("item_id", this.activity.languageCode + (this.activity.premiumMode ? "|pre=y" : "|pre=n") + (this.activity.offlineMode ? "|off=y" : "|off=n") + (this.activity.newMode ? "|nm=y" : "|nm=n") + (this.activity.autoPunctuation ? this.activity.qualityPunctuation ? "|pu=q" : "|pu=l" : "|pu=n") + (this.activity.bluetoothEnabled ? "|bt=y" : "|bt=n"));
                            modeBundle.putString("content_type", "mode");
                            this.activity.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, modeBundle);
                            // Recording is set and the indicator shown only after startListening
                            // has returned without an exception.
                            this.activity.recording = true;
                            this.activity.micProgress.setVisibility(View.VISIBLE);
                            this.activity.updateRecordingUi();
                        }
                    }
                } else if (this.activity.textToSpeech.isSpeaking()) {
                    this.activity.textToSpeech.stop();
                    this.activity.resetMic();
                } else {
                    // Each speak call gets a new, increasing numeric utterance id.
                    this.activity.utteranceId = this.activity.utteranceId + 1;
                    String utteranceId = Integer.toString(this.activity.utteranceId);
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, utteranceId);
                    int maxSpeechInputLength = TextToSpeech.getMaxSpeechInputLength();
                    // maxChunk keeps the spoken text 10 characters under the engine's input limit;
                    // for example, a limit of 4000 gives 3990.
                    int maxChunk = maxSpeechInputLength - 10;
                    int selectionStart = this.activity.noteEditor.getSelectionStart();
                    int selectionEnd = this.activity.noteEditor.getSelectionEnd();
                    // The selection start can be greater than its end when text is selected
                    // backwards, so the bounds are ordered before use.
                    if (selectionStart > selectionEnd) {
                        int swap = selectionEnd;
                        selectionEnd = selectionStart;
                        selectionStart = swap;
                    }
                    String text = this.activity.noteEditor.getText().toString();
                    // Speak the selection, or else a chunk that starts near the cursor
                    pickText:
                    {
                        if (selectionStart != selectionEnd) {
                            // An over-long selection is not split: a toast is shown and text
                            // becomes null, which skips speaking.
                            if (selectionEnd - selectionStart > maxChunk) {
                                Toast.makeText(this.activity, 2131952197, Toast.LENGTH_LONG).show();
                                text = null;
                            } else {
                                // speakOffset records where in the note the spoken text begins.
                                this.activity.speakOffset = selectionStart;
                                text = text.substring(selectionStart, selectionEnd);
                            }
                        } else {
                            // A value of -1 means there is no cursor, so reading starts from the
                            // top.
                            if (selectionStart == -1) {
                                selectionStart = 0;
                            }
                            int length = text.length();
                            // When not reading from the cursor, a note under 20 characters is read
                            // whole from index 0.
                            if (length < 20 && !this.activity.readCursor) {
                                this.activity.speakOffset = 0;
                            } else {
                                findStart:
                                {
                                    if (!this.activity.readCursor) {
                                        // Walk back to the start of the sentence (or a space after 150 characters)
                                        if (selectionStart > 0) {
                                            // Stepping back one character keeps charAt in range
                                            // when the cursor is at the end of the text, and a
                                            // cursor just after a period finds that period and
                                            // reads from the cursor.
                                            selectionStart--;
                                        }
                                        int pos = selectionStart;
                                        int count = 0;
                                        // Example: in 'Hello there. Bye for now' with the cursor
                                        // at 17, the scan starts at 16, walks back to the period
                                        // at 11, skips the space at 12 and starts reading at 13,
                                        // 'Bye for now'.
                                        while (pos >= 0) {
                                            count++;
                                            char ch = text.charAt(pos);
                                            // After 150 characters without a sentence mark, any
                                            // space ends the walk, so a long sentence is entered
                                            // partway through rather than at its start.
                                            if (ch == '\n' || ch == '.' || ch == '!' || ch == '?' || (count > 150 && ch == ' ')) {
                                                pos++;
                                                while (pos < length && text.charAt(pos) == ' ') {
                                                    pos++;
                                                }
                                                selectionStart = pos;
                                                break findStart;
                                            }
                                            // After more than 180 characters with no break, the
                                            // walk stops and reading begins one character before
                                            // the cursor.
                                            if (count > 180) {
                                                break findStart;
                                            }
                                            pos--;
                                        }
                                        // Reaching index 0 with no mark means the sentence began
                                        // at the start of the text.
                                        selectionStart = 0;
                                    } else {
                                        // Start at the word under the cursor
                                        if (selectionStart == length) {
                                            text = "";
                                            break pickText;
                                        }
                                        if (selectionStart > 0) {
                                            // The character at the cursor decides the direction: a
                                            // non-word character moves forward to the next word,
                                            // and a word character moves back to that word's
                                            // start. Letters, digits, apostrophes and hyphens
                                            // count as word characters.
                                            char ch = text.charAt(selectionStart);
                                            if (!Character.isLetter(ch) && !Character.isDigit(ch) && ch != '\'' && ch != '-') {
                                                // The forward scan starts one character back and
                                                // needs a space or newline before a letter or digit.
                                                // With no later word, selectionStart becomes length
                                                // and nothing is read.
                                                selectionStart--;
                                                boolean afterSpace = false;
                                                for (; selectionStart < length; selectionStart++) {
                                                    char next = text.charAt(selectionStart);
                                                    if (next == '\n' || next == ' ') {
                                                        afterSpace = true;
                                                    }
                                                    if (afterSpace && (Character.isLetter(next) || Character.isDigit(next))) {
                                                        break findStart;
                                                    }
                                                }
                                                selectionStart = length;
                                            } else {
                                                // Example: in 'good morning' with the cursor at 7 on
                                                // 'r', the scan goes back to the space at 4 and
                                                // reading starts at 5, 'morning'.
                                                selectionStart--;
                                                for (; selectionStart >= 0; selectionStart--) {
                                                    char previous = text.charAt(selectionStart);
                                                    if (!Character.isLetter(previous) && !Character.isDigit(previous) && previous != '\'' && previous != '-') {
                                                        selectionStart++;
                                                        break findStart;
                                                    }
                                                }
                                                selectionStart = 0;
                                            }
                                        } else {
                                            // With the cursor at index 0 the word already starts
                                            // there.
                                            selectionStart = 0;
                                        }
                                    }
                                }
                                if (selectionStart < length) {
                                    // After this reduction the rest of the note is read whole only
                                    // if it is shorter than the limit minus 9; for example, a
                                    // limit of 4000 needs fewer than 3991 characters.
                                    maxSpeechInputLength -= 9;
                                    if (length - selectionStart < maxSpeechInputLength) {
                                        this.activity.speakOffset = selectionStart;
                                        text = text.substring(selectionStart);
                                    } else {
                                        // Too long: cut at a sentence end (or a space) near the limit
                                        int chunkEnd = maxChunk + selectionStart;
                                        int count = 0;
                                        for (int pos = chunkEnd; pos > chunkEnd - 180; pos--) {
                                            count++;
                                            char ch = text.charAt(pos);
                                            if (ch == '\n' || ch == '.' || ch == '?' || ch == '!' || (count > 150 && ch == ' ')) {
                                                chunkEnd = pos + 1;
                                                break;
                                            }
                                        }
                                        this.activity.speakOffset = selectionStart;
                                        text = text.substring(selectionStart, chunkEnd);
                                    }
                                } else {
                                    text = "";
                                }
                            }
                        }
                    }
                    // Null means a too-long selection and empty means nothing to read; both skip
                    // speaking and leave the play button unchanged.
                    if (text != null && text.length() != 0) {
                        try {
                            // Any exception while reading the voice is caught so speaking still
                            // goes ahead; a voice with the notInstalled feature sets
                            // onlineTts, and any other voice clears it.
                            Voice voice = this.activity.textToSpeech.getVoice();
                            if (voice != null) {
                                if (voice.getFeatures().contains("notInstalled")) {
                                    this.activity.onlineTts = true;
                                } else {
                                    this.activity.onlineTts = false;
                                }
                            }
                        } catch (Exception e) {
                            // The voice check is optional
                        }
                        // Queue mode 0 is TextToSpeech.QUEUE_FLUSH, so the new text replaces
                        // anything still queued, and the button then shows a pause icon.
                        this.activity.textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, hashMap);
                        this.activity.micButton.setImageResource(android.R.drawable.ic_media_pause);
                        this.activity.micButton.setBackgroundTintList(ColorStateList.valueOf(ActivityCompat.getColor(this.activity, 2131100475)));
                    }
                }
                return;
        }
    }
}
