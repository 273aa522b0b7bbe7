/*
 * Runs the main screen of a dictation notebook. A speech recognizer sends partial and final
 * results to this activity, which writes them into the note editor. Each recognized phrase first
 * passes through replacement rules for the current language, and some rules act as voice commands.
 * Notes are plain text files in the app's files directory, and the current one is named by the
 * FILE_NAME preference. History snapshots, tags and replacement rules live in SQLite behind
 * NoteDatabaseHelper, and saving can also start a Drive backup. partialStart and partialEnd mark
 * the editor span owned by the phrase being spoken, and speechState keeps the text and selection
 * from before that phrase so undo and cancel commands can restore them. onCreate builds the UI
 * from preferences, onResume reloads rules and recreates the recognizer, and onStop destroys the
 * recognizer and saves the note and cursor.
 */
package com.renvenor.renvenor;

import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.android.billingclient.api.ProductDetails;
import app.ui.UriDialogClickListener;
import app.backup.RegularFileFilter;
import app.backup.BillingTask;
import androidx.documentfile.provider.DocumentFile;
import androidx.core.view.GravityCompat;
import android.os.Environment;
import android.content.ClipboardManager;
import android.content.ClipData;
import app.util.BundleBuilder;

import app.tasks.NoteHistory;

import com.google.android.gms.tasks.TaskExecutors;

import android.Manifest;
import android.accounts.Account;
import android.app.FragmentManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.DocumentsContract;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;


import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import app.util.CsvRecords;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.services.drive.Drive;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import androidx.appcompat.app.AppCompatActivity;


import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import app.ui.ActionClickListener;
import app.ui.AdLoadRunnable;
import app.ui.BluetoothScoController;
import app.ui.ConfirmActionClickListener;
import app.ui.ConsentFormHandler;
import app.ui.DelayedAction;
import app.ui.DialogClickListener;
import app.ui.DrawerToggleListener;
import app.ui.EmptyDialogClickListener;
import app.ui.FileActionClickListener;
import app.ui.FileListDialogFragment;
import app.ui.FileRenameDialog;
import app.ui.ItemDialogClickListener;
import app.ui.KeyboardVisibilityListener;
import app.ui.LanguagePickerDialog;
import app.ui.NoteDatabaseHelper;
import app.ui.NoticeDialogListener;
import app.ui.FileListDialogListener;
import app.ui.OnNavigationHandler;
import app.ui.FileRenameDialogListener;
import app.ui.OverwriteListener;
import app.ui.RateMeClickListener;
import app.ui.RepeatTouchListener;
import notebook.Replacement;
import notebook.SpeechState;
import app.ui.TagEditorDialog;
import app.ui.TtsInitListener;
import app.ui.UiHelper;
import app.ui.VersionFlags;
import app.ui.WordCountWatcher;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.backup.BillingManager;
import app.billing.DriveBackup;

import androidx.appcompat.app.AlertDialog;
import com.android.billingclient.api.BillingClient;

import androidx.preference.PreferenceManager;

import enums.SlotHelper;

import app.prefs.ButtonClickHandler;
import app.prefs.DialogItemListener;
import app.prefs.PrefChangeListener;

import runners.ActivityTask;

import regex.RegexUtil;

import androidx.core.app.ActivityCompat;
import compat.RepeatRunnable;

import documents.DocFile;
import audio.AudioStreamHelper;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.api.client.json.gson.GsonFactory;

