/*
 * Static UI helpers: a table of locale labels, a rounding routine for counts, system-bar styling
 * for an activity, and a one-button alert dialog. makeBarsTransparent lets the activity's content
 * draw behind transparent status and navigation bars. It then calls setLightSystemBars so the bar
 * icons match the current day or night mode, and attaches an insets callback to the content's
 * first child. setLightSystemBars can also be called alone. The methods share no mutable state, so they can be called in any order from the UI
 * thread.
 */
package app.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsetsController;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;

import com.renvenor.renvenor.ContentInsetsListener;

/**
 * Declared abstract and holding only static members, so it is used through the class name rather
 * than through instances.
 */
public abstract class UiHelper {

    // Triples of native name, language tag and English name.
    public static final String[] localeEntries = {"Afrikaans (Suid-Afrika)", "af-ZA", "Afrikaans (South Africa)",
            "\u12a0\u121b\u122d\u129b (\u12a2\u1275\u12ee\u1335\u12eb)", "am-ET", "Amharic (Ethiopia)",
            "\u0540\u0561\u0575 (\u0540\u0561\u0575\u0561\u057d\u057f\u0561\u0576)", "hy-AM", "Armenian (Armenia)",
            "Az\u0259rbaycan (Az\u0259rbaycan)", "az-AZ", "Azerbaijani (Azerbaijan)", "Bahasa Indonesia (Indonesia)",
            "id-ID", "Indonesian (Indonesia)", "Bahasa Melayu (Malaysia)", "ms-MY", "Malay (Malaysia)",
            "\u09ac\u09be\u0982\u09b2\u09be (\u09ac\u09be\u0982\u09b2\u09be\u09a6\u09c7\u09b6)", "bn-BD",
            "Bengali (Bangladesh)", "\u09ac\u09be\u0982\u09b2\u09be (\u09ad\u09be\u09b0\u09a4)", "bn-IN",
            "Bengali (India)", "Catal\u00e0 (Espanya)", "ca-ES", "Catalan (Spain)",
            "\u010ce\u0161tina (\u010cesk\u00e1 republika)", "cs-CZ", "Czech (Czech Republic)", "Dansk (Danmark)",
            "da-DK", "Danish (Denmark)", "Deutsch (Deutschland)", "de-DE", "German (Germany)", "English (Australia)",
            "en-AU", "English (Australia)", "English (Canada)", "en-CA", "English (Canada)", "English (Ghana)", "en-GH",
            "English (Ghana)", "English (Great Britain)", "en-GB", "English (United Kingdom)", "English (India)",
            "en-IN", "English (India)", "English (Ireland)", "en-IE", "English (Ireland)", "English (Kenya)", "en-KE",
            "English (Kenya)", "English (New Zealand)", "en-NZ", "English (New Zealand)", "English (Nigeria)", "en-NG",
            "English (Nigeria)", "English (Philippines)", "en-PH", "English (Philippines)", "English (South Africa)",
            "en-ZA", "English (South Africa)", "English (Tanzania)", "en-TZ", "English (Tanzania)",
            "English (United States)", "en-US", "English (United States)", "Espa\u00f1ol (Argentina)", "es-AR",
            "Spanish (Argentina)", "Espa\u00f1ol (Bolivia)", "es-BO", "Spanish (Bolivia)", "Espa\u00f1ol (Chile)",
            "es-CL", "Spanish (Chile)", "Espa\u00f1ol (Colombia)", "es-CO", "Spanish (Colombia)",
            "Espa\u00f1ol (Costa Rica)", "es-CR", "Spanish (Costa Rica)", "Espa\u00f1ol (Ecuador)", "es-EC",
            "Spanish (Ecuador)", "Espa\u00f1ol (El Salvador)", "es-SV", "Spanish (El Salvador)",
            "Espa\u00f1ol (Espa\u00f1a)", "es-ES", "Spanish (Spain)", "Espa\u00f1ol (Estados Unidos)", "es-US",
            "Spanish (United States)", "Espa\u00f1ol (Guatemala)", "es-GT", "Spanish (Guatemala)",
            "Espa\u00f1ol (Honduras)", "es-HN", "Spanish (Honduras)", "Espa\u00f1ol (M\u00e9xico)", "es-MX",
            "Spanish (Mexico)", "Espa\u00f1ol (Nicaragua)", "es-NI", "Spanish (Nicaragua)",
            "Espa\u00f1ol (Panam\u00e1)", "es-PA", "Spanish (Panama)", "Espa\u00f1ol (Paraguay)", "es-PY",
            "Spanish (Paraguay)", "Espa\u00f1ol (Per\u00fa)", "es-PE", "Spanish (Peru)", "Espa\u00f1ol (Puerto Rico)",
            "es-PR", "Spanish (Puerto Rico)", "Espa\u00f1ol (Rep\u00fablica Dominicana)", "es-DO",
            "Spanish (Dominican Republic)", "Espa\u00f1ol (Uruguay)", "es-UY", "Spanish (Uruguay)",
            "Espa\u00f1ol (Venezuela)", "es-VE", "Spanish (Venezuela)", "Eesti keel (Eesti)", "et-EE",
            "Estonian (Estonia)", "Euskara (Espainia)", "eu-ES", "Basque (Spain)", "Filipino (Pilipinas)", "fil-PH",
            "Filipino (Philippines)", "Fran\u00e7ais (Canada)", "fr-CA", "French (Canada)", "Fran\u00e7ais (France)",
            "fr-FR", "French (France)", "Galego (Espa\u00f1a)", "gl-ES", "Galician (Spain)",
            "\u10e5\u10d0\u10e0\u10d7\u10e3\u10da\u10d8 (\u10e1\u10d0\u10e5\u10d0\u10e0\u10d7\u10d5\u10d4\u10da\u10dd)",
            "ka-GE", "Georgian (Georgia)", "\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0 (\u0aad\u0abe\u0ab0\u0aa4)",
            "gu-IN", "Gujarati (India)", "Hrvatski (Hrvatska)", "hr-HR", "Croatian (Croatia)",
            "IsiZulu (Ningizimu Afrika)", "zu-ZA", "Zulu (South Africa)", "\u00cdslenska (\u00cdsland)", "is-IS",
            "Icelandic (Iceland)", "Italiano (Italia)", "it-IT", "Italian (Italy)", "Jawa (Indonesia)", "jv-ID",
            "Javanese (Indonesia)", "\u0c95\u0ca8\u0ccd\u0ca8\u0ca1 (\u0cad\u0cbe\u0cb0\u0ca4)", "kn-IN",
            "Kannada (India)",
            "\u1797\u17b6\u179f\u17b6\u1781\u17d2\u1798\u17c2\u179a (\u1780\u1798\u17d2\u1796\u17bb\u1787\u17b6)",
            "km-KH", "Khmer (Cambodia)", "\u0ea5\u0eb2\u0ea7 (\u0ea5\u0eb2\u0ea7)", "lo-LA", "Lao (Laos)",
            "Latvie\u0161u (latvie\u0161u)", "lv-LV", "Latvian (Latvia)", "Lietuvi\u0173 (Lietuva)", "lt-LT",
            "Lithuanian (Lithuania)", "Magyar (Magyarorsz\u00e1g)", "hu-HU", "Hungarian (Hungary)",
            "\u0d2e\u0d32\u0d2f\u0d3e\u0d33\u0d02 (\u0d07\u0d28\u0d4d\u0d24\u0d4d\u0d2f)", "ml-IN", "Malayalam (India)",
            "\u092e\u0930\u093e\u0920\u0940 (\u092d\u093e\u0930\u0924)", "mr-IN", "Marathi (India)",
            "\u1019\u103c\u1014\u103a\u1019\u102c\u1005\u102c\u1019 (\u1019\u103c\u1014\u103a\u1019\u102c)", "my-MM",
            "Burmese (Myanmar)", "Nederlands (Nederland)", "nl-NL", "Dutch (Netherlands)",
            "\u0928\u0947\u092a\u093e\u0932\u0940 (\u0928\u0947\u092a\u093e\u0932)", "ne-NP", "Nepali (Nepal)",
            "Norsk bokm\u00e5l (Norge)", "nb-NO", "Norwegian Bokm\u00e5l (Norway)",
            "\u0a2a\u0a70\u0a1c\u0a3e\u0a2c\u0a40 (\u0a17\u0a41\u0a30\u0a2e\u0a41\u0a16\u0a40 \u0a07\u0a70\u0a21\u0a40\u0a06)",
            "pa-Guru-IN", "Punjabi (Gurmukhi India)", "Polski (Polska)", "pl-PL", "Polish (Poland)",
            "Portugu\u00eas (Brasil)", "pt-BR", "Portuguese (Brazil)", "Portugu\u00eas (Portugal)", "pt-PT",
            "Portuguese (Portugal)", "Rom\u00e2n\u0103 (Rom\u00e2nia)", "ro-RO", "Romanian (Romania)",
            "\u0dc3\u0dd2\u0d82\u0dc4\u0dbd (\u0dc1\u0dca\u0dbb\u0dd3 \u0dbd\u0d82\u0d9a\u0dcf\u0dc0)", "si-LK",
            "Sinhala (Srilanka)", "Sloven\u010dina (Slovensko)", "sk-SK", "Slovak (Slovakia)",
            "Sloven\u0161\u010dina (Slovenija)", "sl-SI", "Slovenian (Slovenia)", "Shqip (Shqip\u00ebri)", "sq-AL",
            "Albanian (Albania)", "Urang (Indonesia)", "su-ID", "Sundanese (Indonesia)", "Swahili (Tanzania)", "sw-TZ",
            "Swahili (Tanzania)", "Swahili (Kenya)", "sw-KE", "Swahili (Kenya)", "Suomi (Suomi)", "fi-FI",
            "Finnish (Finland)", "Svenska (Sverige)", "sv-SE", "Swedish (Sweden)",
            "\u0ba4\u0bae\u0bbf\u0bb4\u0bcd (\u0b87\u0ba8\u0bcd\u0ba4\u0bbf\u0baf\u0bbe)", "ta-IN", "Tamil (India)",
            "\u0ba4\u0bae\u0bbf\u0bb4\u0bcd (\u0b9a\u0bbf\u0b99\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0bc2\u0bb0\u0bcd)",
            "ta-SG", "Tamil (Singapore)", "\u0ba4\u0bae\u0bbf\u0bb4\u0bcd (\u0b87\u0bb2\u0b99\u0bcd\u0b95\u0bc8)",
            "ta-LK", "Tamil (Sri Lanka)", "\u0ba4\u0bae\u0bbf\u0bb4\u0bcd (\u0bae\u0bb2\u0bc7\u0b9a\u0bbf\u0baf\u0bbe)",
            "ta-MY", "Tamil (Malaysia)",
            "\u0c24\u0c46\u0c32\u0c41\u0c17\u0c41 (\u0c2d\u0c3e\u0c30\u0c24\u0c26\u0c47\u0c36\u0c02)", "te-IN",
            "Telugu (India)", "Ti\u1ebfng Vi\u1ec7t (Vi\u1ec7t Nam)", "vi-VN", "Vietnamese (Vietnam)",
            "T\u00fcrk\u00e7e (T\u00fcrkiye)", "tr-TR", "Turkish (Turkey)",
            "\u0627\u0631\u062f\u0648 (\u067e\u0627\u06a9\u0633\u062a\u0627\u0646)", "ur-PK", "Urdu (Pakistan)",
            "\u0627\u0631\u062f\u0648 (\u0628\u06be\u0627\u0631\u062a)", "ur-IN", "Urdu (India)",
            "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac (\u0395\u03bb\u03bb\u03ac\u03b4\u03b1)", "el-GR",
            "Greek (Greece)",
            "\u0411\u044a\u043b\u0433\u0430\u0440\u0441\u043a\u0438 (\u0411\u044a\u043b\u0433\u0430\u0440\u0438\u044f)",
            "bg-BG", "Bulgarian (Bulgaria)",
            "\u041c\u0430\u043a\u0435\u0434\u043e\u043d\u0441\u043a\u0438 (\u0421\u0435\u0432\u0435\u0440\u043d\u0430 \u041c\u0430\u043a\u0435\u0434\u043e\u043d\u0438\u0458\u0430)",
            "mk-MK", "Macedonian (North Macedonia)",
            "\u041c\u043e\u043d\u0433\u043e\u043b (\u041c\u043e\u043d\u0433\u043e\u043b)", "mn-MN",
            "Mongolian (Mongolia)", "\u0420\u0443\u0441\u0441\u043a\u0438\u0439 (\u0420\u043e\u0441\u0441\u0438\u044f)",
            "ru-RU", "Russian (Russia)", "\u0421\u0440\u043f\u0441\u043a\u0438 (\u0421\u0440\u0431\u0438\u0458\u0430)",
            "sr-RS", "Serbian (Serbia)",
            "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430 (\u0423\u043a\u0440\u0430\u0457\u043d\u0430)",
            "uk-UA", "Ukrainian (Ukraine)",
            "\u049a\u0430\u0437\u0430\u049b (\u049a\u0430\u0437\u0430\u049b\u0441\u0442\u0430\u043d)", "kk-KZ",
            "Kazakh (Kazakhstan)", "O'zbek (O'zbekiston)", "uz-UZ", "Uzbek (Uzbekistan)",
            "\u05e2\u05d1\u05e8\u05d9\u05ea (\u05d9\u05e9\u05e8\u05d0\u05dc)", "he-IL", "Hebrew (Israel)",
            "\u0627\u0644\u0639\u0631\u0628\u064a\u0629 (\u0625\u0633\u0631\u0627\u0626\u064a\u0644)", "ar-IL",
            "Arabic (Israel)", "\u0627\u0644\u0639\u0631\u0628\u064a\u0629 (\u0627\u0644\u0623\u0631\u062f\u0646)",
            "ar-JO", "Arabic (Jordan)",
            "\u0627\u0644\u0639\u0631\u0628\u064a\u0629 (\u0627\u0644\u0625\u0645\u0627\u0631\u0627\u062a)", "ar-AE",
            "Arabic (United Arab Emirates)",
            "\u0627\u0644\u0639\u0631\u0628\u064a\u0629 (\u0627\u0644\u0628\u062d\u0631\u064a\u0646)", "ar-BH",
            "Arabic (Bahrain)",
            "\u0627\u0644\u0639\u0631\u0628\u064a\u0629 (\u0627\u0644\u062c\u0632\u0627\u0626\u0631)", "ar-DZ",
            "Arabic (Algeria)",
            "\u0627\u0644\u0639\u0631\u0628\u064a\u0629 (\u0627\u0644\u0633\u0639\u0648\u062f\u064a\u0629)", "ar-SA",
            "Arabic (Saudi Arabia)",
            "\u0627\u0644\u0639\u0631\u0628\u064a\u0629 (\u0627\u0644\u0639\u0631\u0627\u0642)", "ar-IQ",
            "Arabic (Iraq)", "\u0627\u0644\u0639\u0631\u0628\u064a\u0629 (\u0627\u0644\u0643\u0648\u064a\u062a)",
            "ar-KW", "Arabic (Kuwait)",
            "\u0627\u0644\u0639\u0631\u0628\u064a\u0629 (\u0627\u0644\u0645\u063a\u0631\u0628)", "ar-MA",
            "Arabic (Morocco)", "\u0627\u0644\u0639\u0631\u0628\u064a\u0629 (\u062a\u0648\u0646\u0633)", "ar-TN",
            "Arabic (Tunisia)", "\u0627\u0644\u0639\u0631\u0628\u064a\u0629 (\u0639\u064f\u0645\u0627\u0646)", "ar-OM",
            "Arabic (Oman)", "\u0627\u0644\u0639\u0631\u0628\u064a\u0629 (\u0641\u0644\u0633\u0637\u064a\u0646)",
            "ar-PS", "Arabic (State of Palestine)", "\u0627\u0644\u0639\u0631\u0628\u064a\u0629 (\u0642\u0637\u0631)",
            "ar-QA", "Arabic (Qatar)", "\u0627\u0644\u0639\u0631\u0628\u064a\u0629 (\u0644\u0628\u0646\u0627\u0646)",
            "ar-LB", "Arabic (Lebanon)", "\u0627\u0644\u0639\u0631\u0628\u064a\u0629 (\u0645\u0635\u0631)", "ar-EG",
            "Arabic (Egypt)", "\u0641\u0627\u0631\u0633\u06cc (\u0627\u06cc\u0631\u0627\u0646)", "fa-IR",
            "Persian (Iran)", "\u0939\u093f\u0928\u094d\u0926\u0940 (\u092d\u093e\u0930\u0924)", "hi-IN",
            "Hindi (India)", "\u0e44\u0e17\u0e22 (\u0e1b\u0e23\u0e30\u0e40\u0e17\u0e28\u0e44\u0e17\u0e22)", "th-TH",
            "Thai (Thailand)", "\ud55c\uad6d\uc5b4 (\ub300\ud55c\ubbfc\uad6d)", "ko-KR", "Korean (South Korea)",
            "\u570b\u8a9e (\u53f0\u7063)", "cmn-Hant-TW", "Chinese, Mandarin (Traditional, Taiwan)",
            "\u5ee3\u6771\u8a71 (\u9999\u6e2f)", "yue-Hant-HK", "Chinese, Cantonese (Traditional, Hong Kong)",
            "\u65e5\u672c\u8a9e\uff08\u65e5\u672c\uff09", "ja-JP", "Japanese (Japan)",
            "\u666e\u901a\u8a71 (\u9999\u6e2f)", "cmn-Hans-HK", "Chinese, Mandarin (Simplified, Hong Kong)",
            "\u666e\u901a\u8bdd (\u4e2d\u56fd\u5927\u9646)", "cmn-Hans-CN", "Chinese, Mandarin (Simplified, China)"};

