/*
 * Handles the confirming choice of several dialogs, chosen by kind. The actions are: requesting
 * the notification permission, deleting the current note or every note with their history and
 * tags, starting or declining the premium purchase, remembering the intro was acknowledged,
 * printing the note through a WebView, storing a print font size, and clearing one note's history
 * or all of it. Most branches log an analytics event through the activity. Kind 7 is the only one
 * that reads which. Kind 6 reads the size that kind 7 stores.
 */
package app.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.android.billingclient.api.ProductDetails;
import com.renvenor.renvenor.MainActivity;

import java.io.File;

import app.backup.BillingManager;
import app.backup.BillingTask;
import app.backup.RegularFileFilter;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * 删当前打开的笔记、删除所有笔记、删除所有历史、清空所有内容、引导界面确认监听
 */
public final class ConfirmActionClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public ConfirmActionClickListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                // 用户同意notification
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 3);
                break;
            }
            case 1: {
                // 点了确认删除当前note
                File dFile = new File(activity.getFilesDir(), activity.fileName);
                dFile.delete();
                activity.deleteHistory();
                //Remove tags stored in the database
                try {
                    // Tag rows are matched through a bound parameter, so a note name with quotes
                    // is compared literally. An SQLiteException is shown as a long toast, and the
                    // switch to another note still happens.
                    NoteDatabaseHelper db = new NoteDatabaseHelper(activity, 0);
                    String dbTableName = "NOTETAGS";
                    String[] filename = {activity.fileName};
                    String whereClause = "NOTE_NAME = ?";
                    SQLiteDatabase mdb;
                    mdb = db.getWritableDatabase();
                    mdb.delete(dbTableName, whereClause, filename);
                    mdb.close();
                } catch (SQLiteException se) {
                    Toast.makeText(activity, se.toString(), Toast.LENGTH_LONG).show();
                }
                // After deleting, the editor opens the note named by a string resource, and the
                // date stamp is inserted when it is enabled.
                activity.setFileName(activity.getString(2131951787));
                activity.insertDateStamp();
                break;
            }
            case 2: {
                // 点了确认删除所有笔记
                Bundle bundle = new Bundle();
                bundle.putString("item_id", "delete_notes");
                bundle.putString("content_type", "features");
                activity.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                //Remove all files from the recordings directory
                try {
                    RegularFileFilter rff = new RegularFileFilter();
                    // RegularFileFilter decides which entries are removed. If the directory cannot
                    // be read, listFiles returns null. The resulting exception is caught by the
                    // catch-all and shown as the failure toast.
                    File[] lst = activity.getFilesDir().listFiles(rff);
                    for (int i = 0; i < lst.length; i++) {
                        lst[i].delete();
                    }
                    Toast.makeText(activity, 2131951794, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(activity, 2131951792, Toast.LENGTH_LONG).show();
                }
                // This call sits outside the try above, so history is cleared even if deleting
                // files failed.
                activity.clearHistory();
                //Remove all tags from the database
                try {
                    NoteDatabaseHelper db = new NoteDatabaseHelper(activity, 0);
                    SQLiteDatabase mdb = db.getWritableDatabase();
                    // The DELETE has no where clause, so every tag row goes. VACUUM then compacts
                    // the database file.
                    mdb.execSQL("DELETE FROM " + "NOTETAGS");
                    mdb.execSQL("VACUUM");
                    mdb.close();
                } catch (SQLiteException se) {
                    Toast.makeText(activity, se.toString(), Toast.LENGTH_LONG).show();
                }
                activity.setFileName(activity.getString(2131951787));
                activity.insertDateStamp();
                break;
            }
            case 3: {
                // 点了确认gopremium
                ProductDetails monthlyProductDetails
                        = (ProductDetails) activity.billingManager.productDetails.get("voice_notebook_premium");
                ProductDetails.OneTimePurchaseOfferDetails offerDetails;
                String monthlyProductId = null;
                if (monthlyProductDetails != null && (offerDetails = monthlyProductDetails.getOneTimePurchaseOfferDetails()) != null) {
                    monthlyProductId = offerDetails.getFormattedPrice();
                }
                if (monthlyProductId != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("item_id", Build.BRAND + "|" + Build.MODEL);
                    bundle.putString("content_type", "gopremium");
                    activity.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    BillingManager billingManager = activity.billingManager;
                    billingManager.runWhenReady(new BillingTask(billingManager, 2));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("item_id", Build.BRAND + "|" + Build.MODEL);
                    bundle.putString("content_type", "noinetpremium");
                    activity.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    activity.showInfo(activity.getString(2131951817), activity.getString(2131952055));
                }
                break;
            }
            case 4: {
                Bundle bundle = new Bundle();
                bundle.putString("item_id", Build.BRAND + "|" + Build.MODEL);
                bundle.putString("content_type", "nogopremium");
                activity.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                break;
            }
            case 5: {
                // 用户点了got it
                SharedPreferences sp = activity.getSharedPreferences("com.renvenor.renvenor", Context.MODE_PRIVATE);
                SharedPreferences.Editor e = sp.edit();
                e.putBoolean("GOT_IT", true);
                e.apply();
                break;
            }
            case 6: {
                // 用户在print菜单点了确认打印
                WebView webView = new WebView(activity);
                String line;

                // The client is set before the HTML is loaded, so it receives the events of that
                // load.
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
                        printManager.print(activity.fileName, view.createPrintDocumentAdapter(activity.fileName), new PrintAttributes.Builder().build());
                    }
                });

                // Generate an HTML document on the fly:
                int fs = 0;
                // printFontSize becomes a CSS size through fs. For example, 1 gives fs 2 and
                // x-small, and 5 gives fs 5 and x-large. The value 3, and any value not listed,
                // leave fs at 0 and give medium.
                switch (activity.printFontSize) {
                    case 0:
                        fs = 1;
                        break;
                    case 1:
                        fs = 2;
                        break;
                    case 2:
                        fs = 3;
                        break;
                    case 4:
                        fs = 4;
                        break;
                    case 5:
                        fs = 5;
                        break;
                    case 6:
                        fs = 6;
                        break;
                }
                // The note text is escaped before it goes into the page. & is replaced first, so
                // the &lt; and &gt; added later are not escaped again. \r\n is replaced before \n,
                // so a CRLF break becomes one <br>. Each pair of whitespace characters becomes a
                // space plus &nbsp;, so "x  y" becomes "x &nbsp;y" and keeps its width in HTML.
                line = TextUtils.concat("<html><head><style>@page{size: auto; " +
                                "margin: 1.0in 0.52in 1.0in 0.75in; " +
                                "}</style></head><body style=\"font-size:"
                        , (fs == 0) ? "medium"
                                : (fs == 1) ? "xx-small"
                                : (fs == 2) ? "x-small"
                                : (fs == 3) ? "small"
                                : (fs == 4) ? "large"
                                : (fs == 5) ? "x-large"
                                : (fs == 6) ? "xx-large" : "medium"
                        , "\"><p>"
                        , activity.noteEditor.getText().toString() //edittext 打印
                                .replaceAll("&", "&amp;")
                                .replaceAll("<", "&lt;")
                                .replaceAll(">", "&gt;")
                                .replaceAll("\r\n", "<br>")
                                .replaceAll("\n", "<br>")
                                .replaceAll("\\s\\s", " &nbsp;")
                        , "</p></body></html>").toString();

                // The base and history URLs are null, and the string is declared as HTML in UTF-8.
                webView.loadDataWithBaseURL(null, line, "text/HTML", "UTF-8", null);
                break;
            }
            case 7: {
                // Stores the clicked item index from 0 to 6. Any other index leaves the earlier
                // size in place.
                switch (which) {
                    case 0:
                        activity.printFontSize = 0;
                        break;
                    case 1:
                        activity.printFontSize = 1;
                        break;
                    case 2:
                        activity.printFontSize = 2;
                        break;
                    case 3:
                        activity.printFontSize = 3;
                        break;
                    case 4:
                        activity.printFontSize = 4;
                        break;
                    case 5:
                        activity.printFontSize = 5;
                        break;
                    case 6:
                        activity.printFontSize = 6;
                        break;
                }
                break;
            }
            case 8:
                // Kind 8 and the default both clear history and show the same toast. They differ
                // in clearing one note's history or all of it, and in the analytics item. That
                // item carries historySize, for example "delnotehist=12".
                activity.deleteHistory();
                Toast.makeText(activity,
                                2131951870,
                                Toast.LENGTH_LONG)
                        .show();
                Bundle bundle = new Bundle();
                bundle.putString("item_id", "delnotehist=" + activity.historySize);
                bundle.putString("content_type", "feature");
                activity.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                break;
            // Every kind not listed above, including numbers above 8, ends up clearing all
            // history.
            default:
                activity.clearHistory();
                Toast.makeText(activity,
                                2131951870,
                                Toast.LENGTH_LONG)
                        .show();
                Bundle bundle2 = new Bundle();
                bundle2.putString("item_id", "delallhist=" + activity.historySize);
                bundle2.putString("content_type", "feature");
                activity.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle2);
        }
    }
}