/**
 * Implements the recognizer, drawer, dialog and editor callback interfaces, so each of those
 * sources calls back into this one activity. Nearly all state is held in fields of this activity
 * rather than passed between methods.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, OnNavigationHandler, RecognitionListener,
        NoticeDialogListener, FileListDialogListener, FileRenameDialogListener {

    /**
     * Request code for the microphone permission asked for at the start of onCreate.
     * onRequestPermissionsResult does not inspect the answer.
     */
    private static final int RECORD_AUDIO_PERMISSION_REQUEST_CODE = 1;
    /**
     * Request code for the notification permission that onStart asks for on Android 13 and later,
     * but only when Drive backup is switched on.
     */
    private static final int NOTIFICATION_PERMISSION_REQUEST_CODE = 3;

    /**
     * onActivityResult answers this code by persisting the returned tree URI and exporting the
     * current note into that folder through exportFile.
     */
    private static final int REQUEST_CODE_EXPORT_NOTE = 615;
    /**
     * onActivityResult answers this code by passing the returned document URI straight to
     * importFile.
     */
    private static final int REQUEST_CODE_IMPORT_FILE = 437;
    /**
     * onActivityResult answers this code by writing every note tag from the database into the
     * returned document as UTF-8.
     */
    private static final int REQUEST_CODE_EXPORT_TAGS = 656;
    /**
     * onActivityResult answers this code by reading tag records from the returned document and
     * inserting them into the database.
     */
    private static final int REQUEST_CODE_RESTORE_TAGS = 556;
    /**
     * onActivityResult answers this code by persisting the tree URI and starting the export of all
     * notes on a background thread.
     */
    private static final int REQUEST_CODE_EXPORT_ALL_NOTES = 675;
    /**
     * onActivityResult answers this code by asking for confirmation and then passing the tree to
     * DialogItemListener action 3.
     */
    private static final int REQUEST_CODE_IMPORT_FOLDER = 724;

    /**
     * Registered on the default shared preferences in onCreate and unregistered in onDestroy. The
     * field is then set to null so the registration is not kept past the activity.
     */
    public PrefChangeListener preferenceListener;
    /**
     * Created in onCreate only when the BLUETOOTH setting is on. Every use is therefore guarded by
     * bluetoothEnabled, and also by btPermission.
     */
    public BluetoothScoController bluetoothHelper;
    /**
     * Replacement rules for the exact current language code, in database row order. The field is
     * null when the table has no rows for that code or the query failed, and applyReplacements
     * then returns its input unchanged.
     */
    public Replacement[] replacements;
    public FirebaseAnalytics analytics;
    public RecEdit noteEditor;
    public EditText searchEdit;
    public FloatingActionButton micButton;
    public ProgressBar micProgress;
    public ProgressBar volumeProgress;
    public TextView counterView;
    public Intent recognizerIntent;
    /**
     * Start of the editor span that holds the phrase currently being recognized. Each partial
     * result replaces this span, so text is rewritten in place as recognition improves.
     */
    public int partialStart;
    /**
     * End of that span. When it equals partialStart (normally both 0) no span is claimed yet, and
     * the next result adopts the current editor selection instead.
     */
    public int partialEnd;
    public View controlsLayout;
    public String fileName;
    public AdView adView;
    /**
     * Editor text size in pixels as set by the layout. onResume adds the FONT_SIZE preference to
     * it, so that preference is an offset and not an absolute size.
     */
    public float textSizeBase;
    /**
     * Mirrors the DO_REPLACE preference. When it is false, replacement rules and voice commands
     * are skipped entirely.
     */
    public boolean doReplace;
    /**
     * Mirrors GOOGLE_CAPS. When it is false, results are lowercased and applyReplacements
     * recapitalizes them at sentence starts.
     */
    public boolean googleCaps;
    /**
     * True when the UI_SETTING set is missing or contains "1". Only then does the volume bar
     * appear while recording.
     */
    public boolean showVolumeBar;
    /**
     * Mirrors SCREEN_ON. Besides holding the screen awake, it stops onError from giving up after
     * 30 consecutive recognizer errors.
     */
    public boolean keepScreenOn;
    public boolean defineMail;
    public String mailTo;
    public DriveBackup driveHelper;
    public boolean bluetoothEnabled;
    public LinearLayout adLayout;
    public ImageView adImage;
    public ConsentInformation consentInformation;
    public TextView titleText;
    public BillingManager billingManager;
    public boolean qualityPunctuation = false;
    public boolean autoPunctuation = false;
    public boolean exportingAll = false;
    /**
     * Set in onStart only when Drive backup is on and sign-in holds Drive permission. While it is
     * true, every saveFile call also sends the content to Drive.
     */
    public boolean backupRequested = false;
    public boolean isStopped = true;
    /**
     * Number taken from HISTORY_SIZE. A value of 0 or less skips every history snapshot, and a
     * positive value is passed on to addHistory.
     */
    public int historySize = 5;
    public boolean adsLoaded = false;
    public boolean consentRequested = false;
    public final Handler handler = new Handler();
    /**
     * Posted from onStart when ads still need loading and removed in onStop, so it never runs
     * while the activity is stopped.
     */
    public final DelayedAction refreshTask = new DelayedAction(this, 2);
    /**
     * getAndSet(true) makes the ad-loading thread in onCreate start at most once. onStart also
     * reads it to decide whether to post refreshTask.
     */
    public final AtomicBoolean adLoadStarted = new AtomicBoolean(false);
    /**
     * Keeps the long-result toast to one per run of oversized partial results. It is cleared again
     * once a result of 300 characters or fewer arrives.
     */
    public boolean warned = false;
    public int tickCount = 0;
    /**
     * When true, resetMic leaves the editor selection as it is instead of collapsing it to its
     * end.
     */
    public boolean selectionLocked = false;
    public boolean logUsage = false;
    /**
     * Diagnostic flags. onStop joins this flag, partialReceived, speechHeard and newMode into one
     * string and sends it to analytics when logUsage is set.
     */
    public boolean readyForSpeech = false;
    public boolean speechHeard = false;
    public boolean partialReceived = false;
    public TextToSpeech textToSpeech = null;
    public boolean ttsMode = false;
    public int retryCount = 0;
    /**
     * Recognition service found in onCreate. When it is null, createSpeechRecognizer uses the
     * system default service.
     */
    public ComponentName recognizerComponent = null;
    public boolean isPaused = false;
    /**
     * Counts consecutive recognizer errors. handleResults resets it on each final result, and
     * onError resets it when it gives up.
     */
    public int errorCount = 0;
    /**
     * True while dictation runs. onCreate can set it from a launch intent before the recognizer
     * exists, and onResume then starts listening.
     */
    public boolean recording = false;
    public SpeechRecognizer speechRecognizer = null;
    /**
     * Placeholder until onCreate sets it from the saved preference, the saved instance state or
     * the device locale.
     */
    public String languageCode = "En";
    /**
     * True when the first three characters of the language code are in the list in setLanguage. It
     * only matters when googleCaps is on, where it decides whether results are still
     * sentence-capitalized.
     */
    public boolean alwaysCapitalize = false;
    /**
     * True when UI_SETTING contains "3", meaning the user has hidden the editing controls.
     * setAdsVisible then leaves the controls layout alone.
     */
    public boolean controlsHidden = false;
    public boolean smallFab = false;
    /**
     * Cleared when a partial result starts a new phrase and set again whenever a phrase is
     * committed or recording stops.
     */
    public boolean resetOnNext = true;
    /**
     * False after onResume finds the Bluetooth connect permission missing on Android 12 and later.
     * Every Bluetooth SCO call also checks it.
     */
    public boolean btPermission = true;
    /**
     * Tracks whether UI_SETTING item "6" is pinned to the action bar, so onResume rebuilds the
     * menu only when that setting changes.
     */
    public boolean showMenu6 = false;
    public boolean showMenu7 = false;
    /**
     * Starts from the DISTURB_OK preference. The mute-failure dialog in setMute is shown only
     * while it is false, and it is set before the dialog appears.
     */
    public boolean muteWarned = false;
    public boolean blockOffensive = true;
    public boolean offlineMode = false;
    public boolean readCursor = false;
    /**
     * Days until the first rating prompt may appear. onCreate turns it into milliseconds: 7 ×
     * 86400 × 1000 = 604,800,000.
     */
    public final int rateDays;
    /**
     * Number of launches that must be exceeded before the rating prompt is considered.
     * RATE_SESSION is incremented on each start until it passes this value.
     */
    public final int rateThreshold;
    /**
     * Records that this activity muted the music stream, so that setMute(0) unmutes only streams
     * it muted itself. The same rule applies to ringMuted below.
     */
    public boolean musicMuted;
    public boolean ringMuted;
    public boolean premiumMode;
    /**
     * Date pattern applied by the "#2#" replacement rule. It is read from TIMESTAMP_FORMAT in
     * onCreate.
     */
    public String timestampFormat;
    public int printFontSize;
    public boolean keyboardShown;
    public boolean googleInstallRequested;
    public boolean onlineTts;
    public int utteranceId;
    public int speakOffset;
    /**
     * Flipped by the "#5##" voice command. While it is true, applyReplacements returns its whole
     * result in upper case.
     */
    public boolean upperCase;
    /**
     * Continuous recognition mode, read from NEW_MODE. In this mode final results only restart
     * listening, partial results without unstable text are treated as final, and the recognizer is
     * not restarted after each phrase.
     */
    public boolean newMode;
    /**
     * Starts from GOT_IT. The recognition-service notice in onCreate is shown only while it is
     * false.
     */
    public boolean gotIt;
    /**
     * Holds the current and saved snapshots of editor text and selection. updateRecordingUi, the
     * result handlers, resumeListening, restartListening and restoreSpeechState all share it.
     */
    public final SpeechState speechState;
    public boolean shouldDismiss;

    /**
     * speechState starts as pending, so the first partial result after recording begins takes a
     * fresh snapshot. Its texts are null and its positions zero until updateRecordingUi fills
     * them.
     */
    public MainActivity() {
        rateDays = 7;
        rateThreshold = 15;
        musicMuted = false;
        ringMuted = false;
        premiumMode = false;
        timestampFormat = "";
        printFontSize = 2;
        upperCase = false;
        newMode = false;
        gotIt = false;
        SpeechState state = new SpeechState();
        state.pending = true;
        state.text = null;
        state.savedText = null;
        state.start = 0;
        state.savedStart = 0;
        state.end = 0;
        state.savedEnd = 0;
        speechState = state;
        shouldDismiss = false;
    }

    /**
     * Upper-cases the character two places after each '.', '?' or '!' that is followed by one
     * space. The bound i < length - 2 keeps i + 2 inside the string. Example: "ok. then? yes"
     * becomes "ok. Then? Yes". A double space is not handled, because the character two places on
     * is then the second space.
     */
    public static String capitalizeSentences(String input) {
        StringBuilder sb = new StringBuilder(input);
        for (int i = 0; i < input.length(); i++) {
            if (i < input.length() - 2 && (input.charAt(i) == '.' || input.charAt(i) == '?' ||
                    input.charAt(i) == '!') && input.charAt(i + 1) == ' ') {
                sb.setCharAt(i + 2, Character.toUpperCase(sb.charAt(i + 2)));
            }
        }
        return sb.toString();
    }

    /**
     * Deletes the selection, or else the character before the cursor. A selection dragged right to
     * left has start greater than end, so the two are swapped first.
     */
    public static void backspace(MainActivity activity) {
        Editable editable = activity.noteEditor.getEditableText();
        int selectionStart = activity.noteEditor.getSelectionStart();
        int selectionEnd = activity.noteEditor.getSelectionEnd();
        if (selectionStart > selectionEnd) {
            int temp = selectionEnd;
            selectionEnd = selectionStart;
            selectionStart = temp;
        }
        if (selectionStart != selectionEnd) {
            // isTooLong shows its own toast, so an over-long selection is left untouched and the
            // user is still told why.
            if (activity.isTooLong(selectionStart, selectionEnd)) return;
            editable.replace(selectionStart, selectionEnd, "");
            activity.noteEditor.setSelection(selectionStart);
        } else if (selectionStart != 0) {
            // A surrogate just before the cursor is taken as the low half of a pair, so both
            // halves are removed. This stops an emoji from being split into an unpaired char. The
            // check selectionStart > 1 keeps index - 2 from going negative.
            if (selectionStart > 1 && Character.isSurrogate(editable.charAt(selectionStart - 1))) {
                editable.replace(selectionStart - 2, selectionStart, "");
                activity.noteEditor.setSelection(selectionStart - 2);
            } else {
                editable.replace(selectionStart - 1, selectionStart, "");
                activity.noteEditor.setSelection(selectionStart - 1);
            }
        }
    }

    /**
     * Moves the cursor one code point left, stepping over both halves of a surrogate pair. It does
     * nothing at position 0.
     */
    public static void moveLeft(MainActivity activity) {
        int selectionStart = activity.noteEditor.getSelectionStart();
        CharSequence charSequence = activity.noteEditor.getEditableText();
        if (selectionStart > 0) {
            if (selectionStart > 1 && Character.isSurrogate(charSequence.charAt(selectionStart - 1))) {
                activity.noteEditor.setSelection(selectionStart - 2);
            } else {
                activity.noteEditor.setSelection(selectionStart - 1);
            }
        }
    }

    /**
     * Moves the cursor one code point right from the selection end. It steps two chars only when a
     * surrogate starts there and there is room for both halves.
     */
    public static void moveRight(MainActivity activity) {
        int selectionEnd = activity.noteEditor.getSelectionEnd();
        CharSequence charSequence = activity.noteEditor.getEditableText();
        int length = activity.noteEditor.getText().length();
        if (selectionEnd < length) {
            if (selectionEnd < length - 1 && Character.isSurrogate(charSequence.charAt(selectionEnd))) {
                activity.noteEditor.setSelection(selectionEnd + 2);
            } else {
                activity.noteEditor.setSelection(selectionEnd + 1);
            }
        }
    }

    /**
     * Deletes the selection, or else the code point after the cursor. The selection is normalized
     * the same way as in backspace.
     */
    public static void deleteForward(MainActivity activity) {
        Editable editable = activity.noteEditor.getEditableText();
        int selectionStart = activity.noteEditor.getSelectionStart();
        int selectionEnd = activity.noteEditor.getSelectionEnd();
        if (selectionStart > selectionEnd) {
            int temp = selectionEnd;
            selectionEnd = selectionStart;
            selectionStart = temp;
        }
        if (selectionStart != selectionEnd) {
            if (activity.isTooLong(selectionStart, selectionEnd)) return;
            editable.replace(selectionStart, selectionEnd, "");
            activity.noteEditor.setSelection(selectionStart);
            return;
        }
        int length = editable.length();
        // The cursor is already at the end of the text, or there is no valid selection (a negative
        // value), so there is nothing to delete.
        if (selectionEnd >= length || selectionEnd < 0) {
            return;
        }
        if (selectionEnd < length - 1 && Character.isSurrogate(editable.charAt(selectionEnd))) {
            editable.replace(selectionEnd, selectionEnd + 2, "");
        } else {
            editable.replace(selectionEnd, selectionEnd + 1, "");
        }
        activity.noteEditor.setSelection(selectionEnd);
    }

    /**
     * Checks the normalized selection against the length limit and returns true when it is too
     * long. isTooLong shows the warning toast in that case.
     */
    public static boolean checkSelectionLength(MainActivity activity) {
        int selectionStart = activity.noteEditor.getSelectionStart();
        int selectionEnd = activity.noteEditor.getSelectionEnd();
        if (selectionStart > selectionEnd) {
            int swap = selectionEnd;
            selectionEnd = selectionStart;
            selectionStart = swap;
        }
        return activity.isTooLong(selectionStart, selectionEnd);
    }

    /**
     * Closes the stream and ignores any IOException, for cleanup paths where a close error must
     * not hide the result already reached. A null argument is allowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    // Forward: first match at or after the cursor, else the first match before it.
    // Backward: last match before the cursor, wrapping to the last match when none precedes it.
    public static int findMatch(int selection, String query, String text, boolean backward) {
        // Pattern.quote makes the search text literal, so characters such as '.' or '(' typed by
        // the user are not treated as regex syntax. Case is ignored, Unicode letters included.
        Matcher matcher = Pattern.compile(Pattern.quote(query),
                Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.UNICODE_CASE).matcher(text);
        int resultIndex = -1;

        // Example: text "ab ab ab" (matches at 0, 3 and 6) with query "ab". From selection 4 the
        // result is 6. From selection 7 every match lies before it, so the first match, 0, is kept
        // and the search wraps.
        if (!backward) {
            while (matcher.find()) {
                if (resultIndex == -1) {
                    if (matcher.start() < selection) resultIndex = matcher.start();
                    else if (matcher.start() >= selection) {
                        resultIndex = matcher.start();
                        break;
                    }
                } else if (matcher.start() >= selection) {
                    resultIndex = matcher.start();
                    break;
                }
            }
        } else {
            // Example with the same text searching backward. From selection 4, match 3 is the last
            // one before it, and the loop stops at 6 because the first match lies before the
            // selection. From selection 0 no match precedes it, so the loop runs to the last
            // match, 6.
            int firstMatch = -1;
            while (matcher.find()) {
                if (firstMatch == -1) {
                    firstMatch = matcher.start();
                    resultIndex = matcher.start();
                } else if (matcher.start() < selection) resultIndex = matcher.start();
                else if (matcher.start() > selection) {
                    if (firstMatch < selection) break;
                    resultIndex = matcher.start();
                }
            }
        }
        // The result is -1 only when the query does not occur anywhere in the text.
        return resultIndex;
    }

    public static String ensureTxt(String title) {
        if (title.length() > 4 && title.lastIndexOf(".txt") == title.length() - 4) {
            return title;
        }
        return title + ".txt";
    }

    /**
     * Sends analytics a bundle tagged with where the request came from ("aud|" for source 1,
     * otherwise "see|"), then opens another app's store listing.
     */
    public final void openTranscriber(int source) {
        String prefix = source == 1 ? "aud|" : "see|";
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, prefix + "com.renvenor.transcriber");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        Uri marketUri = Uri.parse("market://details?id=com.renvenor.transcriber");
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            // A market: URI needs a store app to handle it. Without one, ActivityNotFoundException
            // is thrown and the web listing is opened instead.
            startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.renvenor.transcriber")));
        }
    }

    /**
     * Turns text shared from another app into a new note. newNote is called first so the shared
     * text never overwrites the current note. The date stamp, when enabled, comes before the
     * content.
     */
    public final void handleShare(Intent intent) {
        newNote();
        insertDateStamp();
        String text = intent.getStringExtra(Intent.EXTRA_TEXT);
        String extraSubject =
                intent.getStringExtra(Intent.EXTRA_SUBJECT);
        String title =
                intent.getStringExtra(Intent.EXTRA_TITLE);
        // The subject wins over the title, and either one is followed by a blank line. Example:
        // subject "Trip" and text "Pack bags" give "Trip\n\nPack bags" after any date stamp.
        if (extraSubject != null && !extraSubject.isEmpty()) {
            noteEditor.append(extraSubject + "\n\n");
        } else if (title != null && !title.isEmpty()) {
            noteEditor.append(title + "\n\n");
        }
        if (text != null) noteEditor.append(text);
        Bundle bundle = BundleBuilder.of(FirebaseAnalytics.Param.ITEM_ID,
                "use share", FirebaseAnalytics.Param.CONTENT_TYPE, "text");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        try {
            // Tags the new note "share" so shared notes can be found by tag. A database failure is
            // only logged and the note is kept.
            new NoteDatabaseHelper(this, 0).insertTag(fileName, "share");
        } catch (SQLiteException exception) {
            Log.i("kuku", exception.toString());
        }
    }

    /**
     * Hides one drawer menu entry. onCreate calls this when premium mode is on.
     */
    public final void hideDisubscribeItem() {
        ((NavigationView) findViewById(2131362268)).getMenu().findItem(2131362259).setVisible(false);
    }

    /**
     * Imports a single text document as a note, using its name as the title when one can be found.
     * Recording is stopped first so recognition results cannot land in the imported text.
     */
    public final void importFile(Uri file) {
        if (recording) stopRecording();
        String scheme = file.getScheme();
        String title = null;
        // For content URIs the title comes from the provider's display name column, falling back
        // to the "title" column. getColumnIndexOrThrow throws when a column is absent, and the
        // catch then closes the cursor with the title left null.
        if ("content".equals(scheme)) {
            Cursor cursor = null;
            try {
                cursor = getContentResolver().query(file, null, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        title = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                        if (title == null) {
                            title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                        }
                    }
                    cursor.close();
                }
            } catch (Exception ignored) {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // For file URIs the title is the decoded last path segment with a trailing ".txt" removed.
        // Example: "My%20list.txt" becomes "My list".
        if ("file".equals(scheme)) {
            File fileFromUri = new File(file.toString());
            try {
                title = URLDecoder.decode(fileFromUri.getName(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return;
            }
            if (title.length() > 4 && title.lastIndexOf(".txt") == title.length() - 4) {
                title = title.substring(0, title.length() - 4);
            }
        }
        InputStream inputStream;
        try {
            inputStream = getContentResolver().openInputStream(file);
        } catch (Exception e) {
            showAlert(2131951817, 2131952200);
            return;
        }
        // readLine strips every line ending and '\n' is appended in its place, so "\r\n" files are
        // normalized and the content always ends with a newline.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder fileContent = new StringBuilder();
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                fileContent.append(line);
                fileContent.append('\n');
                // Stops once more than 200,000 characters have been read, before the whole file is
                // held in memory. The length is reported to analytics and the user sees an alert.
                if (fileContent.length() > 200000) {
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "filelen" + fileContent.length());
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "filelen");
                    analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    showAlert(2131951817, 2131951882);
                    return;
                }
            }
        } catch (Exception e) {
            // A read error abandons the import with nothing shown. The finally block still closes
            // the stream.
            return;
        } finally {
            closeQuietly(inputStream);
        }
        String content = fileContent.toString();
        if (title != null) {
            // Slashes, newlines and single quotes become '_', because the title is used as a file
            // name inside the files directory. Example: "a/b's" becomes "a_b_s".
            title = title.replaceAll("/|\n|'", "_");
            File targetFile = new File(getFilesDir(), title);
            // An existing note with the same name is never overwritten silently. The user must
            // confirm, and FileActionClickListener receives the title and content to finish the
            // job.
            if (targetFile.exists()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(2131951851);
                builder.setMessage(getString(2131951850, title));
                builder.setNegativeButton(android.R.string.no, new ButtonClickHandler(4));
                builder.setPositiveButton(android.R.string.ok, new FileActionClickListener(this, title, content, 0));
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.show();
            } else {
                // The file is written before setFileName, because setFileName reloads the editor
                // from disk.
                saveFile(title, content);
                setFileName(title);
            }
        } else {
            // With no usable title the content goes into a new numbered note, which is not written
            // to disk until the next save.
            newNote();
            noteEditor.setText(content);
        }
    }

    /**
     * Reads the first three characters, so the code must be at least three long, as "en-US" is.
     * Languages in the list get alwaysCapitalize, which keeps sentence capitalization on even when
     * the recognizer does its own capitalization.
     */
    public final void setLanguage(String languageCode) {
        String prefix = languageCode.substring(0, 3);
        switch (prefix) {
            case "de-":
            case "en-":
            case "es-":
            case "fi-":
            case "fr-":
            case "hu-":
            case "id-":
            case "it-":
            case "kk-":
            case "lt-":
            case "lv-":
            case "ms-":
            case "nl-":
            case "pl-":
            case "pt-":
            case "ro-":
            case "ru-":
            case "sv-":
            case "tr-":
            case "uk-":
            case "uz-":
                alwaysCapitalize = true;
                break;
            default:
                alwaysCapitalize = false;
                break;
        }
        // Cleared before the query so that a language without rules, or a database error, leaves
        // no stale rules from the previous language.
        replacements = null;
        try {
            SQLiteDatabase db = new NoteDatabaseHelper(this, 0).getReadableDatabase();
            String[] fromColumns = {"FROM_STR", "TO_STR"};
            String selection = "LANG_CODE = ?";
            String[] selectionArgs = {languageCode};
            // Rules are selected by the exact full code, so "en-US" and "en-GB" keep separate rule
            // sets. The helper constructed with 0 serves this table and NOTETAGS, while the one
            // constructed with 1 serves NHISTORY.
            Cursor cursor = db.query("ZAMENA", fromColumns, selection, selectionArgs, null, null, null);
            int count = cursor.getCount();
            // No array is allocated when there are no rows, leaving the field null for
            // applyReplacements to test.
            if (count > 0) replacements = new Replacement[count];
            for (int i = 0; i < count; i++) {
                cursor.moveToNext();
                replacements[i] = new Replacement();
                replacements[i].from = cursor.getString(0);
                replacements[i].to = cursor.getString(1);
            }
            cursor.close();
            db.close();
        } catch (SQLiteException e) {
            Toast.makeText(this, "Database unavailable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces the selection with s and puts the cursor just after it. Example: with "ab" selected
     * in "xaby", inserting "," gives "x,y" with the cursor at 2.
     */
    public final void insert(String s) {
        Editable editable = noteEditor.getEditableText();
        int selectionStart = noteEditor.getSelectionStart();
        int selectionEnd = noteEditor.getSelectionEnd();
        if (selectionStart > selectionEnd) {
            int temp = selectionEnd;
            selectionEnd = selectionStart;
            selectionStart = temp;
        }
        if (isTooLong(selectionStart, selectionEnd)) {
            return;
        }
        editable.replace(selectionStart, selectionEnd, s);
        noteEditor.setSelection(s.length() + selectionStart);
    }

    /**
     * Allows a span of at most VersionFlags.maxSelectionLength characters. When the span is
     * longer, a toast is shown and true tells the caller to do nothing.
     */
    public final boolean isTooLong(int start, int end) {
        if (end - start > VersionFlags.maxSelectionLength) {
            Toast.makeText(this, 2131952110, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * Builds a folder picker that asks for read, write, persistable and prefix grants, so that
     * persistTreeUri can keep access afterwards.
     */
    public final Intent buildDocumentIntent() {
        Intent intent = new Intent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).setAction(Intent.ACTION_OPEN_DOCUMENT_TREE);
        // EXTRA_INITIAL_URI exists only from Android 8.0. The hint is the folder most recently
        // saved by persistTreeUri, so the picker reopens there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SharedPreferences prefs = getSharedPreferences("com.renvenor.renvenor", MODE_PRIVATE);
            String lastTree = prefs.getString("URI_TREE_HINT", "");
            if (!lastTree.isEmpty()) {
                intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(lastTree));
            }
        }
        return intent;
    }

    /**
     * Rebuilds the recognition request from the current fields, so it must run after any change to
     * the language or the recognition settings. recreateRecognizer, resumeListening and the result
     * handlers all start listening with this intent.
     */
    public final void buildRecognizerIntent() {
        recognizerIntent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        recognizerIntent.putExtra("android.speech.extra.LANGUAGE", languageCode);
        recognizerIntent.putExtra("android.speech.extra.LANGUAGE_PREFERENCE", true);
        recognizerIntent.putExtra("calling_package", getPackageName());
        recognizerIntent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
        // One result is enough because only the first entry of results_recognition is ever used.
        // Partial results are needed because onPartialResults draws the phrase as it is spoken.
        recognizerIntent.putExtra("android.speech.extra.MAX_RESULTS", 1);
        recognizerIntent.putExtra("android.speech.extra.DICTATION_MODE", true);
        recognizerIntent.putExtra("android.speech.extra.PARTIAL_RESULTS", true);
        if (VersionFlags.googleTtsVariant)
            recognizerIntent.putExtra("android.speech.extra.MASK_OFFENSIVE_WORDS", blockOffensive);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            recognizerIntent.putExtra("android.speech.extra.PREFER_OFFLINE", offlineMode);
        }
        // Continuous mode asks the recognizer to wait 5 seconds of silence and to listen for at
        // least 55 seconds, so one session covers long dictation.
        if (newMode) {
            recognizerIntent.putExtra("android.speech.extras.SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS", 5000);
            recognizerIntent.putExtra("android.speech.extras.SPEECH_INPUT_MINIMUM_LENGTH_MILLIS", 55000);
        }
        // Formatting is requested only for offline recognition with automatic punctuation. QUALITY
        // picks "quality", otherwise "latency" is used.
        if (offlineMode && autoPunctuation)
            if (qualityPunctuation) {
                recognizerIntent.putExtra("android.speech.extra.ENABLE_FORMATTING", "quality");
            } else {
                recognizerIntent.putExtra("android.speech.extra.ENABLE_FORMATTING", "latency");
            }
    }

    /**
     * Gives one editing button press-and-hold behaviour. The value from SlotHelper.ordinal, 0 to
     * 4, picks the button, and any other value leaves every button unchanged. A Handler is created
     * for each call and shared by the worker and the touch listener.
     */
    public final void setupTouch(int touchMode) {
        View gestureView;
        int target = SlotHelper.ordinal(touchMode);
        if (target != 0) {
            if (target != 1) {
                if (target != 2) {
                    if (target != 3) {
                        if (target != 4) {
                            return;
                        }
                        gestureView = findViewById(2131361940);
                    } else {
                        gestureView = findViewById(2131361956);
                    }
                } else {
                    gestureView = findViewById(2131361949);
                }
            } else {
                gestureView = findViewById(2131361937);
            }
        } else {
            gestureView = findViewById(2131361958);
        }
        // Holding the button repeats its action.
        Handler handler = new Handler();
        RepeatRunnable worker = new RepeatRunnable(this, touchMode, handler, 4);
        gestureView.setOnTouchListener(new RepeatTouchListener(this, touchMode, handler, worker));
    }

    /**
     * A flag of 1 mutes the music and notification streams while dictating, and any other value
     * restores them. Only streams that were audible and that this call actually muted are recorded
     * in musicMuted and ringMuted.
     */
    public final void setMute(int flag) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (flag == 1) {
            // From Android 6.0 the mute state is checked and set through adjustStreamVolume. Older
            // versions use setStreamMute and test for a volume of zero instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    if (!AudioStreamHelper.isMusicMuted(audioManager)) {
                        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                                AudioManager.ADJUST_MUTE, 0);
                        musicMuted = true;
                    }
                    if (!AudioStreamHelper.isNotificationMuted(audioManager)) {
                        audioManager.adjustStreamVolume(AudioManager.STREAM_NOTIFICATION,
                                AudioManager.ADJUST_MUTE, 0);
                        ringMuted = true;
                    }
                } catch (Exception e) {
                    Log.i("kuku", "mutesoundnew");
                    String errorInfo = Build.BRAND + "|" + Build.MODEL + e.toString();
                    Bundle bundle = BundleBuilder.of(FirebaseAnalytics.Param.ITEM_ID,
                            errorInfo.substring(0, Math.min(98, errorInfo.length())),
                            FirebaseAnalytics.Param.CONTENT_TYPE, "mutesoundnew");
                    analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    // The explanatory dialog appears at most once for each muteWarned value. It is
                    // built with create() instead of show() so the two custom buttons can receive
                    // the dialog handle and dismiss it.
                    if (!muteWarned) {
                        muteWarned = true;
                        View muteView = LayoutInflater.from(this).inflate(2131558471, null);
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        muteView.findViewById(2131361944).setOnClickListener
                                (new ActionClickListener(this, 0));
                        View nextSessionButton = muteView.findViewById(2131361950);
                        View disturbOkButton = muteView.findViewById(2131361941);
                        builder.setView(muteView);
                        builder.setCancelable(false);
                        builder.setTitle(2131951805);
                        builder.setMessage(2131951804);
                        AlertDialog dialog = builder.create();
                        nextSessionButton.setOnClickListener(new DialogClickListener(this, dialog, 0));
                        disturbOkButton.setOnClickListener(new DialogClickListener(this, dialog, 1));
                        dialog.show();
                    }
                }
            } else {
                try {
                    if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != 0) {
                        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                        musicMuted = true;
                    }
                    if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
                        audioManager.setStreamMute(AudioManager.STREAM_NOTIFICATION, true);
                        ringMuted = true;
                    }
                } catch (Exception e) {
                    Log.i("kuku", "mutesoundold");
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, Build.BRAND + "|" + Build.MODEL);
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "mutesoundold");
                    analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (musicMuted)
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_UNMUTE, 0);
                if (ringMuted)
                    audioManager.adjustStreamVolume(AudioManager.STREAM_NOTIFICATION,
                            AudioManager.ADJUST_UNMUTE, 0);
            } catch (Exception e) {
                Log.i("kuku", "unmutesoundnew");
                String errorInfo = Build.BRAND + "|" + Build.MODEL + e.toString();
                Bundle bundle = BundleBuilder.of(FirebaseAnalytics.Param.ITEM_ID,
                        errorInfo.substring(0, Math.min(98, errorInfo.length())),
                        FirebaseAnalytics.Param.CONTENT_TYPE, "unmutesoundnew");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }
        } else {
            try {
                if (musicMuted)
                    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                if (ringMuted) audioManager.setStreamMute(AudioManager.STREAM_NOTIFICATION, false);
            } catch (Exception e) {
                Log.i("kuku", "unmutesoundold");
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, Build.BRAND + "|" + Build.MODEL);
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "unmutesoundold");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }
        }
        // The flags are cleared after any unmute attempt, whether it succeeded or threw.
        if (flag != 1) {
            musicMuted = false;
            ringMuted = false;
        }
    }

    /**
     * Saves the editor under a new name. When rename is true the old note's history and tags move
     * with it and the old file is removed.
     */
    public final void saveNoteAs(String newName, boolean rename) {
        int selectionStart = noteEditor.getSelectionStart();
        // The old name is still current here, so the editor text and a history snapshot are first
        // stored under it.
        saveCurrent();
        if (historySize > 0) {
            saveHistory();
        }
        // Written before setFileName, because setFileName reloads the editor from the file with
        // the new name.
        saveFile(newName, noteEditor.getText().toString());
        if (rename) {
            // Move history and tags to the new name, then drop the old file.
            try {
                SQLiteOpenHelper helper = new NoteDatabaseHelper(this, 1);
                // fileName still holds the old name at this point. The updates must therefore run
                // before setFileName changes it.
                String[] whereArgs = {fileName};
                SQLiteDatabase db = helper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("NOTE_NAME", newName);
                db.update("NHISTORY", values, "NOTE_NAME = ?", whereArgs);
                db.close();
            } catch (SQLiteException e) {
                Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            }
            try {
                SQLiteOpenHelper helper = new NoteDatabaseHelper(this, 0);
                String[] whereArgs = {fileName};
                SQLiteDatabase db = helper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("NOTE_NAME", newName);
                db.update("NOTETAGS", values, "NOTE_NAME = ?", whereArgs);
                db.close();
            } catch (SQLiteException e) {
                Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            }
            // The old file is deleted only after both table updates have been attempted. A failed
            // update is reported with a toast, but the deletion still happens.
            new File(getFilesDir(), fileName).delete();
        }
        setFileName(newName);
        // The reloaded text can be shorter than before, because loadContent drops a final newline,
        // so the cursor is clamped. Example: an old cursor at 120 with 100 characters loaded ends
        // at 100.
        int length = noteEditor.length();
        if (selectionStart <= length) {
            noteEditor.setSelection(selectionStart);
        } else {
            noteEditor.setSelection(length);
        }
    }

    /**
     * Reports a failed export of all notes or folder import to analytics, then posts ActivityTask code 22 with the message
     * through runOnUiThread.
     */
    public final void reportImportError(String message) {
        Bundle bundle = BundleBuilder.of(FirebaseAnalytics.Param.ITEM_ID, "import_all_error",
                FirebaseAnalytics.Param.CONTENT_TYPE, "feature");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        runOnUiThread(new ActivityTask(this, message, 22, false));
    }

    /**
     * Commits the phrase just inserted. The current snapshot becomes the saved one, so a later
     * cancel command reverts only to this point. The span is cleared so the next phrase claims the
     * cursor afresh.
     */
    public final void resumeListening() {
        partialStart = 0;
        partialEnd = 0;
        SpeechState state = speechState;
        state.savedText = state.text;
        state.savedStart = state.start;
        state.savedEnd = state.end;
        state.pending = true;
        // In continuous mode the recognizer is still listening, so it is restarted only in the
        // default mode.
        if (!newMode) {
            if (speechRecognizer != null) {
                speechRecognizer.startListening(recognizerIntent);
                micProgress.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * An id of -1 stands for a note without history entries (see the history menu item) and gets
     * its own message. Either way ItemDialogClickListener receives the id.
     */
    public final void confirmDelete(long historyItemId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(2131951669);
        builder.setMessage(historyItemId == -1L ? 2131952090 : 2131952089);
        builder.setPositiveButton(android.R.string.yes, new ItemDialogClickListener(this, historyItemId, 0));
        builder.setNegativeButton(android.R.string.no, new ButtonClickHandler(27));
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.show();
    }

    // Returns null, "#3##", "#4##" or "#5##" when a voice command was recognised.
    public final String applyReplacements(String input) {
        // Each rule's "from" text is used as a regular expression, and rules are applied in table
        // order. Earlier rules can therefore change what later rules see.
        if (replacements == null) return input;
        for (int i = 0; i < replacements.length; i++) {
            switch (replacements[i].to) {
                case "#1#":
                    // The DOTALL flag (?s) lets ".*" cross newlines, so a command phrase is
                    // recognized anywhere in a multi-line result.
                    if (input.matches("(?ius).*" + replacements[i].from + ".*")) return null;
                    break;
                case "#2#":
                    // The phrase is replaced by the current time in timestampFormat. If the phrase
                    // still matches after that, the result is reported as the "#3##" command.
                    if (input.matches("(?ius).*" + replacements[i].from + ".*")) {
                        DateFormat df;
                        try {
                            df = new SimpleDateFormat(timestampFormat);
                        } catch (IllegalArgumentException e) {
                            // As in insertDateStamp, a malformed pattern gets the alert and no stamp.
                            UiHelper.showAlertDialog(this, 2131951817, 2131951748);
                            break;
                        }
                        input = input.replaceAll("(?iu)" + replacements[i].from, df.format(new Date()));
                        if (input.matches("(?ius).*" + replacements[i].from + ".*")) return "#3##";
                    }
                    break;
                case "#3#":
                    if (input.matches("(?ius).*" + replacements[i].from + ".*")) return "#3##";
                    break;
                case "#4#":
                    if (input.matches("(?ius).*" + replacements[i].from + ".*")) return "#4##";
                    break;
                case "#5#":
                    if (input.matches("(?ius).*" + replacements[i].from + ".*")) return "#5##";
                    break;
                // Line-break and space targets: with offline automatic punctuation the pattern
                // built by RegexUtil.buildPattern also has the suffix ".?", allowing one extra
                // character after the phrase.
                case "\n":
                case " ":
                    if (offlineMode && autoPunctuation) {
                        input = input.replaceAll(RegexUtil.buildPattern(new StringBuilder("(?iu)"),
                                replacements[i].from, ".?"), replacements[i].to);
                    } else {
                        input = input.replaceAll("(?iu)" + replacements[i].from, replacements[i].to);
                    }
                    break;
                // Punctuation targets are built with a leading "(^|\\s)+" so the spaces before the
                // spoken word are removed. The "(\\s|$)" suffix is put back through $2.
                case "!":
                case "\"":
                case ")":
                case ",":
                case ".":
                case ":":
                case ";":
                case "?":
                    if (offlineMode && autoPunctuation) {
                        input = input.replaceAll(RegexUtil.buildPattern(
                                        new StringBuilder("(?iu)(^|\\s)+"), replacements[i].from, ".?(\\s|$)"),
                                replacements[i].to + "$2");
                    } else {
                        input = input.replaceAll(RegexUtil.buildPattern(
                                        new StringBuilder("(?iu)(^|\\s)+"), replacements[i].from, "(\\s|$)"),
                                replacements[i].to + "$2");
                    }
                    break;
                default:
                    // Every other target is plain case-insensitive text substitution; a $ or \ in it
                    // stays literal.
                    input = input.replaceAll("(?iu)" + replacements[i].from, Matcher.quoteReplacement(replacements[i].to));
            }
        }
        // Removes any space left in front of a period or comma. Example: "yes , go ." becomes
        // "yes, go.".
        input = input.replaceAll("(?iu)\\s\\.", ".").replaceAll("(?iu)\\s,", ",");
        if (upperCase) return input.toUpperCase();
        else {
            // Upper-case mode wins. Otherwise sentence capitalization is applied unless the
            // recognizer capitalizes and the language is outside the alwaysCapitalize list.
            return googleCaps ? (alwaysCapitalize ? capitalizeSentences(input) : input) : capitalizeSentences(input);
        }
    }

    /**
     * Discards the current recognizer and builds a new one for recognizerComponent. This is how a
     * new language or intent takes effect and how transient errors are recovered.
     */
    public final void recreateRecognizer() {
        if (speechRecognizer != null) {
            try {
                speechRecognizer.destroy();
            } catch (Exception e) {
                // When destroy throws, the reference is dropped anyway, because a fresh recognizer
                // replaces it immediately below.
                speechRecognizer = null;
            }
        }
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this, recognizerComponent);
        speechRecognizer.setRecognitionListener(this);
        // Listening resumes straight away when dictation was running, so errors and language
        // changes do not end the session.
        if (recording) {
            speechRecognizer.startListening(recognizerIntent);
            micProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes the editor to the current file. Through saveFile this also sends a Drive backup when
     * one is enabled.
     */
    public final void saveCurrent() {
        saveFile(fileName, noteEditor.getText().toString());
    }

    /**
     * Creates a new plain-text document named title in the chosen folder and writes the note there
     * as UTF-8. On success a confirmation toast is shown, and on any failure an error toast.
     */
    public final void exportToTree(DocFile dir, String title) {
        Context context = dir.context;
        Uri treeUri = dir.uri;
        Uri created = null;
        try {
            created = DocumentsContract.createDocument(context.getContentResolver(), treeUri, "text/plain", title);
        } catch (Exception ignored) {
        }
        DocFile destinationFile;
        if (created != null) {
            destinationFile = new DocFile(context, created);
        } else {
            destinationFile = null;
        }
        // A document that could not be created ends up in the catch below.
        try {
            OutputStream out = getContentResolver().openOutputStream(destinationFile.uri);
            try {
                Writer myOutWriter = new OutputStreamWriter(out, "UTF-8");
                myOutWriter.append(noteEditor.getText().toString());
                myOutWriter.flush();
                myOutWriter.close();
                // Asks the media scanner to index the new document so other apps can see it
                // without waiting for a rescan.
                MediaScannerConnection.scanFile(this, new String[]{destinationFile.uri.getPath()},
                        new String[]{"text/plain"}, null);
                Toast.makeText(this, 2131951834, Toast.LENGTH_SHORT).show();
            } finally {
                out.close();
            }
        } catch (Exception ignored) {
            Toast.makeText(this, 2131951833, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Overwrites the named file in the app's files directory, creating it when it is missing.
     */
    public final void saveFile(String name, String content) {
        File file = new File(getFilesDir(), name);
        try {
            file.createNewFile();
            try (FileOutputStream fOut = new FileOutputStream(file);
                 OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut)) {
                myOutWriter.append(content);
            }
        } catch (IOException e) {
            // Package paths are replaced with short markers to keep the report short. It goes out
            // in chunks of at most 98 characters, with a second chunk only when it is longer than
            // 98. Example: a 150-character report is sent as characters 0–97 and 98–149.
            String errorInfo = Build.BRAND + "|" + Build.MODEL + e.toString()
                    .replace("com.renvenor.renvenor/files", "xxx")
                    .replace("com.renvenor.renvenor", "hhh");
            Bundle bundle = BundleBuilder.of(FirebaseAnalytics.Param.ITEM_ID,
                    errorInfo.substring(0, Math.min(98, errorInfo.length())),
                    FirebaseAnalytics.Param.CONTENT_TYPE, "errsave");
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            if (errorInfo.length() > 98) {
                Bundle bundle1 = BundleBuilder.of(FirebaseAnalytics.Param.ITEM_ID,
                        errorInfo.substring(98, Math.min(196, errorInfo.length())),
                        FirebaseAnalytics.Param.CONTENT_TYPE, "errsave");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle1);
            }
        }
        // The backup is started even when the local write failed. The content is stored on the
        // manager so the success handler can upload it under this name.
        if (backupRequested) {
            try {
                driveHelper.backup(name, content);
            } catch (Exception e) {
                Toast.makeText(this, 2131951686, Toast.LENGTH_LONG).show();
                String errorInfo = "backupExc" + e.toString();
                Bundle bundle = BundleBuilder.of(FirebaseAnalytics.Param.ITEM_ID,
                        errorInfo.substring(0, Math.min(98, errorInfo.length())),
                        FirebaseAnalytics.Param.CONTENT_TYPE, "signin");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }
        }
    }

    /**
     * Copies one local note file into the chosen folder as a ".txt" document. existing maps
     * document names already in the folder to their DocFile entries, and a document with the same
     * name is deleted first so a duplicate is not created.
     */
    public final void copyToTree(DocFile dir, File f, HashMap existing) {
        String title = ensureTxt(f.getName());
        DocFile found = (DocFile) existing.get(title);
        if (found != null) {
            try {
                DocumentsContract.deleteDocument(found.context.getContentResolver(), found.uri);
            } catch (Exception ignored) {
            }
        }
        Context context = dir.context;
        Uri treeUri = dir.uri;
        Uri created = null;
        try {
            created = DocumentsContract.createDocument(context.getContentResolver(), treeUri, "text/plain", title);
        } catch (Exception ignored) {
        }
        DocFile destinationFile;
        if (created != null) {
            destinationFile = new DocFile(context, created);
        } else {
            destinationFile = null;
        }
        try {
            OutputStream out = getContentResolver().openOutputStream(destinationFile.uri);
            InputStream is = new FileInputStream(f);
            try {
                byte[] buffer = new byte[1024];
                while (true) {
                    // Copies in 1 KB blocks until read returns 0 or -1.
                    int length = is.read(buffer);
                    if (length <= 0) {
                        break;
                    }
                    out.write(buffer, 0, length);
                }
                is.close();
                out.close();
                MediaScannerConnection.scanFile(this, new String[]{destinationFile.uri.getPath()},
                        new String[]{"text/plain"}, null);
            } finally {
                is.close();
                out.close();
            }
        } catch (Exception e) {
            // Failures are rethrown unchecked so that the caller's loop sees them.
            throw new RuntimeException("Something went wrong : " + e.getMessage(), e);
        }
    }

    /**
     * Stores a history snapshot of the current note's text and cursor, passing historySize to
     * addHistory. A database error skips the snapshot and saving goes on.
     */
    public final void saveHistory() {
        try {
            NoteDatabaseHelper dbHelper = new NoteDatabaseHelper(this, 1);
            String text = noteEditor.getText().toString();
            dbHelper.saveHistory(noteEditor.getSelectionStart(), historySize, fileName, text);

        } catch (SQLiteException ignored) {
        }
    }

    /**
     * Keeps read and write access to the picked folder beyond this session. Without the permission
     * nothing is stored and false tells the caller to show an error.
     */
    public final boolean persistTreeUri(Uri uri) {
        DocFile treeDocFile = DocFile.fromTreeUri(this, uri);
        try {
            getContentResolver().takePersistableUriPermission(uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } catch (SecurityException ignored) {
            return false;
        }
        SharedPreferences.Editor editor = getSharedPreferences("com.renvenor.renvenor", MODE_PRIVATE).edit();
        editor.putString("URI_TREE_STRING", uri.toString());
        // The hint is the tree's document URI, which buildDocumentIntent passes as the picker's
        // initial location.
        editor.putString("URI_TREE_HINT", treeDocFile.uri.toString());
        editor.apply();
        return true;
    }

    /**
     * Switches the current note. The name is persisted so the next launch reopens it, the title is
     * updated, and the editor is reloaded from disk. Callers must save any unsaved editor text
     * before calling this.
     */
    public final void setFileName(String name) {
        SharedPreferences.Editor editor = getSharedPreferences("com.renvenor.renvenor",
                MODE_PRIVATE).edit();
        editor.putString("FILE_NAME", name);
        editor.apply();
        fileName = name;
        titleText.setText(name);

        loadContent();
    }

    /**
     * Stores the premium state. When premium is lost, the premium-only settings are switched off
     * in the same edit so they cannot stay enabled.
     */
    public final void setPremiumMD(boolean isPremium) {
        SharedPreferences.Editor editor = getSharedPreferences(getPackageName() + "_preferences",
                MODE_PRIVATE).edit();
        editor.putBoolean("PREM_MODE", isPremium);
        premiumMode = isPremium;
        if (!isPremium) {
            editor.putBoolean("DARK_MODE", false);
            editor.putBoolean("SCREEN_ON", false);
            editor.putBoolean("DEFINE_MAIL", false);
            editor.putBoolean("OFFLINE_MODE", false);
            editor.putBoolean("AUTO_PUNCTUATION", false);
            editor.putBoolean("COUNTER_ON", false);
            editor.putBoolean("BLUETOOTH", false);
            editor.putBoolean("DATE_STAMP", false);
        }
        editor.apply();
    }

    /**
     * Stores the chosen language and keeps the previous one under SEC_LANG_CODE. It then reloads
     * the rules and the menu title, and rebuilds the intent before the recognizer, which restarts
     * with that intent.
     */
    @Override
    public final void onLanguageSelected(String newCode) {
        SharedPreferences.Editor editor = getSharedPreferences("com.renvenor.renvenor",
                Context.MODE_PRIVATE).edit();
        editor.putString("LANG_CODE", newCode);
        editor.putString("SEC_LANG_CODE", languageCode);
        editor.apply();
        languageCode = newCode;
        setLanguage(newCode);
        invalidateOptionsMenu();
        buildRecognizerIntent();
        recreateRecognizer();
    }

    /**
     * Reads the current note as UTF-8 and joins the lines with '\n' but adds no trailing newline.
     * Example: a file holding "a\nb\n" loads as "a\nb".
     */
    public final void loadContent() {
        File file = new File(getFilesDir(), fileName);
        String result;
        try {
            FileInputStream in = new FileInputStream(file);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            StringBuilder builder = new StringBuilder();
            boolean firstLine = true;
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                if (!firstLine) {
                    builder.append("\n");
                } else firstLine = false;
                builder.append(line);
            }
            reader.close();
            result = builder.toString();
        } catch (FileNotFoundException e) {
            if (!fileName.startsWith(getString(2131951787))) {
                String errorInfo = e.toString().replace("com.renvenor.renvenor/files", "xxx");
                Bundle bundle = BundleBuilder.of(FirebaseAnalytics.Param.ITEM_ID, errorInfo.substring
                        (0, Math.min(98, errorInfo.length())), FirebaseAnalytics.Param.CONTENT_TYPE, "notfound");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }
            result = "";
        } catch (IOException e) {
            String errorInfo = e.toString().replace("com.renvenor.renvenor/files", "xxx");
            Bundle bundle = BundleBuilder.of(FirebaseAnalytics.Param.ITEM_ID, errorInfo.substring
                    (0, Math.min(98, errorInfo.length())), FirebaseAnalytics.Param.CONTENT_TYPE, "erropen");
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            result = "";
        }
        noteEditor.setText(result);
    }

    /**
     * Shows a warning dialog whose title and message are resource ids, with a single OK button.
     */
    public final void showAlert(int titleId, int messageId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(titleId);
        builder.setMessage(messageId);
        builder.setPositiveButton(android.R.string.ok, new ButtonClickHandler(18));
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.show();
    }

    /**
     * Toggles the case of the first character of the word at the cursor. Example: in "hello world"
     * with the cursor at 8, the last space before index 7 is at 5, so index 6 'w' becomes 'W'.
     */
    public void btnChangeCapClick(View view) {
        StringBuilder textBuilder = new StringBuilder(noteEditor.getText());
        int selectionStart = noteEditor.getSelectionStart();
        int selectionEnd = noteEditor.getSelectionEnd();
        int selection = selectionStart;
        if (selectionStart > selectionEnd) {
            selection = selectionEnd;
        }
        // Position of the space or line break before the word under the cursor.
        int separatorIndex;
        if (selection >= 1) {
            separatorIndex = textBuilder.lastIndexOf(" ", selection - 1);
            int newlineIndex = textBuilder.lastIndexOf("\n", selection - 1);
            if (separatorIndex <= newlineIndex) {
                separatorIndex = newlineIndex;
            }
        } else {
            // A negative selection means the editor has no cursor, so nothing is done. At position
            // 0 the word starts at index 0.
            if (selection != 0) {
                return;
            }
            separatorIndex = -1;
        }
        int length = textBuilder.length();

        // Makes sure a character exists after the separator. When the cursor sits at the very end
        // after a space there is nothing to toggle.
        if (length >= separatorIndex + 2) {
            Editable noteEditorText = noteEditor.getEditableText();
            char nextChar = textBuilder.charAt(separatorIndex + 1);
            // Characters that have no case, such as digits, come back unchanged from toLowerCase.
            String updatedString = Character.toString(Character.toUpperCase(nextChar) == nextChar ?
                    Character.toLowerCase(nextChar) : Character.toUpperCase(nextChar));
            noteEditorText.replace(separatorIndex + 1, separatorIndex + 2, updatedString);
            noteEditor.setSelection(selection);
        }
    }

    public void btnCommaClick(View view) {
        insert(",");
    }

    public void btnDotClick(View view) {
        insert(".");
    }

    public void btnExclamationClick(View view) {
        insert("!");
    }

    public void btnKeyboardClick(View view) {
        toggleKeyboard(true);
    }

    /**
     * Searches forward from the selection end, so pressing again after a hit moves past the
     * highlighted match. The match is selected and the editor focused.
     */
    public void btnNextSearchClick(View view) {
        String findString = searchEdit.getText().toString();
        if (findString.isEmpty()) {
            return;
        }
        String textString = noteEditor.getText().toString();
        int nextIndex = findMatch(noteEditor.getSelectionEnd(), findString, textString, false);
        if (nextIndex != -1) {
            noteEditor.setSelection(nextIndex, findString.length() + nextIndex);
            noteEditor.requestFocus();
            return;
        }
        Toast.makeText(this, 2131952052, Toast.LENGTH_LONG).show();
    }

    /**
     * Searches backward from the selection start, so repeated presses step to earlier matches and
     * then wrap to the last one.
     */
    public void btnPrevSearchClick(View view) {
        String findString = searchEdit.getText().toString();
        if (findString.isEmpty()) {
            return;
        }
        String textString = noteEditor.getText().toString();
        int prevIndex = findMatch(noteEditor.getSelectionStart(), findString, textString, true);
        if (prevIndex != -1) {
            noteEditor.setSelection(prevIndex, findString.length() + prevIndex);
            noteEditor.requestFocus();
            return;
        }
        Toast.makeText(this, 2131952052, Toast.LENGTH_LONG).show();
    }

    public void btnQuestionClick(View view) {
        insert("?");
    }

    public void btnRemoveSearchClick(View view) {
        findViewById(2131362377).setVisibility(View.GONE);
    }

    public void btnReturnClick(View view) {
        insert("\n");
    }

    /**
     * Puts back the text and selection from before the current phrase.
     */
    public void btnUndoClick(View view) {
        restoreSpeechState();
    }

    /**
     * Like showAlert, but with literal strings for the title and message.
     */
    public final void showInfo(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new ButtonClickHandler(17));
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.show();
    }

    /**
     * Opens the rename or save-as dialog, with menuId passed as "action" so the dialog can tell
     * which menu item opened it.
     */
    public final void showRename(int menuId) {
        FileRenameDialog renameDialog = new FileRenameDialog(0);
        Bundle args = new Bundle();
        args.putInt("action", menuId);
        String suggestion;
        // Default note names are replaced by the first words of the note.
        if (fileName.matches(getString(2131951787) + "[0-9]*")) {
            String content = noteEditor.getText().toString().trim();
            int length = content.length();
            suggestion = content.substring(0, length > 25 ? 25 : length).trim().replaceAll("\\s+", " ");
        } else {
            suggestion = fileName;
        }
        args.putString("oldfilename", suggestion);
        renameDialog.setArguments(args);
        renameDialog.show(getFragmentManager(), "mytag3");
        setAdsVisible(true);
    }

    /**
     * SHOW_FORCED opens the keyboard even when the user did not touch the editor. Hiding uses the
     * focused view's window token and does nothing when no view has focus.
     */
    public final void toggleKeyboard(boolean show) {
        if (show) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(noteEditor, InputMethodManager.SHOW_FORCED);
            return;
        }
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    /**
     * Resets the mic button after speech output stops. On Android 8.0 and later the selection is
     * also collapsed to its end unless selectionLocked is set.
     */
    public final void resetMic() {
        micButton.setImageResource(android.R.drawable.ic_media_play);
        micButton.setBackgroundTintList(ColorStateList.valueOf(ActivityCompat.getColor(this, 2131100474)));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !selectionLocked) {
            noteEditor.setSelection(noteEditor.getSelectionEnd());
        }
    }

    /**
     * Drops the phrase in progress. The editor goes back to speechState's current snapshot and
     * listening starts again in the default mode. Unlike resumeListening, the saved snapshot is
     * left unchanged.
     */
    public final void restartListening() {
        partialStart = 0;
        partialEnd = 0;
        speechState.pending = true;
        restoreSpeechState();
        if (!newMode) {
            speechRecognizer.startListening(recognizerIntent);
            micProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts back the editor text and selection held in speechState.text, start and end, which is
     * the snapshot from before the current phrase.
     */
    public final void restoreSpeechState() {
        SpeechState state = speechState;
        noteEditor.setText(state.text);
        noteEditor.setSelection(state.start, state.end);
    }

    /**
     * Syncs the button, the Bluetooth headset audio, the muting and the snapshots with the
     * recording flag. It runs on every start and stop.
     */
    public final void updateRecordingUi() {
        if (recording) {
            if (bluetoothEnabled && btPermission) {
                BluetoothScoController helper = bluetoothHelper;
                if (!helper.headsetConnected) {
                    // The flag is set before the attempt and then replaced by its outcome. It ends
                    // up true only when an adapter exists, off-call SCO is available and the
                    // headset profile proxy was requested.
                    helper.headsetConnected = true;
                    BluetoothAdapter adapter = helper.adapter;
                    helper.headsetConnected = adapter != null && helper.audioManager.isBluetoothScoAvailableOffCall()
                            && adapter.getProfileProxy(helper.context, helper.profileListener, BluetoothProfile.HEADSET);
                }
            }
            micButton.setImageResource(android.R.drawable.ic_media_pause);
            micButton.setBackgroundTintList(ColorStateList.valueOf(ActivityCompat.getColor(this, 2131100475)));
            if (showVolumeBar) volumeProgress.setVisibility(View.VISIBLE);
            setMute(1);
            String currentText = noteEditor.getText().toString();
            int selectionStart = noteEditor.getSelectionStart();
            int selectionEnd = noteEditor.getSelectionEnd();
            // Both snapshots start from the editor at recording start, so undo and cancel before
            // any phrase restore exactly this state.
            SpeechState state = speechState;
            state.text = currentText;
            state.start = selectionStart;
            state.end = selectionEnd;
            state.savedText = currentText;
            state.savedStart = selectionStart;
            state.savedEnd = selectionEnd;
            partialStart = 0;
            partialEnd = 0;
            state.pending = true;
            findViewById(2131361960).setEnabled(true);
            return;
        }
        // Stopping: the headset link is closed only when it was started, and the streams this
        // activity muted are restored.
        if (bluetoothEnabled && btPermission) {
            BluetoothScoController helper = bluetoothHelper;
            if (helper.headsetConnected) {
                helper.headsetConnected = false;
                helper.release();
            }
        }
        micButton.setImageResource(android.R.drawable.ic_btn_speak_now);
        micButton.setBackgroundTintList(ColorStateList.valueOf(ActivityCompat.getColor(this, 2131100474)));
        volumeProgress.setVisibility(View.INVISIBLE);
        micProgress.setVisibility(View.INVISIBLE);
        setMute(0);
        findViewById(2131361960).setEnabled(false);
        resetOnNext = true;
    }

    /**
     * Shows or hides the ad strip and the editing controls together, for example while a dialog
     * covers the screen. Premium users never get the ad strip back, and controls hidden by the
     * user stay hidden.
     */
    public final void setAdsVisible(boolean visible) {
        if (visible) {
            if (!premiumMode) adLayout.setVisibility(View.VISIBLE);
            if (!controlsHidden) {
                controlsLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (!premiumMode) adLayout.setVisibility(View.GONE);
            if (!controlsHidden) controlsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a store listing chosen by the value of VersionFlags.adVariant. Values other than 2, 3 and 4 get the
     * default listing. A failure to open even the web listing is ignored.
     */
    public void imgAdClick(View view) {
        String packageName;
        switch (VersionFlags.adVariant) {
            case 2:
                packageName = "com.renvenor.srtspeaker";
                break;
            case 3:
                packageName = "com.speech2forms.android";
                break;
            case 4:
                packageName = "com.speech2forms.talker";
                break;
            default:
                packageName = "com.renvenor.prononce";
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "openad=" + packageName);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "ads");
        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        Uri marketUri = Uri.parse("market://details?id=" + packageName);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("http://play.google.com/store/apps/details?id=" + packageName)));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * recording is cleared before the recognizer is stopped, so callbacks that arrive later are
     * ignored by the result handlers. Any exception drops the recognizer so the next
     * recreateRecognizer builds a new one.
     */
    public final void stopRecording() {
        recording = false;
        try {
            speechRecognizer.stopListening();
            speechRecognizer.cancel();
        } catch (Exception e) {
            speechRecognizer = null;
        }
        // The selection is collapsed to its end, so text already shown from partial results stays
        // in the note.
        cancelPartial();
        updateRecordingUi();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
        super.onActivityResult(requestCode, resultCode, returnIntent);
        // Cancelled pickers return other result codes and are ignored. Each branch returns early
        // when the picker returned no URI.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_EXPORT_ALL_NOTES) {
                Uri uri = returnIntent.getData();
                if (uri == null) return;
                if (persistTreeUri(uri)) {
                    stopRecording();
                    // The progress bar doubles as an export indicator. exportingAll keeps onResume
                    // from hiding it while the background ActivityTask with code 21 writes the
                    // folder.
                    micProgress.setVisibility(View.VISIBLE);
                    exportingAll = true;
                    new Thread(new ActivityTask(this, uri, 21, false)).start();
                } else {
                    UiHelper.showAlertDialog(this, 2131951817, 2131952210);
                }
            }
            if (requestCode == REQUEST_CODE_EXPORT_NOTE) {
                Uri uri = returnIntent.getData();
                if (uri == null) return;
                if (persistTreeUri(uri)) {
                    exportFile(uri);
                } else {
                    UiHelper.showAlertDialog(this, 2131951817, 2131952210);
                }
            }
            if (requestCode == REQUEST_CODE_IMPORT_FILE) {
                Uri uri = returnIntent.getData();
                if (uri == null) return;
                importFile(uri);
            }
            if (requestCode == REQUEST_CODE_IMPORT_FOLDER) {
                Uri uri = returnIntent.getData();
                if (uri == null) return;
                // Recording is stopped before the confirmation dialog so no speech is written
                // while the tree is being handled.
                if (recording) stopRecording();
                DocFile treeDocFile = DocFile.fromTreeUri(this, uri);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(2131951934);
                builder.setMessage(2131951873);
                builder.setPositiveButton(android.R.string.ok, new DialogItemListener(this, 3, treeDocFile));
                builder.setNegativeButton(android.R.string.cancel, new EmptyDialogClickListener(1));
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.show();
            }
            if (requestCode == REQUEST_CODE_RESTORE_TAGS) {
                Uri file = returnIntent.getData();
                if (file == null) return;
                InputStream tagsStream;
                try {
                    tagsStream = getContentResolver().openInputStream(file);
                } catch (Exception ignored) {
                    UiHelper.showAlertDialog(this, 2131951817, 2131952200);
                    return;
                }
                ArrayList tags = new ArrayList<>();
                try {
                    InputStreamReader readerStream = new InputStreamReader(tagsStream, "UTF-8");
                    // Tag records are read one at a time with CsvRecords.read until it returns null, and all
                    // of them are held before any are inserted.
                    for (ArrayList tagItem = CsvRecords.read(readerStream); tagItem != null; tagItem = CsvRecords.read(readerStream)) {
                        tags.add(tagItem);
                    }
                    closeQuietly(tagsStream);
                } catch (Exception exception) {
                    closeQuietly(tagsStream);
                    Toast.makeText(this, exception.toString(), Toast.LENGTH_LONG).show();
                    return;
                }
                int result;
                try {
                    // The count returned by insertNoteTags is shown to the user. An insert failure
                    // shows a dialog instead and nothing is reported as inserted.
                    result = new NoteDatabaseHelper(this, 0).insertNoteTags(tags);
                } catch (Exception exception) {
                    Log.i("kuku", "can not insert:" + exception.toString());
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(2131951817);
                    builder.setMessage(2131951875);
                    builder.setPositiveButton(android.R.string.ok, new EmptyDialogClickListener(2));
                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                    builder.show();
                    return;
                }
                Toast.makeText(this, getString(2131951876, Integer.toString(result)), Toast.LENGTH_LONG).show();
            }
            if (requestCode == REQUEST_CODE_EXPORT_TAGS) {
                Uri file = returnIntent.getData();
                if (file != null) {
                    ArrayList tags;
                    OutputStream os;
                    // The tags are loaded before the output document is opened, so a database
                    // failure leaves the chosen document untouched.
                    try {
                        tags = new NoteDatabaseHelper(this, 0).getAllNoteTags();
                        os = null;
                    } catch (Exception exception) {
                        Toast.makeText(this, exception.toString(), Toast.LENGTH_LONG).show();
                        return;
                    }
                    try {
                        os = getContentResolver().openOutputStream(file);
                        OutputStreamWriter writer = new OutputStreamWriter(os, "UTF-8");
                        CsvRecords.write(writer, tags);
                        writer.flush();
                        writer.close();
                        os.close();
                    } catch (Exception exception) {
                        Toast.makeText(this, exception.toString(), Toast.LENGTH_LONG).show();
                        closeQuietly(os);
                        return;
                    }
                    MediaScannerConnection.scanFile(this, new String[]{file.getPath()},
                            new String[]{"text/plain"}, null);
                    Toast.makeText(this, 2131952153, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Builds the screen in a fixed order: permissions and default settings, ads and consent, the
     * toolbar and drawer, the editor and buttons, the note and cursor, the rating prompt,
     * discovery of the recognition service, and finally the launch intent.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558432);
        analytics = FirebaseAnalytics.getInstance(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO},
                    RECORD_AUDIO_PERMISSION_REQUEST_CODE);
        }
        adView = findViewById(2131361883);
        adImage = findViewById(2131361881);
        adImage.setImageResource(R.drawable.ad_fallback);
        adLayout = findViewById(2131361882);
        String prefsName = getPackageName() + "_preferences";
        // First start: write the default values of the settings screen.
        PreferenceManager.setDefaultValues(this, prefsName, MODE_PRIVATE, 2132148233, false);
        SharedPreferences mainPrefs = getSharedPreferences("com.renvenor.renvenor", MODE_PRIVATE);
        partialStart = 0;
        partialEnd = 0;
        billingManager = new BillingManager(this, this);
        muteWarned = mainPrefs.getBoolean("DISTURB_OK", false);
        gotIt = mainPrefs.getBoolean("GOT_IT", false);
        SharedPreferences settings = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
        premiumMode = settings.getBoolean("PREM_MODE", false);
        // Free users get the consent flow through the consent information. When ads may already be
        // requested, the ad loader starts at most once because of adLoadStarted.
        if (!premiumMode) {
            ConsentRequestParameters consentParams = new ConsentRequestParameters.Builder().build();
            consentInformation = UserMessagingPlatform.getConsentInformation(this);
            ConsentFormHandler formHandlerA = new ConsentFormHandler(this);
            ConsentFormHandler formHandlerB = new ConsentFormHandler(this);
            consentInformation.requestConsentInfoUpdate(this, consentParams, formHandlerA, formHandlerB);

            if (consentInformation.canRequestAds()) {
                Log.i("kuku", "canrequest2");
                if (!adLoadStarted.getAndSet(true)) {
                    consentRequested = true;
                    new Thread(new AdLoadRunnable(this, 0)).start();
                }
            }
        } else {
            adLayout.setVisibility(View.GONE);
            hideDisubscribeItem();
        }
        if (!VersionFlags.googleTtsVariant) {
            ((NavigationView) findViewById(2131362268)).getMenu().findItem(2131362242).setVisible(false);
        }
        Toolbar toolbar = findViewById(2131362481);
        setSupportActionBar(toolbar);
        setTitle("");
        titleText = findViewById(2131362482);
        titleText.setOnClickListener(new ActionClickListener(this, 2));
        autoPunctuation = settings.getBoolean("AUTO_PUNCTUATION", false);
        qualityPunctuation = settings.getBoolean("PUNCTUATION_QUALITY", false);
        timestampFormat = settings.getString("TIMESTAMP_FORMAT", getString(2131951788));
        blockOffensive = settings.getBoolean("BLOCK_OFFENSIVE", true);
        offlineMode = settings.getBoolean("OFFLINE_MODE", false);
        readCursor = settings.getBoolean("READ_CURSOR", false);
        newMode = settings.getBoolean("NEW_MODE", false);
        historySize = Integer.parseInt(settings.getString("HISTORY_SIZE", "5"));
        preferenceListener = new PrefChangeListener(this, 1, settings);
        settings.registerOnSharedPreferenceChangeListener(preferenceListener);
        micButton = findViewById(2131362074);
        micButton.setOnClickListener(new ActionClickListener(this, 3));
        findViewById(2131362377).setVisibility(View.GONE);
        searchEdit = findViewById(2131362059);

        DrawerLayout drawerLayout = findViewById(2131362053);
        DrawerToggleListener drawerToggle = new DrawerToggleListener(this, this, drawerLayout, toolbar);
        drawerLayout.addDrawerListener(drawerToggle);
        // Sync the drawer indicator with the current drawer state.
        drawerToggle.syncState();

        ((NavigationView) findViewById(2131362268)).setNavigationItemSelectedListener(this);
        controlsLayout = findViewById(2131362269);
        noteEditor = findViewById(2131362348);
        noteEditor.setCloseNavigation(this);
        noteEditor.requestFocus();

        // The Bluetooth helper exists only when the setting is on, which is why every later use
        // also checks bluetoothEnabled.
        bluetoothEnabled = settings.getBoolean("BLUETOOTH", false);
        if (bluetoothEnabled) {
            bluetoothHelper = new BluetoothScoController(this);
        }
        if (settings.getBoolean("COUNTER_ON", false)) {
            counterView = findViewById(2131362506);
            counterView.setVisibility(View.VISIBLE);
            noteEditor.addTextChangedListener(new WordCountWatcher(this));
        }
        textSizeBase = noteEditor.getTextSize();
        volumeProgress = findViewById(2131362337);
        // The maximum of 12 matches onRmsChanged, which shifts recognizer levels up by 2.
        volumeProgress.setMax(12);
        micProgress = findViewById(2131362336);
        View commaButton = findViewById(2131361939);
        View dotButton = findViewById(2131361942);
        View exclamationButton = findViewById(2131361943);
        View questionButton = findViewById(2131361952);
        View leftButton = findViewById(2131361949);
        View rightButton = findViewById(2131361956);
        View deleteButton = findViewById(2131361940);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screen width in inches decides how many editing buttons fit.
        float widthInches = (float) metrics.widthPixels / metrics.densityDpi;
        if (widthInches < 2.0f) {
            commaButton.setVisibility(View.GONE);
            dotButton.setVisibility(View.GONE);
        }
        if (widthInches < 2.5f) {
            exclamationButton.setVisibility(View.GONE);
            questionButton.setVisibility(View.GONE);
        }
        if (widthInches < 3.4f) {
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
        } else {
            // Press-and-hold is wired only for buttons that stay visible.
            setupTouch(3);
            setupTouch(4);
        }
        if (widthInches < 3.8f) {
            deleteButton.setVisibility(View.GONE);
        } else setupTouch(5);

        findViewById(2131361960).setEnabled(false);
        // A fresh start takes the note, language and cursor from preferences. A recreation takes
        // them from the bundle written by onSaveInstanceState, including the recording and
        // speech-output modes.
        if (savedInstanceState == null) {
            if (!mainPrefs.contains("LANG_CODE")) {
                // The device locale tag is kept as the language when it appears in the table. The
                // loop only checks for a match, because country is used solely to tell whether one
                // was found.
                String languageTag = languageCode = Locale.getDefault().toLanguageTag();
                String country = null;
                // The language table holds three entries per language; the second is the code.
                for (int n = 0; n < 127; n++) {
                    String[] languages = UiHelper.localeEntries;
                    // For n below 127, n % 127 * 3 is just n * 3, the first index of the n-th
                    // entry.
                    int index = n % 127 * 3;
                    if (languages[index + 1].equalsIgnoreCase(languageTag)) {
                        country = languages[index];
                        break;
                    }
                }
                if (country == null) {
                    languageCode = "en-US";
                }
            } else languageCode = mainPrefs.getString("LANG_CODE", "en-US");

            // The first-ever note is the default prefix followed by "1". setFileName loads it, and
            // the saved cursor is clamped to the loaded length.
            setFileName(mainPrefs.getString("FILE_NAME", getString(2131951787) + "1"));
            int oldCursorPos = mainPrefs.getInt("CURSOR_POS", 0);
            int length = noteEditor.length();
            if (oldCursorPos <= length) noteEditor.setSelection(oldCursorPos);
            else {
                noteEditor.setSelection(length);
            }
        } else {
            fileName = savedInstanceState.getString("FILE_NAME");
            languageCode = savedInstanceState.getString("LANG_CODE");
            recording = savedInstanceState.getBoolean("is_recording", recording);
            ttsMode = savedInstanceState.getBoolean("is_tts", ttsMode);
            int cursorPos = savedInstanceState.getInt("CURSOR_POS");
            setFileName(fileName);
            int lengthSaved = noteEditor.length();
            if (cursorPos <= lengthSaved) {
                noteEditor.setSelection(cursorPos);
            } else {
                noteEditor.setSelection(lengthSaved);
            }
        }

        View mainContent = findViewById(2131362162);
        mainContent.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, mainContent));
        setupTouch(2);
        setupTouch(1);
        SharedPreferences.Editor editor = mainPrefs.edit();
        // On first run the rating time is set 7 days ahead and the session count starts at 1.
        // Later starts raise the count until it passes rateThreshold, then show the prompt once
        // that time has passed. A count of -1 turns prompting off.
        if (!mainPrefs.contains("RATE_TIME")) {
            long currentTimeMillis = System.currentTimeMillis();
            editor.putLong("RATE_TIME", rateDays * 86400 * 1000L + currentTimeMillis);
            editor.putInt("RATE_SESSION", 1);
            editor.apply();
            if (VersionFlags.googleTtsVariant) {
                SharedPreferences.Editor settingsEditor =
                        getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE).edit();
                // New installs of the speech-services build start in continuous mode.
                settingsEditor.putBoolean("NEW_MODE", true);
                settingsEditor.apply();
            }
        } else {
            int rateSession = mainPrefs.getInt("RATE_SESSION", 0);
            if (rateSession != -1) {
                if (rateSession > rateThreshold) {
                    long rateTime = mainPrefs.getLong("RATE_TIME", 0L);
                    if (System.currentTimeMillis() > rateTime) {
                        Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
                        Uri webUri = Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName());
                        View ratePopupView = LayoutInflater.from(this).inflate(2131558583, null);
                        AlertDialog.Builder alert = new AlertDialog.Builder(this);
                        ratePopupView.findViewById(2131361953).setOnClickListener(
                                new RateMeClickListener(this, marketUri, webUri));
                        View neutralButton = ratePopupView.findViewById(2131361959);
                        View negativeButton = ratePopupView.findViewById(2131361954);
                        alert.setView(ratePopupView);
                        alert.setCancelable(false);
                        alert.setTitle(2131952088);
                        alert.setMessage(2131952087);
                        AlertDialog popup = alert.create();
                        neutralButton.setOnClickListener(new DialogClickListener(this, popup, 2));
                        negativeButton.setOnClickListener(new DialogClickListener(this, popup, 3));
                        popup.show();
                    }
                } else {
                    editor.putInt("RATE_SESSION", rateSession + 1);
                    editor.apply();
                }
            }
        }

        // Looks for a recognition service whose description contains the expected package. Its
        // component is kept so recreateRecognizer binds to that service.
        List<ResolveInfo> resolveInfos = getPackageManager()
                .queryIntentServices(new Intent("android.speech.RecognitionService"), 0);
        boolean foundService = false;
        if (resolveInfos.size() != 0) {
            String servicePackage = VersionFlags.googleTtsVariant ? "com.google.android.tts" :
                    "com.google.android.googlequicksearchbox";
            for (ResolveInfo resolveInfo : resolveInfos) {
                if (resolveInfo.toString().contains(servicePackage)) {
                    recognizerComponent = ComponentName.unflattenFromString(
                            resolveInfo.serviceInfo.packageName + "/" + resolveInfo.serviceInfo.name);
                    if (!gotIt) {
                        AlertDialog.Builder messageDialog = new AlertDialog.Builder(this);
                        messageDialog.setTitle(2131951856);
                        messageDialog.setMessage(2131951855);
                        messageDialog.setPositiveButton(android.R.string.ok, new ConfirmActionClickListener(this, 5));
                        messageDialog.setIcon(android.R.drawable.ic_dialog_alert);
                        messageDialog.show();
                    }
                    foundService = true;
                    break;
                }
            }
        }
        // Without the expected service, the device is reported and a dialog is shown that cannot
        // be dismissed by tapping outside.
        if (!foundService) {
            boolean variant = VersionFlags.googleTtsVariant;
            Log.i("kuku", "noapp|" + variant);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, Build.BRAND + "|" + Build.MODEL + "NoGoogle|" + variant);
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "NoGoogle");
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

            View noGoogleView = LayoutInflater.from(this).inflate(2131558476, null);
            noGoogleView.findViewById(2131361945).setOnClickListener(new ActionClickListener(this, 1));
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
            alertBuilder.setView(noGoogleView);
            alertBuilder.setCancelable(false);
            alertBuilder.setTitle(2131952054);
            alertBuilder.setMessage(2131952053);
            alertBuilder.setNegativeButton(android.R.string.cancel, new ButtonClickHandler(14));
            alertBuilder.create().show();
        }

        Intent startIntent = getIntent();
        if (startIntent != null) {
            String action = startIntent.getAction();
            if (Intent.ACTION_VIEW.equals(action)) {
                // The action is blanked because getIntent returns this same intent later.
                // Otherwise a recreated activity would replay the import or command.
                startIntent.setAction("");
                Uri uri = startIntent.getData();
                if (uri != null) {
                    String host = uri.getHost();
                    // Assistant links only set modes here. onResume, which runs next, starts
                    // recording or speech output from those modes.
                    if (host != null && host.equals("notes.example")) {
                        String feature = startIntent.getStringExtra("featureParam");
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID,
                                "oncreate=" + feature + "|andr=" + Build.VERSION.RELEASE +
                                        "|loc=" + Locale.getDefault().getCountry());
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "assistant");
                        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                        if (feature != null && feature.equals("last_note")) {
                            recording = true;
                        } else if (feature != null && feature.equals("new_note")) {
                            recording = true;
                            newNote();
                            insertDateStamp();
                        } else if (feature != null && feature.equals("text_to_speech")) {
                            ttsMode = true;
                        }
                        return;
                    }
                }
                Uri file = startIntent.getData();
                if (file != null) {
                    importFile(file);
                }
            } else if (Intent.ACTION_SEND.equals(action)) {
                startIntent.setAction("");
                if ("text/plain".equals(startIntent.getType())) {
                    if (startIntent.hasExtra(Intent.EXTRA_STREAM)) {
                        UiHelper.showAlertDialog(this, 2131951817, 2131952202);
                        return;
                    }
                    handleShare(startIntent);
                }
            } else {
                String mode = startIntent.getStringExtra("startmode");
                if (mode != null) {
                    if (mode.equals("1")) {
                        recording = true;
                        // The start mode is reset to "0" for the same reason the action is
                        // blanked: a recreation must not start a second new note.
                        startIntent.putExtra("startmode", "0");
                    }
                    if (mode.equals("2")) {
                        recording = true;
                        newNote();
                        insertDateStamp();
                        startIntent.putExtra("startmode", "0");
                    }
                }
            }
        }
    }

    /**
     * Disables the language item in speech-output mode and shows the language code as its title.
     * Items "6" and "7" in UI_SETTING are pinned to the action bar and recorded so onResume can
     * spot changes.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131689473, menu);
        if (ttsMode) menu.findItem(2131361862).setEnabled(false);
        menu.findItem(2131361862).setTitle(languageCode);
        SharedPreferences prefs = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
        Set<String> stringSet = prefs.getStringSet("UI_SETTING", null);
        if (stringSet != null) {
            if (stringSet.contains("6")) {
                menu.findItem(2131361868).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
                showMenu6 = true;
            }
            if (stringSet.contains("7")) {
                menu.findItem(2131361869).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
                showMenu7 = true;
            }
        }
        return true;
    }

    /**
     * Releases the billing connection and the speech engine, and unregisters the preference
     * listener before the activity goes away.
     */
    @Override
    public final void onDestroy() {
        BillingManager manager = billingManager;
        if (manager != null) {
            BillingClient billingClient = manager.client;
            if (billingClient != null && billingClient.isReady()) {
                billingClient.endConnection();
            }
        }
        if (textToSpeech != null) {
            textToSpeech.shutdown();
            textToSpeech = null;
        }
        getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE)
                .unregisterOnSharedPreferenceChangeListener(preferenceListener);
        preferenceListener = null;
        super.onDestroy();
    }

    /**
     * Error codes are SpeechRecognizer constants: 1 to 4 are network timeout, network, audio and server
     * errors, 9 is missing permissions, and 12 and 13 are an unsupported or unavailable language.
     */
    @Override
    public final void onError(int errorCode) {
        // Transient errors just restart the recognizer; fatal ones stop recording and are reported.
        if (++errorCount > 30 && !keepScreenOn ||
                errorCode == SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS || offlineMode &&
                (errorCode == SpeechRecognizer.ERROR_LANGUAGE_UNAVAILABLE || errorCode == SpeechRecognizer.ERROR_LANGUAGE_NOT_SUPPORTED)) {
            // The counter is raised on every error because it is the first operand. Dictation
            // stops after more than 30 consecutive errors unless the screen is kept on, at once
            // for a permission error, and for language errors only in offline mode.
            errorCount = 0;
            stopRecording();
            String errorMessage;
            switch (errorCode) {
                case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                    errorMessage = getString(2131951622);
                    break;
                case SpeechRecognizer.ERROR_NETWORK:
                    errorMessage = getString(2131951621);
                    break;
                case SpeechRecognizer.ERROR_AUDIO:
                    errorMessage = getString(2131951616);
                    break;
                case SpeechRecognizer.ERROR_SERVER:
                    errorMessage = getString(2131951625);
                    break;
                case SpeechRecognizer.ERROR_CLIENT:
                    errorMessage = getString(2131951617);
                    break;
                case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                    errorMessage = getString(2131951626);
                    break;
                case SpeechRecognizer.ERROR_NO_MATCH:
                    errorMessage = getString(2131951623);
                    break;
                case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                    errorMessage = getString(2131951624);
                    break;
                case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                    if (VersionFlags.googleTtsVariant) {
                        errorMessage = getString(2131951620);
                        break;
                    }
                    if (VersionFlags.proVersion) {
                        errorMessage = getString(2131951619);
                        break;
                    }
                    errorMessage = getString(2131951618);
                    break;
                case SpeechRecognizer.ERROR_LANGUAGE_NOT_SUPPORTED:
                    if (offlineMode) {
                        errorMessage = getString(2131951820);
                        break;
                    }
                    errorMessage = getString(2131951819);
                    break;
                case SpeechRecognizer.ERROR_LANGUAGE_UNAVAILABLE:
                    errorMessage = getString(2131951821);
                    break;
                default:
                    errorMessage = getString(2131952201);
                    break;
            }
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, Build.BRAND + "|" + Build.MODEL);
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "err" + errorCode);
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            // Codes 1 to 4, 9, 12 and 13 get a dialog. The rest, such as "no match" (7), only get
            // a toast.
            if (errorCode != SpeechRecognizer.ERROR_NETWORK_TIMEOUT && errorCode != SpeechRecognizer.ERROR_NETWORK &&
                    errorCode != SpeechRecognizer.ERROR_AUDIO && errorCode != SpeechRecognizer.ERROR_SERVER &&
                    errorCode != SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS &&
                    errorCode != SpeechRecognizer.ERROR_LANGUAGE_NOT_SUPPORTED &&
                    errorCode != SpeechRecognizer.ERROR_LANGUAGE_UNAVAILABLE) {
                Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(2131951817);
                builder.setMessage(errorMessage);
                builder.setPositiveButton(android.R.string.ok, new ButtonClickHandler(5));
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.show();
            } catch (Exception e) {
                Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Other errors are treated as transient. A new recognizer is built, and it resumes
        // listening when recording is on.
        recreateRecognizer();
    }

    /**
     * Handles launches that arrive while the activity already exists. Unlike onCreate, it saves
     * the current note and a history snapshot before a new note or shared text replaces the
     * editor.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                String host = uri.getHost();
                if (host != null && host.equals("notes.example")) {
                    String feature = intent.getStringExtra("featureParam");
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID,
                            "onnew=" + feature + "|andr=" + Build.VERSION.RELEASE +
                                    "|loc=" + Locale.getDefault().getCountry());
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "assistant");
                    analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    if (feature != null && feature.equals("last_note")) {
                        recording = true;
                        return;
                    }
                    if (feature != null && feature.equals("new_note")) {
                        saveCurrent();
                        if (historySize > 0) saveHistory();
                        recording = true;
                        newNote();
                        insertDateStamp();
                        return;
                    }
                    if (feature != null && feature.equals("text_to_speech")) {
                        // Speech output starts only when it is not already active. The note is
                        // saved first, because speaking presumably reads from what is stored.
                        if (!ttsMode) {
                            saveCurrent();
                            textToSpeech = new TextToSpeech(this, new TtsInitListener(this));
                        }
                        return;
                    }
                    // Switching back to dictation shuts the speech engine down and restores the
                    // drawer label, the menu and the mic button.
                    if (feature != null && feature.equals("speech_to_text") && ttsMode) {
                        ((NavigationView) findViewById(2131362268)).getMenu().findItem(2131362267)
                                .setTitle(2131951944);
                        ttsMode = false;
                        if (textToSpeech != null) {
                            textToSpeech.shutdown();
                            textToSpeech = null;
                        }
                        invalidateOptionsMenu();
                        micButton.setImageResource(android.R.drawable.ic_btn_speak_now);
                        micButton.setBackgroundTintList(ColorStateList.valueOf(
                                ActivityCompat.getColor(this, 2131100474)));
                    }
                    return;
                }
            }
            Uri file = intent.getData();
            if (file != null) importFile(file);
        } else if (Intent.ACTION_SEND.equals(action)) {
            if ("text/plain".equals(intent.getType())) {
                if (intent.hasExtra(Intent.EXTRA_STREAM)) {
                    UiHelper.showAlertDialog(this, 2131951817, 2131952202);
                    return;
                }
                saveCurrent();
                if (historySize > 0) saveHistory();
                handleShare(intent);
            }
        } else {
            String mode = intent.getStringExtra("startmode");
            if (mode != null) {
                if (mode.equals("1")) {
                    recording = true;
                    intent.putExtra("startmode", "0");
                }
                if (mode.equals("2")) {
                    saveCurrent();
                    if (historySize > 0) saveHistory();
                    recording = true;
                    newNote();
                    insertDateStamp();
                    intent.putExtra("startmode", "0");
                }
            }
        }
    }

    /**
     * Each handled menu id returns true. Unknown ids go to the superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        switch (itemId) {
            case 2131361856: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(2131951800);
                builder.setMessage(2131951799);
                builder.setPositiveButton(android.R.string.yes, new ConfirmActionClickListener(this, 8));
                builder.setNegativeButton(android.R.string.no, new ButtonClickHandler(28));
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.show();
                return true;
            }
            case 2131361859: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(2131951663);
                builder.setMessage(2131951798);
                builder.setPositiveButton(android.R.string.yes, new ConfirmActionClickListener(this, 1));
                builder.setNegativeButton(android.R.string.no, new ButtonClickHandler(6));
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.show();
                return true;
            }
            case 2131361862: {
                FragmentManager fragmentManager = getFragmentManager();
                new LanguagePickerDialog(0).show(fragmentManager, "mytag1");
                return true;
            }
            // New note: stops dictation, saves the old note with a snapshot, then switches to a
            // new numbered note with an optional date stamp.
            case 2131361868:
                if (recording) stopRecording();
                saveCurrent();
                if (historySize > 0) saveHistory();
                newNote();
                insertDateStamp();
                return true;
            case 2131361869: {
                FragmentManager fragmentManager = getFragmentManager();
                new FileListDialogFragment().show(fragmentManager, "mytag2");
                return true;
            }
            // Lists the history titles of the current note. With no entries, the delete
            // confirmation is shown with id -1 instead.
            case 2131361870: {
                NoteHistory noteHistory;
                try {
                    noteHistory = new NoteDatabaseHelper(this, 1).getHistory(fileName);
                } catch (SQLiteException exception) {
                    Toast.makeText(this, exception.toString(), Toast.LENGTH_LONG).show();
                    return true;
                }
                if (noteHistory.ids.isEmpty()) {
                    confirmDelete(-1L);
                    return true;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(2131952178);
                ArrayAdapter historyAdapter = new ArrayAdapter<>(this,
                        android.R.layout.simple_list_item_1, noteHistory.labels);
                ButtonClickHandler cancelClick = new ButtonClickHandler(26);
                builder.setNegativeButton("cancel", cancelClick);
                DialogItemListener itemClick = new DialogItemListener(this, 2, noteHistory);
                builder.setAdapter(historyAdapter, itemClick);
                builder.show();
                return true;
            }
            case 2131361871:
            case 2131361875:
                showRename(itemId);
                return true;
            case 2131361876: {
                Bundle itemBundle = BundleBuilder.of(FirebaseAnalytics.Param.ITEM_ID,
                        "showtagdialog", FirebaseAnalytics.Param.CONTENT_TYPE, "feature");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, itemBundle);
                TagEditorDialog tagDialog = new TagEditorDialog(0);
                Bundle args = new Bundle();
                args.putString("notename", fileName);
                tagDialog.setArguments(args);
                tagDialog.show(getFragmentManager(), "tagdial");
                return true;
            }
            case 2131361878: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(2131951675);
                builder.setMessage(2131951899);
                builder.setPositiveButton(android.R.string.ok, new ButtonClickHandler(7));
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.show();
                return true;
            }
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Draws the phrase being spoken into the editor span and replaces that span on every update,
     * so the text settles in place.
     */
    @Override
    public final void onPartialResults(Bundle results) {
        if (recording) {
            // In continuous mode a partial result without unstable text is a finished segment, so
            // it goes through the final-result path and is committed.
            if (!results.containsKey("android.speech.extra.UNSTABLE_TEXT") && newMode) {
                handleResults(results);
                return;
            }
            if (!partialReceived) partialReceived = true;
            ArrayList<String> output = results.getStringArrayList("results_recognition");
            if (output != null && !output.isEmpty()) {
                String currentText = noteEditor.getText().toString();
                // If the text shrank below the claimed span, for example after the user edited it,
                // recording stops instead of writing out of range.
                if (partialEnd > currentText.length()) {
                    partialStart = 0;
                    partialEnd = 0;
                    stopRecording();
                    return;
                }
                // The first partial of a phrase claims the current selection, normalized, as the
                // span it will replace.
                if (partialStart == partialEnd) {
                    partialStart = noteEditor.getSelectionStart();
                    partialEnd = noteEditor.getSelectionEnd();
                    if (partialStart > partialEnd) {
                        int temp = partialStart;
                        partialStart = partialEnd;
                        partialEnd = temp;
                    }
                }
                SpeechState localState = speechState;
                // The text from before the phrase is captured only once per phrase, while pending
                // is set. Undo then removes the whole phrase, not just its last update.
                if (localState.pending) {
                    localState.text = currentText;
                    localState.start = partialStart;
                    localState.end = partialEnd;
                    localState.pending = false;
                    resetOnNext = false;
                }
                String result = output.get(0);
                if (result != null && result.length() >= 1) {
                    if (newMode && result.length() > 1 && result.charAt(0) == ' ') {
                        result = result.substring(1);
                    }
                    if (!googleCaps) result = result.toLowerCase();
                    if (doReplace) {
                        result = applyReplacements(result);
                        // Command phrases are never shown as text. The final-result handler acts
                        // on them.
                        if (result == null || result.equals("#3##") || result.equals("#4##")
                                || result.equals("#5##")) {
                            return;
                        }
                    }
                    // Partial results past 300 characters get a one-time warning. Past 400 the
                    // span is committed and the recognizer rebuilt, so its buffer starts fresh.
                    if (result.length() > 300) {
                        if (!warned) {
                            warned = true;
                            Toast.makeText(this, 2131952206, Toast.LENGTH_SHORT).show();
                            Bundle bundle = new Bundle();
                            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "WarnSpeechBuffer");
                            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
                            FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                        }
                        if (result.length() > 400) {
                            cancelPartial();
                            recreateRecognizer();
                            Bundle bundle = new Bundle();
                            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "KritSpeechBuffer");
                            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
                            FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                            return;
                        }
                    } else warned = false;
                    // Example: text "Hi." with the cursor after the period and result "there". The
                    // character before is '.', so a space prefix is added and the result is
                    // capitalized, giving "Hi. There".
                    char before = (partialStart != 0) ? currentText.charAt(partialStart - 1) : '\n';
                    char first = result.charAt(0);
                    String prefix;
                    if (before != '\n' && before != ' ' && result.length() != 1 && first != ' ' &&
                            first != '.' && first != ',' && first != '!' && first != '?' &&
                            first != ':' && first != ';') prefix = " ";
                    else prefix = "";
                    if (before == '\n' || before == '.' || before == '!' || before == '?') {
                        result = result.substring(0, 1).toUpperCase() + result.substring(1);
                    }
                    noteEditor.getEditableText().replace(partialStart, partialEnd, prefix + result);
                    noteEditor.setSelection(prefix.length() + partialStart + result.length());
                    // partialEnd moves to the end of the inserted text, so the next partial
                    // replaces exactly what this one wrote.
                    partialEnd = prefix.length() + partialStart + result.length();
                }
            }
        }
    }

    /**
     * Stops speech output and headset audio and unmutes the streams. In multi-window mode the
     * activity stays visible while paused, so unmuting is left to onStop.
     */
    @Override
    public final void onPause() {
        super.onPause();
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager.isScreenOn()) {
            toggleKeyboard(false);
        }
        if (textToSpeech != null && textToSpeech.isSpeaking()) {
            textToSpeech.stop();
            resetMic();
        }
        if (bluetoothEnabled && btPermission) {
            BluetoothScoController helper = bluetoothHelper;
            if (helper.headsetConnected) {
                helper.headsetConnected = false;
                helper.release();
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (recording && !isInMultiWindowMode()) {
                setMute(0);
            }
        } else if (recording) {
            setMute(0);
        }
    }

    /**
     * The spinner shown after startListening is hidden once the recognizer can accept speech.
     */
    @Override
    public final void onReadyForSpeech(Bundle params) {
        if (!readyForSpeech) readyForSpeech = true;
        micProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The results need no handling here; permissions are checked again when a feature is used.
        switch (requestCode) {
            case RECORD_AUDIO_PERMISSION_REQUEST_CODE:
            case 2:
            case NOTIFICATION_PERMISSION_REQUEST_CODE:
            default:
                break;
        }
    }

    /**
     * The state is restored in onCreate from the same bundle, so nothing more is needed here.
     */
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * In continuous mode the text was already committed from partial results, so a final result
     * only restarts listening. Otherwise it is processed here.
     */
    @Override
    public final void onResults(Bundle results) {
        if (newMode) {
            if (recording) {
                if (speechRecognizer != null) {
                    speechRecognizer.startListening(recognizerIntent);
                    micProgress.setVisibility(View.VISIBLE);
                }
            }
            return;
        }
        handleResults(results);
    }

    /**
     * Rereads every setting that may have changed while the settings screen was open. It then
     * prepares either speech output or a new recognizer, never both.
     */
    @Override
    public final void onResume() {
        super.onResume();
        setLanguage(languageCode);
        buildRecognizerIntent();
        SharedPreferences prefs = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
        // FONT_SIZE is stored as a string and added to the layout's base size. Example: a base of
        // 42 px plus "6" gives 48 px.
        float font = Float.parseFloat(prefs.getString("FONT_SIZE", ""));
        noteEditor.setTextSize(TypedValue.COMPLEX_UNIT_PX, font + textSizeBase);
        googleCaps = prefs.getBoolean("GOOGLE_CAPS", true);
        doReplace = prefs.getBoolean("DO_REPLACE", true);
        defineMail = prefs.getBoolean("DEFINE_MAIL", false);
        mailTo = prefs.getString("MAILTO", "");
        if (prefs.getBoolean("SCREEN_ON", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            keepScreenOn = true;
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            keepScreenOn = false;
        }
        Set<String> stringSet = prefs.getStringSet("UI_SETTING", null);
        showVolumeBar = false;
        // With no UI settings saved at all, only the volume bar default applies. Menus, the button
        // size and the controls keep their current state.
        if (stringSet == null) {
            showVolumeBar = true;
        } else {
            boolean addMenu6 = false;
            boolean addMenu7 = false;
            boolean wantSmallFab = false;
            boolean hideControls = false;
            boolean showItem2 = false;
            boolean showItem5 = false;
            boolean showItem8 = false;
            boolean hideItem9 = false;
            boolean hideItem10 = false;
            boolean hideItem11 = false;
            boolean showItem12 = false;
            boolean showItem13 = false;
            boolean showItem14 = false;
            boolean showItem15 = false;
            boolean showItem16 = false;
            boolean showItem17 = false;
            boolean showItem18 = false;
            for (String val : stringSet) {
                switch (val) {

                    case "1":
                        showVolumeBar = true;
                        break;
                    case "2":
                        showItem2 = true;
                        break;
                    case "3":
                        hideControls = true;
                        break;
                    case "4":
                        wantSmallFab = true;
                        break;
                    case "5":
                        showItem5 = true;
                        break;
                    case "6":
                        addMenu6 = true;
                        break;
                    case "7":
                        addMenu7 = true;
                        break;
                    case "8":
                        showItem8 = true;
                        break;
                    case "9":
                        hideItem9 = true;
                        break;
                    case "10":
                        hideItem10 = true;
                        break;
                    case "11":
                        hideItem11 = true;
                        break;
                    case "12":
                        showItem12 = true;
                        break;
                    case "13":
                        showItem13 = true;
                        break;
                    case "14":
                        showItem14 = true;
                        break;
                    case "15":
                        showItem15 = true;
                        break;
                    case "16":
                        showItem16 = true;
                        break;
                    case "17":
                        showItem17 = true;
                        break;
                    case "18":
                        showItem18 = true;
                        break;
                    default:
                        break;
                }
            }
            // The options menu is rebuilt only when a pinned item actually changed, so no needless
            // redraw happens on each resume.
            if (addMenu6 != showMenu6) {
                showMenu6 = addMenu6;
                invalidateOptionsMenu();
            }
            if (addMenu7 != showMenu7) {
                showMenu7 = addMenu7;
                invalidateOptionsMenu();
            }
            if (wantSmallFab != smallFab) {
                smallFab = wantSmallFab;
                if (wantSmallFab) micButton.setSize(FloatingActionButton.SIZE_MINI);
                else {
                    micButton.setSize(FloatingActionButton.SIZE_NORMAL);
                }
            }
            if (hideControls != controlsHidden) {
                controlsHidden = hideControls;
                if (hideControls) controlsLayout.setVisibility(View.GONE);
                else {
                    controlsLayout.setVisibility(View.VISIBLE);
                }
            }
            Menu menu = ((NavigationView) findViewById(2131362268)).getMenu();
            menu.findItem(2131362244).setVisible(showItem2);
            menu.findItem(2131362248).setVisible(showItem5);
            menu.findItem(2131362258).setVisible(showItem8);
            menu.findItem(2131362250).setVisible(!hideItem9);
            menu.findItem(2131362265).setVisible(!hideItem10);
            menu.findItem(2131362260).setVisible(!hideItem11);
            menu.findItem(2131362263).setVisible(showItem12);
            menu.findItem(2131362254).setVisible(showItem13);
            menu.findItem(2131362245).setVisible(showItem14);
            menu.findItem(2131362246).setVisible(showItem15);
            menu.findItem(2131362255).setVisible(showItem16);
            menu.findItem(2131362249).setVisible(showItem17);
            menu.findItem(2131362256).setVisible(showItem18);
        }
        // Speech-output mode creates the engine once and returns early, skipping the recognizer
        // and the mic button setup below.
        if (ttsMode) {
            if (textToSpeech == null) {
                textToSpeech = new TextToSpeech(this, new TtsInitListener(this));
            }
            return;
        }

        recreateRecognizer();

        // From Android 12 the headset link needs BLUETOOTH_CONNECT. When it is missing,
        // btPermission turns every Bluetooth call off until a later resume finds the permission
        // granted.
        if (bluetoothEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) !=
                    PackageManager.PERMISSION_GRANTED) {
                Bundle bundle = BundleBuilder.of(FirebaseAnalytics.Param.ITEM_ID,
                        "nobluetoothperm", FirebaseAnalytics.Param.CONTENT_TYPE, "nopermisions");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(2131951693);
                builder.setMessage(2131951692);
                builder.setPositiveButton(android.R.string.ok, new ButtonClickHandler(13));
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.show();
                btPermission = false;
            } else {
                btPermission = true;
            }
        }

        if (recording) {
            updateRecordingUi();
        } else {
            if (bluetoothEnabled && btPermission) {
                BluetoothScoController helper = bluetoothHelper;
                if (helper.headsetConnected) {
                    helper.headsetConnected = false;
                    helper.release();
                }
            }
            micButton.setImageResource(android.R.drawable.ic_btn_speak_now);
            micButton.setBackgroundTintList(ColorStateList.valueOf(ActivityCompat.getColor(this, 2131100474)));
            volumeProgress.setVisibility(View.INVISIBLE);
            micProgress.setVisibility(View.INVISIBLE);
            findViewById(2131361960).setEnabled(false);
            resetOnNext = true;
        }
        // A background export started before the pause is still running, so the spinner is shown
        // again after the state reset above.
        if (exportingAll) {
            micProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shifts the recognizer level by 2 onto the 0 to 12 bar, with the fraction truncated. Example:
     * a level of 3.7 gives 5.
     */
    @Override
    public final void onRmsChanged(float value) {
        volumeProgress.setProgress((int) value + 2);
    }

    /**
     * Saves what onCreate needs to rebuild the same note, language, cursor and modes after
     * recreation.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("is_recording", recording);
        bundle.putBoolean("is_tts", ttsMode);
        bundle.putString("FILE_NAME", fileName);
        bundle.putString("LANG_CODE", languageCode);
        bundle.putInt("CURSOR_POS", noteEditor.getSelectionStart());
    }

    /**
     * Starts ad loading again when consent was already handled and no ad is shown, and sets up
     * Drive backup when the user enabled it.
     */
    @Override
    public final void onStart() {
        super.onStart();
        isStopped = false;
        if (!premiumMode && !adsLoaded && adLoadStarted.get() && !consentRequested) {
            handler.post(refreshTask);
        }
        if (!adsLoaded && !premiumMode && !adLoadStarted.get()) {

            adImage.setImageResource(R.drawable.ad_fallback);
        }
        SharedPreferences sprefs = getSharedPreferences("com.renvenor.renvenor", MODE_PRIVATE);
        backupRequested = false;
        if (sprefs.getBoolean("IS_BACKUP_ON", false)) {
            GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(this);
            // Without Drive permission the user is told that backup is unavailable, and
            // backupRequested stays false so saves remain local.
            if (!DriveBackup.hasDriveScope(googleSignInAccount)) {
                showInfo(getString(2131951817), getString(2131951686));
                return;
            }
            Collection scopes = Collections.singleton("https://www.googleapis.com/auth/drive.file");
            // The credential scope is "oauth2: " followed by the scopes joined with spaces. With
            // this single scope it is just that scope.
            GoogleAccountCredential googleAccountCredential = GoogleAccountCredential.usingOAuth2(this, scopes);
            String email = googleSignInAccount.getEmail();
            // The account name comes from the account's email. When that is null the credential
            // gets no account name.
            Account account = email == null ? null : new Account(email, "com.google");
            googleAccountCredential.setSelectedAccount(account);
            Drive drive = new Drive.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(),
                    googleAccountCredential).setApplicationName("Drive API Migration")
                    .setRootUrl(sprefs.getString("DRIVE_ROOT_URL", Drive.DEFAULT_ROOT_URL)).build();
            driveHelper = new DriveBackup(drive, this);
            backupRequested = true;
            Bundle backupFeature = BundleBuilder.of(FirebaseAnalytics.Param.ITEM_ID,
                    "gdrive", FirebaseAnalytics.Param.CONTENT_TYPE, "features");
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, backupFeature);
            // On Android 13 and later the notification permission is requested for backup, with an
            // explanation first when the system says one should be shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
                            PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(2131951680);
                    builder.setMessage(2131952059);
                    builder.setPositiveButton(android.R.string.ok, new ConfirmActionClickListener(this, 0));
                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                    builder.show();
                    return;
                }
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        NOTIFICATION_PERMISSION_REQUEST_CODE);
            }
        }
    }

    /**
     * Destroys the recognizer so it holds no microphone while stopped, then saves the note, a
     * history snapshot and the cursor position for the next launch.
     */
    @Override
    public final void onStop() {
        super.onStop();
        try {
            if (speechRecognizer != null) {
                speechRecognizer.stopListening();
                speechRecognizer.cancel();
                cancelPartial();
                speechRecognizer.destroy();
                speechRecognizer = null;
            }
        } catch (Exception e) {
            speechRecognizer = null;
        }
        saveCurrent();
        if (historySize > 0) saveHistory();
        SharedPreferences.Editor editor = getSharedPreferences("com.renvenor.renvenor", MODE_PRIVATE).edit();
        editor.putInt("CURSOR_POS", noteEditor.getSelectionStart());
        editor.apply();
        // Completes the unmute that onPause skips in multi-window mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && recording && isInMultiWindowMode()) {
            setMute(0);
        }
        if (logUsage) {
            // The four flags are joined without separators, for example "truetruefalsefalse".
            String successFlags = Boolean.toString(readyForSpeech) + Boolean.toString(partialReceived) +
                    Boolean.toString(speechHeard) + Boolean.toString(newMode);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, Build.BRAND + "|" + Build.MODEL);
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, successFlags);
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }
        handler.removeCallbacks(refreshTask);
        isStopped = true;
    }

    /**
     * Replaces the whole editor text with the formatted date and a newline and puts the cursor
     * after it. Callers use it right after newNote, while the note is still empty.
     */
    public final void insertDateStamp() {
        SharedPreferences preferences = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
        if (preferences.getBoolean("DATE_STAMP", false)) {
            String pattern = preferences.getString("DATESTAMP_FORMAT", getString(2131951786));
            DateFormat formatter;
            try {
                // SimpleDateFormat throws IllegalArgumentException for a malformed user pattern.
                // An alert is shown and no stamp is inserted.
                formatter = new SimpleDateFormat(pattern);
            } catch (IllegalArgumentException e) {
                UiHelper.showAlertDialog(this, 2131951817, 2131951748);
                return;
            }
            String stamp = formatter.format(new Date()) + "\n";
            noteEditor.setText(stamp);
            noteEditor.setSelection(stamp.length());
        }
    }

    /**
     * Returns true only when a persisted grant for exactly this tree URI string includes write
     * access.
     */
    public final boolean hasWritePermission(String treeUri) {
        for (UriPermission permission : getContentResolver().getPersistedUriPermissions()) {
            if (permission.getUri().toString().equals(treeUri) && permission.isWritePermission()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Commits a final recognition result. Voice commands are run, or else the text is written into
     * the span and the phrase is committed.
     */
    public final void handleResults(Bundle results) {
        if (recording) {
            if (!speechHeard) speechHeard = true;
            errorCount = 0;
            ArrayList<String> output = results.getStringArrayList("results_recognition");
            // An empty result ends the phrase. Continuous mode keeps the editor as it is, while
            // the default mode collapses the selection through cancelPartial.
            if (output == null || output.isEmpty()) {
                if (newMode) {
                    partialStart = 0;
                    partialEnd = 0;
                    speechState.pending = true;
                    return;
                }
                cancelPartial();
                return;
            }
            String currentText = noteEditor.getText().toString();
            if (partialEnd > currentText.length()) {
                partialStart = 0;
                partialEnd = 0;
                stopRecording();
                return;
            }
            if (partialStart == partialEnd) {
                partialStart = noteEditor.getSelectionStart();
                partialEnd = noteEditor.getSelectionEnd();
                if (partialStart > partialEnd) {
                    int swap = partialStart;
                    partialStart = partialEnd;
                    partialEnd = swap;
                }
            }
            String result = output.get(0);
            if (result != null && result.length() >= 1) {
                if (newMode && result.length() > 1 && result.charAt(0) == ' ') {
                    result = result.substring(1);
                }
                if (!googleCaps) result = result.toLowerCase();
                String prefix = "";
                if (doReplace) {
                    result = applyReplacements(result);
                    // Cancel command: the editor goes back to the saved snapshot, which is the
                    // state from before the phrase, and listening starts again.
                    if (result == null) {
                        partialStart = 0;

                        partialEnd = 0;
                        SpeechState state = speechState;
                        state.pending = true;
                        noteEditor.setText(state.savedText);
                        noteEditor.setSelection(state.savedStart, state.savedEnd);
                        if (!newMode) {
                            speechRecognizer.startListening(recognizerIntent);
                            micProgress.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    // Stop command: removes the phrase in progress and ends dictation.
                    if (result.equals("#4##")) {
                        restoreSpeechState();
                        stopRecording();
                        return;
                    }
                    // Case toggle: drops the command phrase and flips upper-case mode for the
                    // phrases that follow.
                    if (result.equals("#5##")) {
                        Toast.makeText(this, 2131951722, Toast.LENGTH_SHORT).show();
                        restartListening();
                        upperCase ^= true;
                        Bundle bundle = BundleBuilder.of(FirebaseAnalytics.Param.ITEM_ID, "letter_case",
                                FirebaseAnalytics.Param.CONTENT_TYPE, "features");
                        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                        return;
                    }
                    if (result.equals("#3##")) {
                        // Delete the sentence around the cursor.
                        Bundle bundle = BundleBuilder.of(FirebaseAnalytics.Param.ITEM_ID, "del_phrase",
                                FirebaseAnalytics.Param.CONTENT_TYPE, "features");
                        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                        // Example: "One. Two three. Four" with the cursor at 9. The backward scan
                        // finds '.' at 3, so the deletion starts at 4. The forward scan finds '.'
                        // at 14, so it ends at 15, leaving "One. Four". Each scan is limited by
                        // VersionFlags.maxPhraseLength.
                        int index = partialStart - 1;
                        int phraseStart;
                        while (true) {
                            if (index < 0) {
                                phraseStart = 0;
                                break;
                            }
                            if (partialStart - index > VersionFlags.maxPhraseLength) {
                                phraseStart = -1;
                                break;
                            }
                            char c = currentText.charAt(index);
                            if (c == '.' || c == '!' || c == '?' || c == '\n') {
                                phraseStart = index + 1;
                                break;
                            }
                            index--;
                        }
                        // No sentence boundary within the limit means the sentence is too long to
                        // delete safely, so the user is told and listening restarts.
                        if (phraseStart == -1) {
                            Toast.makeText(this, 2131952113, Toast.LENGTH_SHORT).show();
                            restartListening();
                            return;
                        }
                        // The forward scan gets only what is left of the limit after the backward
                        // part. Example: a limit of 200 with 150 characters behind the span leaves
                        // 50 ahead.
                        int used = partialEnd - phraseStart;
                        int remaining = VersionFlags.maxPhraseLength - used;
                        int length = currentText.length();
                        int phraseEnd;
                        for (phraseEnd = partialEnd; phraseEnd < length; phraseEnd++) {
                            if (phraseEnd - partialEnd > remaining) {
                                phraseEnd = -1;
                                break;
                            }
                            char c = currentText.charAt(phraseEnd);
                            if (c == '.' || c == '!' || c == '?' || c == '\n') {
                                phraseEnd++;
                                break;
                            }
                        }
                        if (phraseEnd == -1) {
                            Toast.makeText(this, 2131952113, Toast.LENGTH_SHORT).show();
                            restartListening();
                            return;
                        }
                        resetOnNext = true;
                        noteEditor.getEditableText().replace(phraseStart, phraseEnd, "");
                        noteEditor.setSelection(phraseStart);
                        resumeListening();
                        return;
                    }
                }
                // The spacing and capitalization rules match onPartialResults, so the committed
                // text looks like the last partial.
                char before = (partialStart != 0) ? currentText.charAt(partialStart - 1) : '\n';
                char first = result.charAt(0);
                if (before != '\n' && before != ' ' && result.length() != 1 && first != ' ' &&
                        first != '.' && first != ',' && first != '!' && first != '?' && first != ':' && first != ';')
                    prefix = " ";
                if (before == '\n' || before == '.' || before == '!' || before == '?') {
                    result = result.substring(0, 1).toUpperCase() + result.substring(1);
                }
                resetOnNext = true;
                noteEditor.getEditableText().replace(partialStart, partialEnd, prefix + result);
                noteEditor.setSelection(prefix.length() + partialStart + result.length());
                resumeListening();
                return;
            }
            cancelPartial();
        }
    }

    /**
     * Forgets the span and collapses the selection to its end, so text already drawn from partial
     * results stays in the note.
     */
    public final void cancelPartial() {
        partialStart = 0;
        partialEnd = 0;
        speechState.pending = true;
        noteEditor.setSelection(noteEditor.getSelectionEnd());
    }


    /**
     * Numbers new notes from NOTE_COUNT, whose default is 1, so the first new note gets the suffix
     * 2. If a file with that name already exists, setFileName loads it.
     */
    public final void newNote() {
        SharedPreferences prefs = getSharedPreferences("com.renvenor.renvenor", Context.MODE_PRIVATE);
        int newNumber = prefs.getInt("NOTE_COUNT", 1) + 1;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("NOTE_COUNT", newNumber);
        editor.apply();
        setFileName(getString(2131951787) + newNumber);
    }

    public final void clearHistory() {
        try {
            SQLiteDatabase db = new NoteDatabaseHelper(this, 1).getWritableDatabase();
            db.execSQL("DELETE FROM NHISTORY");
            // VACUUM reclaims the space freed by deleting every history row.
            db.execSQL("VACUUM");
            db.close();
        } catch (SQLiteException e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Removes the history entries of the current note only.
     */
    public final void deleteHistory() {
        try {
            SQLiteOpenHelper dbHelper = new NoteDatabaseHelper(this, 1);
            String[] whereArgs = {fileName};
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete("NHISTORY", "NOTE_NAME = ?", whereArgs);
            db.close();
        } catch (SQLiteException e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Exports the current note as a ".txt" file into the picked folder, asking before it
     * overwrites a file with the same name. OverwriteListener gets the existing file, the folder
     * and the title to finish the export.
     */
    public final void exportFile(Uri uri) {
        DocFile dir = DocFile.fromTreeUri(this, uri);
        String title = ensureTxt(fileName);
        try {
            DocFile found = null;
            for (DocFile doc : dir.listFiles()) {
                if (title.equals(doc.getName())) {
                    found = doc;
                    break;
                }
            }
            if (found != null) {
                String message = getString(2131951836, title, dir.getName());
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(2131951927);
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok, new OverwriteListener(this, found, dir, title));
                builder.setNegativeButton(android.R.string.cancel, new ButtonClickHandler(25));
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.show();
                return;
            }
            exportToTree(dir, title);
        } catch (Exception ignored) {
            Toast.makeText(this, 2131951833, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * These recognizer callbacks need no handling here: start and end of speech, audio buffers and
     * vendor events are ignored.
     */
    @Override
    public final void onBeginningOfSpeech() {
    }

    @Override
    public final void onBufferReceived(byte[] buffer) {
    }

    @Override
    public final void onEndOfSpeech() {
    }

    @Override
    public final void onEvent(int eventType, Bundle params) {
    }

    /**
     * Handles a navigation drawer selection: acts on the item id, closes the drawer and returns
     * true, even for ids it does not match.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case 2131362242:
                openTranscriber(1);
                break;
            case 2131362243:
            // Both ids copy the whole note to the clipboard; only the second then empties the
            // editor, so the text is still held in the clipboard after the clear.
            case 2131362244:
                ((ClipboardManager) getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("renvenor", noteEditor.getText()));
                if (menuItem.getItemId() == 2131362244) {
                    noteEditor.setText("");
                    break;
                }
                break;
            // The yes button passes action code 2 to ConfirmActionClickListener, which decides
            // what is done; the no button only dismisses. The next case follows the same
            // pattern with code 9.
            case 2131362245: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(2131951795);
                builder.setMessage(2131951793);
                builder.setPositiveButton(android.R.string.yes, new ConfirmActionClickListener(this, 2));
                builder.setNegativeButton(android.R.string.no, new EmptyDialogClickListener(10));
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.show();
                break;
            }
            case 2131362246: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(2131951791);
                builder.setMessage(2131951790);
                builder.setPositiveButton(android.R.string.yes, new ConfirmActionClickListener(this, 9));
                builder.setNegativeButton(android.R.string.no, new EmptyDialogClickListener(0));
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.show();
                break;
            }
            // From API 29 the note is exported into a document tree granted earlier and kept
            // under URI_TREE_STRING. Without a stored tree, or when hasWritePermission fails, the
            // folder picker opens with request code 615 and the activity result carries the
            // export on from there.
            case 2131362247: {
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, BundleBuilder.of("item_id", "export_note", "content_type", "features"));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The empty default makes a missing preference take the picker branch,
                    // since isEmpty is checked first.
                    String treeUri = getSharedPreferences("com.renvenor.renvenor", MODE_PRIVATE).getString("URI_TREE_STRING", "");
                    if (!treeUri.isEmpty() && hasWritePermission(treeUri)) {
                        Uri uri = Uri.parse(treeUri);
                        DocumentFile folder = DocumentFile.fromTreeUri(this, uri);
                        String message = getString(2131951839) + " " + folder.getName();
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(2131951927);
                        builder.setMessage(message);
                        builder.setPositiveButton(android.R.string.ok, new UriDialogClickListener(this, uri, 3));
                        builder.setNegativeButton(android.R.string.cancel, new EmptyDialogClickListener(23));
                        // A third (neutral) button runs mode 2 on the same tree, while the OK
                        // button uses mode 3.
                        builder.setNeutralButton(2131951857, new UriDialogClickListener(this, uri, 2));
                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                        builder.show();
                        break;
                    }
                    startActivityForResult(buildDocumentIntent(), REQUEST_CODE_EXPORT_NOTE);
                    break;
                }
                // Below API 29 the note goes to a fixed subfolder of the public Documents
                // directory. Write permission is requested with code 555 when it is missing,
                // but the dialog is still shown while that request is pending.
                String exportDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/com.renvenor.renvenor";
                String message = getString(2131951839) + " " + exportDir;
                if (ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 555);
                }
                String title = ensureTxt(fileName);
                // An existing file of the same name swaps the message for a format string
                // filled with the file name and the folder.
                if (new File(exportDir, title).exists()) {
                    message = getString(2131951836, title, exportDir);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(2131951927);
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok, new FileActionClickListener(this, exportDir, title, 1));
                builder.setNegativeButton(android.R.string.cancel, new EmptyDialogClickListener(8));
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.show();
                break;
            }
            case 2131362248: {
                // Saving first puts the current edits into the app's files directory, which is
                // listed below as the set of files to export.
                saveCurrent();
                Bundle bundle = new Bundle();
                bundle.putString("item_id", "export_all_notes");
                bundle.putString("content_type", "features");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                // Same tree-or-picker choice as the single-note export, with picker code 675
                // and modes 1 and 0 for the OK and third buttons.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    String treeUri = getSharedPreferences("com.renvenor.renvenor", MODE_PRIVATE).getString("URI_TREE_STRING", "");
                    if (!treeUri.isEmpty() && hasWritePermission(treeUri)) {
                        Uri uri = Uri.parse(treeUri);
                        String message = getString(2131951838, DocumentFile.fromTreeUri(this, uri).getName());
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(2131951928);
                        builder.setMessage(message);
                        builder.setPositiveButton(android.R.string.ok, new UriDialogClickListener(this, uri, 1));
                        builder.setNegativeButton(android.R.string.cancel, new EmptyDialogClickListener(22));
                        builder.setNeutralButton(2131951857, new UriDialogClickListener(this, uri, 0));
                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                        builder.show();
                        break;
                    }
                    startActivityForResult(buildDocumentIntent(), REQUEST_CODE_EXPORT_ALL_NOTES);
                    break;
                }
                String documentsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
                String message = getString(2131951840) + " " + documentsPath;
                if (ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 555);
                }
                File folder = new File(documentsPath, "com.renvenor.renvenor");
                // An existing path that is not a directory ends the action with a toast and no
                // dialog; an existing directory only changes the message.
                if (folder.exists()) {
                    if (!folder.isDirectory()) {
                        Toast.makeText(this, 2131951833, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    message = getString(2131951837, documentsPath);
                }
                RegularFileFilter filter = new RegularFileFilter();
                // The file list is taken now, when the dialog opens, and handed to
                // FileActionClickListener, so files created before OK is pressed are not part of
                // it.
                File[] listFiles = getFilesDir().listFiles(filter);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(2131951928);
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok, new FileActionClickListener(this, folder, listFiles, 2));
                builder.setNegativeButton(android.R.string.cancel, new EmptyDialogClickListener(9));
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.show();
                break;
            }
            // Asks the system picker to create a new text document titled notes_tags.csv; the
            // chosen location comes back with request code 656.
            case 2131362249: {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.CREATE_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("text/*");
                intent.putExtra("android.intent.extra.TITLE", "notes_tags.csv");
                startActivityForResult(intent, REQUEST_CODE_EXPORT_TAGS);
                break;
            }
            case 2131362250:
                // Reveals a view inside the activity instead of starting another activity.
                findViewById(2131362377).setVisibility(View.VISIBLE);
                break;
            case 2131362251:
                startActivity(new Intent(this, PrefsActivity.class));
                break;
            case 2131362252:
                startActivity(new Intent(this, GVoiceSet.class));
                break;
            case 2131362253:
                startActivity(new Intent(this, Help.class));
                break;
            case 2131362254:
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, BundleBuilder.of("item_id", "import_note", "content_type", "features"));
                // Note import accepts any MIME type through GET_CONTENT with code 437, while
                // tag import below limits the picker to text types and uses code 556.
                startActivityForResult(new Intent().setType("*/*").setAction("android.intent.action.GET_CONTENT"), REQUEST_CODE_IMPORT_FILE);
                break;
            case 2131362255:
                // The picked tree returns with code 724.
                startActivityForResult(new Intent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).setAction("android.intent.action.OPEN_DOCUMENT_TREE"), REQUEST_CODE_IMPORT_FOLDER);
                break;
            case 2131362256:
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, BundleBuilder.of("item_id", "import_tags", "content_type", "features"));
                startActivityForResult(new Intent().setType("text/*").setAction("android.intent.action.GET_CONTENT"), REQUEST_CODE_RESTORE_TAGS);
                break;
            case 2131362257:
                startActivity(new Intent(this, About.class));
                break;
            case 2131362258: {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService("clipboard");
                // Pastes only when the clip is described as plain text or HTML. The first
                // item's text is inserted at the selection start, so any selected text stays
                // in place rather than being replaced.
                if (clipboardManager.hasPrimaryClip() && (clipboardManager.getPrimaryClipDescription().hasMimeType("text/plain") || clipboardManager.getPrimaryClipDescription().hasMimeType("text/html"))) {
                    String clipText = clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
                    noteEditor.getText().insert(noteEditor.getSelectionStart(), clipText);
                    break;
                }
                break;
            }
            case 2131362259: {
                // Either a missing product or a product without an offer leaves price null.
                ProductDetails productDetails = (ProductDetails) billingManager.productDetails.get("voice_notebook_premium");
                ProductDetails.OneTimePurchaseOfferDetails offer;
                String price;
                if (productDetails != null && (offer = productDetails.getOneTimePurchaseOfferDetails()) != null) {
                    price = offer.getFormattedPrice();
                } else {
                    price = null;
                }
                if (price == null) {
                    // price not loaded yet: request it again and show a placeholder
                    BillingManager billing = billingManager;
                    billing.runWhenReady(new BillingTask(billing, 1));
                    price = "??";
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(2131952128);
                builder.setMessage(getString(2131952127, price));
                // Both buttons go through ConfirmActionClickListener, cancel with mode 4 and
                // yes with mode 3, so cancelling also runs activity code instead of only
                // dismissing.
                builder.setNegativeButton(android.R.string.cancel, new ConfirmActionClickListener(this, 4));
                builder.setPositiveButton(android.R.string.yes, new ConfirmActionClickListener(this, 3));
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.show();
                break;
            }
            case 2131362260: {
                if (recording) {
                    stopRecording();
                }
                // Seven choices labelled 1 to 7 start with printFontSize selected. Choosing an
                // item goes to mode 7 and the OK button to mode 6, so picking and confirming
                // are separate steps.
                String[] choices = {"1", "2", "3", "4", "5", "6", "7"};
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                String title = getString(2131952082);
                builder.setTitle(title);
                ConfirmActionClickListener confirmActionClickListener = new ConfirmActionClickListener(this, 7);
                builder.setSingleChoiceItems(choices, printFontSize, confirmActionClickListener);
                builder.setNegativeButton(android.R.string.cancel, new EmptyDialogClickListener(19));
                builder.setPositiveButton(android.R.string.ok, new ConfirmActionClickListener(this, 6));
                builder.show();
                break;
            }
            case 2131362261: {
                Intent intent = new Intent(this, ReplacementA.class);
                intent.putExtra("LANG_CODE", languageCode);
                startActivity(intent);
                break;
            }
            case 2131362262:
                if (recording) {
                    stopRecording();
                }
                // The subject is the note title and the body its text. A recipient is added
                // only when email is enabled and the default address is non-blank after
                // trimming. Any exception while building or launching the chooser ends the
                // case quietly, and the drawer still closes.
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.SUBJECT", fileName);
                    intent.putExtra("android.intent.extra.TEXT", noteEditor.getText().toString());
                    if (defineMail && mailTo.trim().length() > 0) {
                        intent.putExtra("android.intent.extra.EMAIL", new String[]{mailTo});
                    }
                    startActivity(Intent.createChooser(intent, getString(2131952112)));
                    break;
                } catch (Exception ignored) {
                    break;
                }
            case 2131362263: {
                // sends the note to a paired wearable as a data item
                String path = "/new-file" + fileName;
                // Notes over 10000 characters show a message and are not sent; notes that are
                // blank after trimming return with no message.
                String noteBody = noteEditor.getText().toString();
                if (noteBody.length() > 10000) {
                    showInfo(getString(2131951817), getString(2131951822));
                    break;
                }
                if (noteBody.trim().isEmpty()) {
                    break;
                }
                // The path is /new-file followed by the title, so it is never empty and always
                // starts with exactly one slash, as PutDataMapRequest.create requires. The data
                // item URI has the wear scheme and this path, with no host, and the map holds
                // only the message key.
                PutDataMapRequest dataMapRequest = PutDataMapRequest.create(path);
                dataMapRequest.getDataMap().putString("message", noteBody);
                PutDataRequest request = dataMapRequest.asPutDataRequest();
                request.setUrgent();
                Wearable.getDataClient(this).putDataItem(request);
                break;
            }
            case 2131362264:
                openTranscriber(2);
                break;
            // Produces three counts: length counts every character, letters counts
            // non-whitespace characters, and words counts runs of non-whitespace. Example: "hi
            // there" gives length 9, letters 7 and words 2, because the double space ends one
            // run and the t starts the next.
            case 2131362265: {
                int length = noteEditor.getText().toString().length();
                String text = noteEditor.getText().toString();
                boolean inWord = false;
                int words = 0;
                int letters = 0;
                for (int index = 0; index < length; index++) {
                    if (!Character.isWhitespace(text.charAt(index))) {
                        letters++;
                        if (!inWord) {
                            words++;
                            inWord = true;
                        }
                    } else {
                        inWord = false;
                    }
                }
                StringBuilder summary = new StringBuilder();
                summary.append(getString(2131951726));
                summary.append(" ");
                summary.append(Integer.toString(length));
                summary.append("\n");
                summary.append(getString(2131952208));
                summary.append(" ");
                summary.append(Integer.toString(letters));
                summary.append("\n");
                summary.append(getString(2131952209));
                summary.append(" ");
                summary.append(Integer.toString(words));
                String summaryText = summary.toString();
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(2131951945);
                builder.setMessage(summaryText);
                builder.setPositiveButton(android.R.string.ok, new EmptyDialogClickListener(11));
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.show();
                break;
            }
            case 2131362266: {
                Intent intent = new Intent();
                intent.setAction("com.android.settings.TTS_SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // A missing settings screen, or any other failure to start it, is ignored and
                // the drawer still closes.
                try {
                    startActivity(intent);
                    break;
                } catch (ActivityNotFoundException ignored) {
                    break;
                } catch (Exception ignored) {
                    break;
                }
            }
            // Turning speech off shuts down and drops the engine, refreshes the options menu
            // and restores the mic button's icon and tint. Turning it on saves the note and
            // creates a new engine with TtsInitListener; ttsMode is not changed on that
            // path.
            case 2131362267:
                if (ttsMode) {
                    menuItem.setTitle(2131951944);
                    ttsMode = false;
                    if (textToSpeech != null) {
                        textToSpeech.shutdown();
                        textToSpeech = null;
                    }
                    invalidateOptionsMenu();
                    micButton.setImageResource(android.R.drawable.ic_btn_speak_now);
                    micButton.setBackgroundTintList(ColorStateList.valueOf(ActivityCompat.getColor(this, 2131100474)));
                    break;
                } else {
                    saveCurrent();
                    textToSpeech = new TextToSpeech(this, new TtsInitListener(this));
                    break;
                }
            default:
                break;
        }
        ((DrawerLayout) findViewById(2131362053)).closeDrawer(GravityCompat.START);
        // Reached once the drawer is closed, for matched and unmatched ids alike, so the
        // selection counts as handled.
        return true;
    }
}
