/*
 * Intercepts WebView navigation and turns a fixed set of exact URLs into system actions: settings
 * screens, store pages, a website in the browser and a prepared feedback email. Each recognised
 * URL returns true so the WebView does not load it, while any other URL goes to the default
 * handling. The same table exists twice, in the request overload used from Android N and in the
 * String overload used below N, so an entry added to one must be added to the other.
 */
package com.renvenor.renvenor;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;

import np.NPFog;

public class VoiceWebViewClient extends WebViewClient {
    /**
     * Every intent is launched from this context and every string resource is read from it.
     */
    private Context context;

    public VoiceWebViewClient(Context context) {
        this.context = context;
    }

    /**
     * Opens the system app-details screen for packageName through a package: URI; a launch failure
     * is swallowed, and the result is always false.
     */
    boolean openAppSettings(String packageName) {
        Intent intent = new Intent();

        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", packageName, null);
        intent.setData(uri);

        try { context.startActivity(intent); } catch(Exception ex) { }

        return false;
    }

    /**
     * Tries the market: scheme first and, when no activity handles it, opens the same page over
     * http. The flags keep the store screen out of the history and open it as a separate document
     * task.
     */
    boolean openGoogleAppStore() {
        String uriString = "market://details?id=com.google.android.googlequicksearchbox";
        Uri uri = Uri.parse(uriString);
        Intent target = new Intent(Intent.ACTION_VIEW,uri);
        target.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(target);
        } catch (ActivityNotFoundException anf) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox")));
        }

        return false;
    }

    void openWebsite() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://notes.example/en/android/"));
        context.startActivity(intent);
    }

    /**
     * Same market-then-http sequence as openGoogleAppStore, for the text-to-speech package.
     */
    boolean openTtsStore() {
        String uriString = "market://details?id=com.google.android.tts";
        Uri uri = Uri.parse(uriString);
        Intent target = new Intent(Intent.ACTION_VIEW,uri);
        target.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(target);
        } catch (ActivityNotFoundException anf) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.tts")));
        }

        return false;
    }

    /**
     * The body is one line of string resources followed by brand and model joined with '|', the OS
     * release, the literal 443 and the default locale's country, separated by semicolons; subject
     * and body are URI-encoded into a mailto URI.
     */
    boolean sendFeedbackEmail() {
        String text = context.getString(NPFog.d(2069642094)) + Build.BRAND + "|" + Build.MODEL + ";" +
        		context.getString(NPFog.d(2069642091)) + Build.VERSION.RELEASE + ";" +
        		context.getString(NPFog.d(2069642088)) + "443;" +
        		context.getString(NPFog.d(2069642089)) + Locale.getDefault().getCountry();
        String subject = context.getString(NPFog.d(2069642090));

        // Create the data portion of the URI.
        Uri data = Uri.parse("mailto:"
            + Uri.encode("info@notes.example")
            + "?subject=" + Uri.encode(subject)
            + "&body=" + Uri.encode(text));

        // Create intent to send email and set URI data.
        Intent target = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with mailto data matches only apps handling that scheme, and the chooser
        // lets the user pick one.
        target.setData(data);

        context.startActivity(Intent.createChooser(target, context.getString(NPFog.d(2069641797))));

        return false;
    }

	/**
	 * The notification-policy access screen exists only from Android M, so older versions do
	 * nothing; a launch failure is logged instead of propagating.
	 */
	boolean openDoNotDisturbSettings() {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            try {
                context.startActivity(intent);
            } catch (Exception ex) {
                Log.i("kuku", ex.toString());
            }
        }

        return false;
    }

    boolean openGoogleSettings() {
        return openAppSettings("com.google.android.googlequicksearchbox");
    }

    boolean openVoiceSearchSettings() {
        Intent intent = new Intent(Intent.ACTION_MAIN);

        ComponentName[] componentNames = new ComponentName[] {
                new ComponentName("com.google.android.googlequicksearchbox", "com.google.android.apps.gsa.velvet.ui.settings.VoiceSearchPreferences"),
                new ComponentName("com.google.android.googlequicksearchbox", "com.google.android.apps.gsa.settingsui.VoiceSearchPreferences")
        };
        // Try each known settings screen until one starts.
        for (ComponentName componentName: componentNames) {
            // The one intent is reused with its component swapped each pass: break runs only after
            // a start succeeded, so when neither screen exists nothing opens.
            try {
                intent.setComponent(componentName);
                context.startActivity(intent);
            } catch (Exception ex) {
                continue;
            }
            break;
        }

        return false;
    }

    /**
     * AppFlags.verifyInputMethod chooses between the input-method settings action and an explicit
     * activity in the com.google.android.googlequicksearchbox package; the result is true only
     * when the launch did not throw.
     */
    boolean openLanguageSettings() {
        Intent intent = new Intent();
        if (AppFlags.verifyInputMethod) {
            intent.setAction(Settings.ACTION_INPUT_METHOD_SETTINGS);
        } else {
            intent.setComponent(new ComponentName("com.google.android.googlequicksearchbox", "com.google.android.voicesearch.greco3.languagepack.InstallActivity"));
        }
        // NEW_TASK allows starting from a non-activity context; setFlags replaces any flags set
        // earlier.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            context.startActivity(intent);

            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Starts the settings screen by its action string and reports true only if the launch did not
     * throw.
     */
    boolean openTtsSettings() {
        Intent intent = new Intent();

        intent.setAction("com.android.settings.TTS_SETTINGS");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);

            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Matching compares the whole URL string, so an added query, trailing slash or other
        // scheme misses. The helpers' results are ignored: a matched URL returns true even when
        // its launch failed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (request.getUrl().toString().equals("http://notes.example/offline")) {
                openLanguageSettings();

                return true;
            } else if (request.getUrl().toString().equals("http://notes.example/en/android/")) {
                openWebsite();

                return true;
            } else if (request.getUrl().toString().equals("https://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox")) {
                openGoogleAppStore();
                return true;
            } else if (request.getUrl().toString().equals("http://notes.example/tts")) {
                openTtsSettings();
                return true;
            } else if (request.getUrl().toString().equals("https://play.google.com/store/apps/details?id=com.google.android.tts")) {
                openTtsStore();
                return true;
            } else if (request.getUrl().toString().equals("mailto:info@notes.example")) {
                sendFeedbackEmail();
                return true;
            } else if (request.getUrl().toString().equals("http://notes.example/offensive")) {
                openVoiceSearchSettings();
                return true;
            } else if (request.getUrl().toString().equals("http://notes.example/googleperm")) {
                openGoogleSettings();
                return true;
            } else if (request.getUrl().toString().equals("http://notes.example/googleservperm")) {
                openAppSettings("com.google.android.tts");
                return true;
            } else if (request.getUrl().toString().equals("http://notes.example/notebookperm")) {
                openAppSettings("com.renvenor.renvenor");
                return true;
            } else if (request.getUrl().toString().equals("http://notes.example/dnd")) {
                openDoNotDisturbSettings();
                return true;
            }
        }

        // Unmatched URLs get the default handling, which lets the WebView load them.
        return super.shouldOverrideUrlLoading(view, request);
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Matches only below N; from N on this overload defers straight to super, so a URL the
        // request overload passed on is not acted on twice.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (url.equals("http://notes.example/offline")) {
                openLanguageSettings();
                return true;
            } else if (url.equals("http://notes.example/en/android/")) {
                openWebsite();
                return true;
            } else if (url.equals("http://notes.example/tts")) {
                openTtsSettings();
                return true;
            } else if (url.equals("https://play.google.com/store/apps/details?id=com.google.android.tts")) {
                openTtsStore();
                return true;
            } else if (url.equals("https://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox")) {
                openGoogleAppStore();
                return true;
            } else if (url.equals("mailto:info@notes.example")) {
                sendFeedbackEmail();
                return true;
            } else if (url.equals("http://notes.example/offensive")) {
                openVoiceSearchSettings();
                return true;
            } else if (url.equals("http://notes.example/googleperm")) {
                openGoogleSettings();
                return true;
            } else if (url.equals("http://notes.example/googleservperm")) {
                openAppSettings("com.google.android.tts");
                return true;
            } else if (url.equals("http://notes.example/notebookperm")) {
                openAppSettings("com.renvenor.renvenor");
                return true;
            } else if (url.equals("http://notes.example/dnd")) {
                openDoNotDisturbSettings();
                return true;
            }
        }

        return super.shouldOverrideUrlLoading(view, url);
    }
}
