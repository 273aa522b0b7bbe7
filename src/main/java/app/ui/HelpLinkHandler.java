/*
 * Intercepts clicks on specific links inside a help WebView and turns each into a system action: a
 * store listing, an app details screen, voice input or voice search settings, text-to-speech
 * settings, the Do Not Disturb access screen, or a feedback email chooser. Two
 * shouldOverrideUrlLoading overloads match the same links by exact string, one below API 24 and
 * one from 24 up, and both dispatch to the helper methods here. Every helper launches activities
 * through the host field, so host must be set before any link is followed. Links that match
 * nothing fall through to the default WebViewClient decision.
 */
package app.ui;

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

import com.renvenor.renvenor.Help;
import com.renvenor.renvenor.R;

import java.util.Locale;

/**
 *  A client that launches activities when URLs are clicked inside the WebView
 */

public final class HelpLinkHandler extends WebViewClient {

    /**
     * Context for every startActivity call in this class; it is assigned to a Context variable, so
     * Help is a Context subclass, and it must be non-null before any link is handled.
     */
    public Help host;

    /**
     * Opens the search app's store listing through the market scheme, and falls back to the web
     * store page when no installed activity handles that scheme.
     */
    public final void openSearchAppStore() {
        Context context = host;
        Uri marketUri = Uri.parse("market://details?id=com.google.android.googlequicksearchbox");
        Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
        // NEW_DOCUMENT with MULTIPLE_TASK opens the store in its own task, and NO_HISTORY keeps
        // that screen off the back stack once the user leaves it.
        int flags = Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        flags |= Intent.FLAG_ACTIVITY_NO_HISTORY;
        intent.addFlags(flags);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            // The fallback intent carries none of the flags above and sits outside any try block,
            // so an ActivityNotFoundException here reaches the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox")));
        }
    }

    /**
     * Same market-scheme-then-web sequence as openSearchAppStore, for the text-to-speech engine's
     * listing.
     */
    public final void openTtsStore() {
        Context context = host;
        Uri marketUri = Uri.parse("market://details?id=com.google.android.tts");
        Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
        int flags = Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        flags |= Intent.FLAG_ACTIVITY_NO_HISTORY;
        intent.addFlags(flags);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.tts")));
        }
    }

    /**
     * Opens the system app details screen for the given package; any exception from the launch is
     * swallowed, so a failure leaves the help page as it was.
     */
    public final void openAppDetails(String packageName) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The details screen takes a package-scheme URI whose scheme-specific part is the package
        // name, with no fragment.
        intent.setData(Uri.fromParts("package", packageName, null));
        try {
            host.startActivity(intent);
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Builds a one-line device summary and offers it as the body of a mailto message through a
     * chooser, so the user picks the mail app.
     */
    public final void sendFeedbackEmail() {
        // -- Prepare device info details
        Context context = host;
        // The body joins localized labels with brand|model, the OS release, the literal 449 and
        // the default locale's country code, separated by semicolons; a brand X, model Y device
        // starts its details with X|Y;.
        String feedbackMessage = context.getString(R.string.FEEDBACK_MES)
                + Build.BRAND + "|"
                + Build.MODEL + ";"
                + context.getString(R.string.FEEDBACK_AND)
                + Build.VERSION.RELEASE + ";"
                + context.getString(R.string.FEEDBACK_APP)
                + "449;"
                + context.getString(R.string.FEEDBACK_LOC)
                + Locale.getDefault().getCountry();
        // -- Create and send email message
        String uriText = "mailto:" + Uri.encode("info@vendor.example")
                + "?subject=" + Uri.encode(context.getString(R.string.FEEDBACK_SUBJ)) + "&body=" + Uri.encode(feedbackMessage);
        // Address, subject and body were each encoded before joining, so spaces or an ampersand in
        // localized text cannot split the query parameters.
        Uri uri = Uri.parse(uriText);
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mailto links.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setData(uri);
        context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.FEEDBACK_TITLE)));
    }

    public final void openVoiceInputSettings() {
        ComponentName name;
        Intent intent = new Intent();
        // -- Input method settings on newer devices, language pack installer otherwise
        if (VersionFlags.isSdkAbove32) { // SDK above 32
            intent.setAction("android.settings.INPUT_METHOD_SETTINGS");
        } else {
            name = new ComponentName("com.google.android.googlequicksearchbox","com.google.android.voicesearch.greco3.languagepack.InstallActivity");
            intent.setComponent(name);
        }
        // NEW_TASK with CLEAR_TOP starts the screen in a separate task and clears anything above
        // an existing instance of it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // When the action or the explicit component does not exist on the device, the exception is
        // swallowed and nothing opens.
        try {
            host.startActivity(intent);
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Tries two explicit component names in turn and stops at the first that launches; if both
     * throw, the method returns without opening anything.
     */
    public final void openVoiceSearchSettings(){
        Intent intent = new Intent(Intent.ACTION_MAIN);
        ComponentName[] names = new ComponentName[2];
        names[0] = new ComponentName("com.google.android.googlequicksearchbox", "com.google.android.apps.gsa.velvet.ui.settings.VoiceSearchPreferences");
        names[1] = new ComponentName("com.google.android.googlequicksearchbox", "com.google.android.apps.gsa.settingsui.VoiceSearchPreferences");

        for (ComponentName name : names) {
            // The same intent is reused, and setComponent replaces the previous target on each
            // pass.
            intent.setComponent(name);
            try {
                host.startActivity(intent);
                return; // Stop after the first activity that starts
            } catch (Exception ignore) {
                // try the next activity
            }
        }
    }

    /**
     * Opens the screen where the user grants Do Not Disturb access; below API 23 that settings
     * action is not used and the method does nothing.
     */
    public final void openNotificationPolicy() {
        Context context = host;
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
              // A failed launch is only written to the info log under the kuku tag.
              Log.i("kuku",e.toString());
            }
        }
    }

    /**
     * For API versions < 24
     * Uses the deprecated shouldOverrideUrlLoading method
     *
     * @param view view holding the HTML document
     * @param url URL being loaded
     *
     * @return
     *      true if the URL was handled here,
     *      otherwise the result of the superclass
     */
    @SuppressWarnings("deprecation")
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Any handled link flips overridePolicy to true; it stays false only when no case matched,
        // which triggers the superclass call below.
        final boolean useDefaultPolicy = false;
        boolean overridePolicy = useDefaultPolicy;

        int sdkVersion = Build.VERSION.SDK_INT;
        // On API 24 and above the request overload handles these links, so this switch acts only
        // on older platforms and one click is never dispatched twice.
        if (sdkVersion < Build.VERSION_CODES.N) {
            // Matching is on the whole string, so a trailing slash, a query or another scheme
            // falls through to the default.
            switch (url) {
                case "http://vendor.example/offline":
                    openVoiceInputSettings();
                    overridePolicy = !useDefaultPolicy;
                    break;
                case "http://vendor.example/en/android/": {
                    // The web help page is opened in an external app with its https form instead
                    // of being loaded inside this WebView.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse("https://vendor.example/en/android/"));
                    host.startActivity(browserIntent);
                    overridePolicy = !useDefaultPolicy;
                }
              break;
                case "http://vendor.example/tts": {
                    // Text-to-speech settings are requested by action string; a missing screen is
                    // ignored, but the link still counts as handled.
                    Intent intent = new Intent();
                    intent.setAction("com.android.settings.TTS_SETTINGS");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    try {
                        host.startActivity(intent);
                    } catch (Exception e) {
                        // do nothing
                    }
                    overridePolicy = !useDefaultPolicy;
                }
               break;
                case "https://play.google.com/store/apps/details?id=com.google.android.tts":
                    // go to Google TTS store
                    openTtsStore();
                    overridePolicy = !useDefaultPolicy;
                    break;
                case "https://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox":
                    // go to Google search store
                    openSearchAppStore();
                    overridePolicy = !useDefaultPolicy;
                    break;
                case "mailto:info@vendor.example":
                    // send email
                    sendFeedbackEmail();
                    overridePolicy = !useDefaultPolicy;
                    break;
                case "http://vendor.example/offensive":
                    openVoiceSearchSettings();
                    overridePolicy = !useDefaultPolicy;
                    break;
                case "http://vendor.example/googleperm": // Google app details
                    openAppDetails("com.google.android.googlequicksearchbox");
                    overridePolicy = !useDefaultPolicy;
                    break;
                case "http://vendor.example/googleservperm": // Google TTS app details
                    openAppDetails("com.google.android.tts");
                    overridePolicy = !useDefaultPolicy;
                    break;
                case "http://vendor.example/appperm": // own app details
                    openAppDetails("com.renvenor.renvenor");
                    overridePolicy = !useDefaultPolicy;
                    break;
                case "http://vendor.example/dnd":
                    openNotificationPolicy(); // Do Not Disturb access
                    overridePolicy = !useDefaultPolicy;
                    break;
            }
        }
        // Unmatched links defer to WebViewClient, whose default result of false lets the WebView
        // load the URL itself.
        if (overridePolicy == useDefaultPolicy) {
            overridePolicy = super.shouldOverrideUrlLoading(view, url);
        }

        return overridePolicy;
    }

    /**
     * For API versions >= 24
     * Uses the shouldOverrideUrlLoading method without deprecation
     *
     * @param view view holding the HTML document
     * @param request request for the URL being loaded
     *
     * @return
     *      true if the URL was handled here,
     *      otherwise the result of the superclass
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Same scheme as the string overload: true when a branch handled the link, otherwise the
        // superclass result.
        final boolean useDefaultPolicy = false;
        boolean overridePolicy = useDefaultPolicy;

        int sdkVersion = Build.VERSION.SDK_INT;
        // From API 24 the platform calls this overload, so only here do the branches run on newer
        // devices.
        if (sdkVersion >= Build.VERSION_CODES.N) {
            // Each branch converts the request URI to a string and compares it in full against the
            // same links as the legacy switch.
            if (request.getUrl().toString().equals("http://vendor.example/offline")) { // install language
                openVoiceInputSettings();
                overridePolicy = !useDefaultPolicy;
            } else if (request.getUrl().toString().equals("http://vendor.example/en/android/")) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse("https://vendor.example/en/android/"));
                host.startActivity(browserIntent);
                overridePolicy = !useDefaultPolicy;
            } else if (request.getUrl().toString().equals("https://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox")) {
                // go to Google search store
                openSearchAppStore();
                overridePolicy = !useDefaultPolicy;
            } else if (request.getUrl().toString().equals("http://vendor.example/tts")) { // TTS settings
                Intent intent = new Intent();
                intent.setAction("com.android.settings.TTS_SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try {
                    host.startActivity(intent);
                } catch (Exception e) {
                    // do nothing
                }
                overridePolicy = !useDefaultPolicy;
            } else if (request.getUrl().toString().equals("https://play.google.com/store/apps/details?id=com.google.android.tts")) {
                // go to Google TTS store
                openTtsStore();
                overridePolicy = !useDefaultPolicy;
             } else if (request.getUrl().toString().equals("mailto:info@vendor.example")) {
                // send email
                sendFeedbackEmail();
                overridePolicy = !useDefaultPolicy;
            } else if (request.getUrl().toString().equals("http://vendor.example/offensive")) {
                openVoiceSearchSettings();
                overridePolicy = !useDefaultPolicy;
            } else if (request.getUrl().toString().equals("http://vendor.example/googleperm")) { // Google app details
                openAppDetails("com.google.android.googlequicksearchbox");
                overridePolicy = !useDefaultPolicy;
            } else if (request.getUrl().toString().equals("http://vendor.example/googleservperm")) { // Google TTS app details
                openAppDetails("com.google.android.tts");
                overridePolicy = !useDefaultPolicy;
            } else if (request.getUrl().toString().equals("http://vendor.example/appperm")) { // own app details
                openAppDetails("com.renvenor.renvenor");
                overridePolicy = !useDefaultPolicy;
            } else if (request.getUrl().toString().equals("http://vendor.example/dnd")) {
                openNotificationPolicy(); // Do Not Disturb access
                overridePolicy = !useDefaultPolicy;
            }
        }

        // The platform's default request overload forwards to the string overload, whose version
        // guard skips its switch here, so an unmatched link still ends in the default result.
        if (overridePolicy == useDefaultPolicy) {
            overridePolicy = super.shouldOverrideUrlLoading(view, request);
        }

        return overridePolicy;
    }

}