    /**
     * Rounds a count down to a coarse figure by clearing every digit below its leading one, up to
     * the hundred-thousands place. For example, 47 gives 40, 356 gives 300, 4321 gives 4000 and
     * 56789 gives 50000.
     */
    public static int roundToMagnitude(int value){
        // Any value under 10, including zero and negative numbers, returns 5 rather than a
        // rounded-down value.
        if (value < 10){
            return 5;
        }
        if (value < 100){
            // The remainder is the ones digit, so 47 % 10 = 7 and the result is 47 - 7 = 40.
            return value - value % 10;
        }
        if (value < 1000){
            return value - value % 100;
        }
        if (value < 10000){
            return value - value % 1000;
        }
        if (value < 100000){
            return value - value % 10000;
        }
        // From 100000 upward only the last five digits are cleared, so more than one leading digit
        // can survive: 1234567 % 100000 = 34567, giving 1200000.
        return value - value % 100000;
    }

    /**
     * Styles the activity edge-to-edge. Both bars are made transparent and their icon tone is set
     * for the current night mode. The view under the content frame then gets an insets callback so
     * it can react to bar and keyboard sizes.
     */
    public static void makeBarsTransparent(Activity activity){
        // A finishing activity or one without a window is left untouched, so none of the later
        // steps run on a window being torn down.
        if (activity.isFinishing()) return;
        final Window window = activity.getWindow();
        if (window == null) return;
        // Passing false lets the content extend under the status and navigation bars. Without
        // this, the transparent colours below would only show the window background behind the
        // bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) window.setDecorFitsSystemWindows(false);
        window.setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
        window.setNavigationBarColor(activity.getResources().getColor(android.R.color.transparent));
        // Transparent bars take the colour of the content behind them, so the icon tone has to be
        // set to match the day or night theme.
        UiHelper.setLightSystemBars(activity);
        // android.R.id.content is the frame that holds the layout set by the activity, so its
        // first child is the root of that layout.
        View container = activity.findViewById(android.R.id.content);
        ViewGroup contentGroup = (ViewGroup) container;
        View v = contentGroup.getChildAt(0);
        // If no layout has been set yet, the bars are still restyled but no insets callback is
        // attached.
        if (v == null){
            return;
        }
        // The callback is registered on the layout root so that this view, not the content frame,
        // receives the window insets once the window no longer fits them itself.
        ContentInsetsListener insetsListener = new ContentInsetsListener();
        ViewCompat.setOnApplyWindowInsetsListener(v, insetsListener);
    }

    /**
     * Sets the status and navigation bars to light mode (dark icons) in day mode, and to dark mode
     * (light icons) in night mode. The controller used depends on the device SDK level.
     */
    public static void setLightSystemBars(Activity activity){
        if (activity.isFinishing()) return;
        final Window window = activity.getWindow();
        if (window == null) return;

        // uiMode packs several flags, so the night bits are masked out and compared with
        // UI_MODE_NIGHT_YES. Both "not night" and "undefined" therefore count as day.
        boolean isCurrentUiNight = ((activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES);

        View decorView = window.getDecorView();
        int version = Build.VERSION.SDK_INT;
        // A single flag drives both bars, so status and navigation icons always share the same
        // tone.
        boolean isLight = !isCurrentUiNight;
        if (version >= Build.VERSION_CODES.R) {
            int appearance = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                    | WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
            window.getInsetsController().setSystemBarsAppearance(isLight ? appearance : 0, appearance);
        } else if (version >= Build.VERSION_CODES.M) {
            int flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | (version >= Build.VERSION_CODES.O ? View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : 0);
            int visibility = decorView.getSystemUiVisibility();
            decorView.setSystemUiVisibility(isLight ? visibility | flags : visibility & ~flags);
        }
    }

    /**
     * Shows a modal alert with the given title and message ints, one OK button and the platform
     * alert icon.
     */
    public static void showAlertDialog(Context context, int title, int msg){
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(msg);
        // The OK button only gets a listener built with a fixed code, so pressing it just lets the
        // builder close the dialog.
        alertDialogBuilder.setPositiveButton(android.R.string.ok, new EmptyDialogClickListener(3));
        alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
        // The icon is written straight into the builder's params before show, so it is part of the
        // dialog when the dialog is built.
        alertDialogBuilder.show();
    }

}
