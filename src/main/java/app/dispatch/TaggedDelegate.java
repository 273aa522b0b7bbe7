/*
 * Routes many unrelated callback interfaces through one class that holds an integer kind and an
 * untyped target object. Each interface method casts target to the type it needs and forwards to
 * it, or returns a fixed value without touching target. The kind chosen at construction decides
 * which target is built or passed in, so a caller may only invoke the methods that match that
 * target; any other call fails its cast with ClassCastException. The largest path is the
 * navigation-drawer handler, which turns each main-activity menu item into a dialog, intent,
 * clipboard action, export, wearable send or text-to-speech toggle. The other paths adapt
 * MediaCodec input queuing, WebView message and feature queries, latch release, JSON body logging,
 * fragment activity results and swipe dismissal.
 */
package app.dispatch;

import app.callbacks.TtsProgressListener;
import app.dialogs.DismissListener;
import app.ui.ConfirmActionClickListener;
import app.ui.EmptyDialogClickListener;
import app.listeners.ExportClickListener;
import app.ui.TtsInitListener;
import app.ui.UriDialogClickListener;
import app.support.BillingHelper;
import app.support.BillingRequest;
import app.backup.RegularFileFilter;
import app.sync.ActivityTaskListener;
import app.tasks.ContinuationTask;
import app.tasks.PeerCallback;
import app.tasks.TriggerDispatcher;
import app.tasks.replaceEnabled;
import app.util.Helpers;

import I3.q0_2;

import K2.A0_2;

import O.Y_2;

import X6.A_2;
import X6.y_2;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Parcelable;
import android.os.RemoteException;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Base64;
import android.util.JsonWriter;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.r_2;
import androidx.webkit.internal.JavaScriptReplyProxyImpl;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.internal.ads.BD;
import com.google.android.gms.internal.ads.Cd;
import com.google.android.gms.internal.ads.Cw;
import com.google.android.gms.internal.ads.Es;
import com.google.android.gms.internal.ads.Ks;
import com.google.android.gms.internal.ads.Sq;
import com.google.android.gms.internal.ads.t3_2;
import com.google.android.gms.internal.ads.u3_2;
import com.google.android.gms.internal.wearable.B_2;
import com.google.android.gms.internal.wearable.O_2;
import com.google.android.gms.internal.wearable.b0_2;
import com.google.android.gms.internal.wearable.t_2;
import com.google.android.gms.wearable.Asset;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.navigation.NavigationView;
import com.renvenor.renvenor.About;
import com.renvenor.renvenor.GVoiceSet;
import com.renvenor.renvenor.Help;
import com.renvenor.renvenor.MainActivity;
import com.renvenor.renvenor.PrefsActivity;
import com.renvenor.renvenor.ReplacementA;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import n0.E_2;
import n0.p_2;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.json.JSONException;
import org.json.JSONObject;

import q0.q_2;

/**
 * kind is final, but target is public and mutable; every forwarding method reads target when it is
 * called, so assigning a new object redirects all later calls.
 */
public final class TaggedDelegate implements WebMessageListenerBoundaryInterface, z0.i, C0.d_2, D0.l_2, replaceEnabled, G3.f_2, G3.e_2, G3.c_2, J0.c_2, L0.h_2, TtsProgressListener, t3_2, O.e_2, O2.f_2, P3.a_2, Cw, ProviderFactory, y_2, X6.h_2, e.b_2, n.i {
    /**
     * Read only by toString, where 15 selects the ContentInfoCompat form; the other values matter
     * only to the constructor that builds target.
     */
    public final int kind;
    public Object target;

    /**
     * Nothing checks that target fits kind, so the caller must pass an object of the type expected
     * by the methods it will later invoke.
     */
    public TaggedDelegate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Builds a fresh target only for kinds 3, 7, 8, 9, 10 and 11; any other kind leaves target
     * null until it is assigned directly.
     */
    public TaggedDelegate(int kind) {
        this.kind = kind;
        switch (kind) {
            case 3:
                this.target = new C0.b_2(0);
                return;
            case 7: {
                A0_2 requestBuilder = new A0_2();
                this.target = requestBuilder;
                // The request builder starts with one entry in its d list; putAdExtras removes
                // this same string again when its bundle sets _emulatorLiveAds.
                requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
                return;
            }
            case 8:
                // A count of one means a single call to t, onSuccess or onFailure releases every
                // thread waiting on this latch; later calls have no further effect.
                this.target = new CountDownLatch(1);
                return;
            case 9:
                // A HashMap target is what onWearableServiceConnected locks on and walks.
                this.target = new HashMap<>();
                return;
            case 10:
                this.target = new l2.e_2(3);
                return;
            case 11:
                this.target = new CopyOnWriteArrayList<>();
                return;
            default:
                return;
        }
    }

    /**
     * Fixes kind at 15 so toString prints the ContentInfoCompat form. getClass makes a null
     * argument fail here at once rather than later in w, u, e or x.
     */
    public TaggedDelegate(ContentInfo contentInfo) {
        this.kind = 15;
        contentInfo.getClass();
        this.target = contentInfo;
    }

    @Override
    public long A(long j, long j7) {
        return 0L;
    }

    public v0.a_2 getAdapterInfo() {
        return null;
    }

    public B0.c_2 getController() {
        return (B0.c_2) this.target;
    }

    public UUID getDrmUuid() {
        return n0.h_2.a;
    }

    /**
     * Grades an image MIME type by platform level and packs the grade with t.a_2.a: 4 for formats
     * decodable at this SDK, 1 for other images, and 0 when mimeType is null or E_2.h rejects it.
     * Example: image/heic on SDK 25 maps to index 1 and then to the grade-1 result; on SDK 26 it
     * yields 4. An image type missing from the list, such as image/gif, keeps index -1 and falls
     * to the default grade 1.
     */
    public int getImageSupportLevel(p_2 format) {
        String mimeType = format.m;
        if (mimeType == null || !E_2.h(mimeType)) {
            return t.a_2.a(0, 0, 0, 0);
        }
        // q_2.a is compared against the platform API levels 26 and 34 below.
        int sdkInt = q_2.a;
        int index = -1;
        // Mapping each string to an index before the second switch lets HEIC and HEIF share one
        // branch and the four formats that need no level check share another.
        switch (mimeType) {
            case "image/avif":
                index = 0;
                break;
            case "image/heic":
                index = 1;
                break;
            case "image/heif":
                index = 2;
                break;
            case "image/jpeg":
                index = 3;
                break;
            case "image/webp":
                index = 4;
                break;
            case "image/bmp":
                index = 5;
                break;
            case "image/png":
                index = 6;
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
                // AVIF gets grade 4 only from API 34; on 33 this gives the grade-1 result.
                return sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? t.a_2.a(4, 0, 0, 0) : t.a_2.a(1, 0, 0, 0);
            case 1:
            case 2:
                return sdkInt >= Build.VERSION_CODES.O ? t.a_2.a(4, 0, 0, 0) : t.a_2.a(1, 0, 0, 0);
            case 3:
            case 4:
            case 5:
            case 6:
                return t.a_2.a(4, 0, 0, 0);
            default:
                return t.a_2.a(1, 0, 0, 0);
        }
    }

    @Override
    public A0.j_2 o(long j) {
        return (A0.j_2) this.target;
    }

    public int getVersion() {
        return 1;
    }

    @Override
    public void l(u3_2 callback) {
        ((Cd) this.target).d(callback);
    }

    /**
     * Handles a navigation drawer selection. With no listener set on the NavigationView it returns
     * false and leaves the selection unconsumed; otherwise it acts on the item id, closes the
     * drawer and returns true, even for ids it does not match.
     */
    @Override
    public boolean i(n.k_2 menu, MenuItem menuItem) {
        b4.d_2 listener = ((NavigationView) this.target).k;
        if (listener != null) {
            // The listener is cast straight to MainActivity, so any other listener type throws
            // ClassCastException here.
            MainActivity mainActivity = (MainActivity) listener;
            switch (menuItem.getItemId()) {
                case 2131362242:
                    mainActivity.handleAction(1);
                    break;
                case 2131362243:
                // Both ids copy the whole note to the clipboard; only the second then empties the
                // editor, so the text is still held in the clipboard after the clear.
                case 2131362244:
                    ((ClipboardManager) mainActivity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("renvenor", mainActivity.noteText.getText()));
                    if (menuItem.getItemId() == 2131362244) {
                        mainActivity.noteText.setText("");
                        break;
                    }
                    break;
                // The yes button passes action code 2 to ConfirmActionClickListener, which decides
                // what is done; the no button only dismisses. The next case follows the same
                // pattern with code 9.
                case 2131362245: {
                    l2.p_2 builder = new l2.p_2(mainActivity);
                    builder.u(2131951795);
                    builder.q(2131951793);
                    builder.s(android.R.string.yes, new ConfirmActionClickListener(mainActivity, 2));
                    builder.r(android.R.string.no, new DismissListener(10));
                    ((h.f_2) builder.d).c = android.R.drawable.ic_dialog_alert;
                    builder.v();
                    break;
                }
                case 2131362246: {
                    l2.p_2 builder = new l2.p_2(mainActivity);
                    builder.u(2131951791);
                    builder.q(2131951790);
                    builder.s(android.R.string.yes, new ConfirmActionClickListener(mainActivity, 9));
                    builder.r(android.R.string.no, new EmptyDialogClickListener(0));
                    ((h.f_2) builder.d).c = android.R.drawable.ic_dialog_alert;
                    builder.v();
                    break;
                }
                // From API 29 the note is exported into a document tree granted earlier and kept
                // under URI_TREE_STRING. Without a stored tree, or when hasTreeAccess fails, the
                // folder picker opens with request code 615 and the activity result carries the
                // export on from there.
                case 2131362247: {
                    mainActivity.analytics.logSelection(Helpers.bundleOf("item_id", "export_note", "content_type", "features"));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // The empty default makes a missing preference take the picker branch,
                        // since isEmpty is checked first.
                        String treeUri = mainActivity.getSharedPreferences("com.renvenor.renvenor", Context.MODE_PRIVATE).getString("URI_TREE_STRING", "");
                        if (!treeUri.isEmpty() && mainActivity.hasTreeAccess(treeUri)) {
                            Uri uri = Uri.parse(treeUri);
                            a0.a_2 folder = a0.a_2.a(mainActivity, uri);
                            String message = mainActivity.getString(2131951839) + " " + folder.b();
                            l2.p_2 builder = new l2.p_2(mainActivity);
                            h.f_2 params = (h.f_2) builder.d;
                            builder.u(2131951927);
                            params.g = message;
                            builder.s(android.R.string.ok, new UriDialogClickListener(mainActivity, uri, 3));
                            builder.r(android.R.string.cancel, new DismissListener(23));
                            // A third button is set directly on params, text in l and listener in
                            // m, with mode 2 on the same tree, while the OK button uses mode 3.
                            UriDialogClickListener uriDialogClickListener = new UriDialogClickListener(mainActivity, uri, 2);
                            params.l = params.a.getText(2131951857);
                            params.m = uriDialogClickListener;
                            params.c = android.R.drawable.ic_dialog_alert;
                            builder.v();
                            break;
                        }
                        mainActivity.startActivityForResult(mainActivity.folderPickerIntent(), 615);
                        break;
                    }
                    // Below API 29 the note goes to a fixed subfolder of the public Documents
                    // directory. Write permission is requested with code 555 when it is missing,
                    // but the dialog is still shown while that request is pending.
                    String exportDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/com.renvenor.renvenor";
                    String message = mainActivity.getString(2131951839) + " " + exportDir;
                    if (D.i.a(mainActivity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        D.i.j(mainActivity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 555);
                    }
                    String fileName = MainActivity.fileNameFor(mainActivity.noteTitle);
                    // An existing file of the same name swaps the message for a format string
                    // filled with the file name and the folder.
                    if (new File(exportDir, fileName).exists()) {
                        message = mainActivity.getString(2131951836, fileName, exportDir);
                    }
                    l2.p_2 builder = new l2.p_2(mainActivity);
                    h.f_2 params = (h.f_2) builder.d;
                    builder.u(2131951927);
                    params.g = message;
                    builder.s(android.R.string.ok, new ExportClickListener(mainActivity, exportDir, fileName, 1));
                    builder.r(android.R.string.cancel, new DismissListener(8));
                    params.c = android.R.drawable.ic_dialog_alert;
                    builder.v();
                    break;
                }
                case 2131362248: {
                    // Saving first puts the current edits into the app's files directory, which is
                    // listed below as the set of files to export.
                    mainActivity.saveNote();
                    Bundle bundle = new Bundle();
                    bundle.putString("item_id", "export_all_notes");
                    bundle.putString("content_type", "features");
                    mainActivity.analytics.logSelection(bundle);
                    // Same tree-or-picker choice as the single-note export, with picker code 675
                    // and modes 1 and 0 for the OK and third buttons.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        String treeUri = mainActivity.getSharedPreferences("com.renvenor.renvenor", Context.MODE_PRIVATE).getString("URI_TREE_STRING", "");
                        if (!treeUri.isEmpty() && mainActivity.hasTreeAccess(treeUri)) {
                            Uri uri = Uri.parse(treeUri);
                            String message = mainActivity.getString(2131951838, a0.a_2.a(mainActivity, uri).b());
                            l2.p_2 builder = new l2.p_2(mainActivity);
                            h.f_2 params = (h.f_2) builder.d;
                            builder.u(2131951928);
                            params.g = message;
                            builder.s(android.R.string.ok, new UriDialogClickListener(mainActivity, uri, 1));
                            builder.r(android.R.string.cancel, new DismissListener(22));
                            UriDialogClickListener uriDialogClickListener = new UriDialogClickListener(mainActivity, uri, 0);
                            params.l = params.a.getText(2131951857);
                            params.m = uriDialogClickListener;
                            params.c = android.R.drawable.ic_dialog_alert;
                            builder.v();
                            break;
                        }
                        mainActivity.startActivityForResult(mainActivity.folderPickerIntent(), 675);
                        break;
                    }
                    String documentsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
                    String message = mainActivity.getString(2131951840) + " " + documentsPath;
                    if (D.i.a(mainActivity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        D.i.j(mainActivity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 555);
                    }
                    File folder = new File(documentsPath, "com.renvenor.renvenor");
                    // An existing path that is not a directory ends the action with a toast and no
                    // dialog; an existing directory only changes the message.
                    if (folder.exists()) {
                        if (!folder.isDirectory()) {
                            Toast.makeText(mainActivity, 2131951833, Toast.LENGTH_SHORT).show();
                            break;
                        }
                        message = mainActivity.getString(2131951837, documentsPath);
                    }
                    RegularFileFilter filter = new RegularFileFilter();
                    // The file list is taken now, when the dialog opens, and handed to
                    // ExportClickListener, so files created before OK is pressed are not part of
                    // it.
                    File[] listFiles = mainActivity.getFilesDir().listFiles(filter);
                    l2.p_2 builder = new l2.p_2(mainActivity);
                    h.f_2 params = (h.f_2) builder.d;
                    builder.u(2131951928);
                    params.g = message;
                    builder.s(android.R.string.ok, new ExportClickListener(mainActivity, folder, listFiles, 2));
                    builder.r(android.R.string.cancel, new DismissListener(9));
                    params.c = android.R.drawable.ic_dialog_alert;
                    builder.v();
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
                    mainActivity.startActivityForResult(intent, 656);
                    break;
                }
                case 2131362250:
                    // Reveals a view inside the activity instead of starting another activity.
                    mainActivity.findViewById(2131362377).setVisibility(View.VISIBLE);
                    break;
                case 2131362251:
                    mainActivity.startActivity(new Intent(mainActivity, PrefsActivity.class));
                    break;
                case 2131362252:
                    mainActivity.startActivity(new Intent(mainActivity, GVoiceSet.class));
                    break;
                case 2131362253:
                    mainActivity.startActivity(new Intent(mainActivity, Help.class));
                    break;
                case 2131362254:
                    mainActivity.analytics.logSelection(Helpers.bundleOf("item_id", "import_note", "content_type", "features"));
                    // Note import accepts any MIME type through GET_CONTENT with code 437, while
                    // tag import below limits the picker to text types and uses code 556.
                    mainActivity.startActivityForResult(new Intent().setType("*/*").setAction("android.intent.action.GET_CONTENT"), 437);
                    break;
                case 2131362255:
                    // The picked tree returns with code 724.
                    mainActivity.startActivityForResult(new Intent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).setAction("android.intent.action.OPEN_DOCUMENT_TREE"), 724);
                    break;
                case 2131362256:
                    mainActivity.analytics.logSelection(Helpers.bundleOf("item_id", "import_tags", "content_type", "features"));
                    mainActivity.startActivityForResult(new Intent().setType("text/*").setAction("android.intent.action.GET_CONTENT"), 556);
                    break;
                case 2131362257:
                    mainActivity.startActivity(new Intent(mainActivity, About.class));
                    break;
                case 2131362258: {
                    ClipboardManager clipboardManager = (ClipboardManager) mainActivity.getSystemService("clipboard");
                    // Pastes only when the clip is described as plain text or HTML. The first
                    // item's text is inserted at the selection start, so any selected text stays
                    // in place rather than being replaced.
                    if (clipboardManager.hasPrimaryClip() && (clipboardManager.getPrimaryClipDescription().hasMimeType("text/plain") || clipboardManager.getPrimaryClipDescription().hasMimeType("text/html"))) {
                        String clipText = clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
                        mainActivity.noteText.getText().insert(mainActivity.noteText.getSelectionStart(), clipText);
                        break;
                    }
                    break;
                }
                case 2131362259: {
                    // Either a missing product or a product without an offer leaves price null.
                    l2.h_2 productDetails = (l2.h_2) mainActivity.billing.productDetails.get("voice_notebook_premium");
                    l2.g_2 offer;
                    String price;
                    if (productDetails != null && (offer = productDetails.a()) != null) {
                        price = offer.a;
                    } else {
                        price = null;
                    }
                    if (price == null) {
                        // price not loaded yet: request it again and show a placeholder
                        BillingHelper billing = mainActivity.billing;
                        billing.execute(new BillingRequest(billing, 1));
                        price = "??";
                    }
                    l2.p_2 builder = new l2.p_2(mainActivity);
                    h.f_2 params = (h.f_2) builder.d;
                    builder.u(2131952128);
                    params.g = mainActivity.getString(2131952127, price);
                    // Both buttons go through ConfirmActionClickListener, cancel with mode 4 and
                    // yes with mode 3, so cancelling also runs activity code instead of only
                    // dismissing.
                    builder.r(android.R.string.cancel, new ConfirmActionClickListener(mainActivity, 4));
                    builder.s(android.R.string.yes, new ConfirmActionClickListener(mainActivity, 3));
                    params.c = android.R.drawable.ic_dialog_alert;
                    builder.v();
                    break;
                }
                case 2131362260: {
                    if (mainActivity.listening) {
                        mainActivity.stopListening();
                    }
                    // Seven choices labelled 1 to 7 start with levelIndex selected. Choosing an
                    // item goes to mode 7 and the OK button to mode 6, so picking and confirming
                    // are separate steps.
                    String[] levels = {"1", "2", "3", "4", "5", "6", "7"};
                    l2.p_2 builder = new l2.p_2(mainActivity);
                    String title = mainActivity.getString(2131952082);
                    h.f_2 params = (h.f_2) builder.d;
                    params.e = title;
                    ConfirmActionClickListener confirmActionClickListener = new ConfirmActionClickListener(mainActivity, 7);
                    params.p = levels;
                    params.r = confirmActionClickListener;
                    params.u = mainActivity.levelIndex;
                    params.t = true;
                    builder.r(android.R.string.cancel, new DismissListener(19));
                    builder.s(android.R.string.ok, new ConfirmActionClickListener(mainActivity, 6));
                    builder.v();
                    break;
                }
                case 2131362261: {
                    Intent intent = new Intent(mainActivity, ReplacementA.class);
                    intent.putExtra("LANG_CODE", mainActivity.langCode);
                    mainActivity.startActivity(intent);
                    break;
                }
                case 2131362262:
                    if (mainActivity.listening) {
                        mainActivity.stopListening();
                    }
                    // The subject is the note title and the body its text. A recipient is added
                    // only when email is enabled and the default address is non-blank after
                    // trimming. Any exception while building or launching the chooser ends the
                    // case quietly, and the drawer still closes.
                    try {
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("text/plain");
                        intent.putExtra("android.intent.extra.SUBJECT", mainActivity.noteTitle);
                        intent.putExtra("android.intent.extra.TEXT", mainActivity.noteText.getText().toString());
                        if (mainActivity.emailEnabled && mainActivity.defaultEmail.trim().length() > 0) {
                            intent.putExtra("android.intent.extra.EMAIL", new String[]{mainActivity.defaultEmail});
                        }
                        mainActivity.startActivity(Intent.createChooser(intent, mainActivity.getString(2131952112)));
                        break;
                    } catch (Exception ignored) {
                        break;
                    }
                case 2131362263: {
                    // sends the note to a paired wearable as a data item
                    String path = "/new-file" + mainActivity.noteTitle;
                    // Notes over 10000 characters show a message and are not sent; notes that are
                    // blank after trimming return with no message.
                    String noteBody = mainActivity.noteText.getText().toString();
                    if (noteBody.length() > 10000) {
                        mainActivity.showMessage(mainActivity.getString(2131951817), mainActivity.getString(2131951822));
                        break;
                    }
                    if (noteBody.trim().isEmpty()) {
                        break;
                    }
                    if (path == null) {
                        throw new IllegalArgumentException("path must not be null");
                    }
                    Parcelable.Creator<H3.f_2> creator = H3.f_2.CREATOR;
                    // The path is /new-file followed by the title, so it is never empty and always
                    // starts with exactly one slash; these checks follow the data item path rules.
                    if (TextUtils.isEmpty(path)) {
                        throw new IllegalArgumentException("An empty path was supplied.");
                    }
                    if (!path.startsWith("/")) {
                        throw new IllegalArgumentException("A path must start with a single / .");
                    }
                    if (path.startsWith("//")) {
                        throw new IllegalArgumentException("A path must start with a single / .");
                    }
                    // The data item URI has the wear scheme and this path, with no host.
                    Uri uri = new Uri.Builder().scheme("wear").path(path).build();
                    j3.l_2.i(uri, "uri must not be null");
                    H3.f_2 request = new H3.f_2(uri, new Bundle(), null, H3.f_2.f);
                    HashMap dataMap = new HashMap<>();
                    dataMap.put("message", noteBody);
                    ArrayList assets = new ArrayList<>();
                    B_2 mapBuilder = com.google.android.gms.internal.wearable.f_2.l();
                    // Keys are written in sorted order through the TreeSet; this map holds only
                    // the message key.
                    TreeSet keys = new TreeSet<>(dataMap.keySet());
                    ArrayList entries = new ArrayList<>();
                    for (String key : (TreeSet<String>) keys) {
                        Object value = dataMap.get(key);
                        B_2 entryBuilder = com.google.android.gms.internal.wearable.e_2.l();
                        entryBuilder.d();
                        com.google.android.gms.internal.wearable.e_2.o((com.google.android.gms.internal.wearable.e_2) entryBuilder.c,
                                key);
                        // n_2.v turns the value into a protobuf entry value and receives the
                        // assets list, which is read after serialization to attach assets by
                        // index.
                        com.google.android.gms.internal.wearable.d_2 entryValue = com.google.android.gms.internal.auth.n_2.v(assets,
                                value);
                        entryBuilder.d();
                        com.google.android.gms.internal.wearable.e_2.p((com.google.android.gms.internal.wearable.e_2) entryBuilder.c,
                                entryValue);
                        entries.add((com.google.android.gms.internal.wearable.e_2) entryBuilder.b());
                    }
                    mapBuilder.d();
                    com.google.android.gms.internal.wearable.f_2.o((com.google.android.gms.internal.wearable.f_2) mapBuilder.c,
                            entries);
                    com.google.android.gms.internal.wearable.C_2 dataMessage = (com.google.android.gms.internal.wearable.f_2) mapBuilder.b();
                    byte[] bytes;
                    try {
                        // Serializes into a buffer sized exactly by d(). If the writer's h does
                        // not equal size once writing ends, the counts disagree and
                        // IllegalStateException is thrown before any request is sent.
                        int size = dataMessage.d();
                        bytes = new byte[size];
                        t_2 output = new t_2(size, bytes);
                        b0_2 schema = com.google.android.gms.internal.wearable.Y_2.c.a(dataMessage.getClass());
                        O_2 writer = output.e;
                        schema.g(dataMessage, writer == null ? new O_2(output) : writer);
                        if (size - output.h != 0) {
                            throw new IllegalStateException("Did not write as much data as expected.");
                        }
                    } catch (IOException ex) {
                        throw new RuntimeException(Helpers.concat("Serializing ",
                                com.google.android.gms.internal.wearable.f_2.class.getName(),
                                " to a byte array threw an IOException (should never happen)."), ex);
                    }
                    request.d = bytes;
                    int assetCount = assets.size();
                    // Each collected asset is attached under its index as a string key, so the
                    // first goes under 0 and the second under 1.
                    for (int index = 0; index < assetCount; index++) {
                        String key = Integer.toString(index);
                        Asset asset = (Asset) assets.get(index);
                        if (key == null) {
                            throw new IllegalStateException("asset key cannot be null: "
                                    .concat(String.valueOf(asset)));
                        }
                        if (asset == null) {
                            String error = "asset cannot be null: key=".concat(key);
                            throw new IllegalStateException(error);
                        }
                        if (Log.isLoggable("DataMap", Log.DEBUG)) {
                            Log.d("DataMap", "asPutDataRequest: adding asset: " + key + " " + asset.toString());
                        }
                        request.c.putParcelable(key, asset);
                    }
                    request.e = 0L;
                    // The put call is queued on the client's API manager, turned into a Task with
                    // ContinuationTask(15), and its success and failure are reported to the
                    // activity through the two listeners registered next.
                    g3.f_2 dataClient = new I3.q_2(mainActivity, g3.e_2.c);
                    h3.s_2 apiManager;
                    I3.m_2 putCall = new I3.m_2(apiManager = dataClient.i, request);
                    apiManager.b.b(0, putCall);
                    G3.m_2 task = j3.l_2.n(putCall, new ContinuationTask(15));
                    com.google.ads.mediation.d_2 successListener = new com.google.ads.mediation.d_2(4, mainActivity);
                    task.b(G3.i.a, successListener);
                    task.g(new ActivityTaskListener(4, mainActivity));
                    break;
                }
                case 2131362264:
                    mainActivity.handleAction(2);
                    break;
                // Produces three counts: length counts every character, letters counts
                // non-whitespace characters, and words counts runs of non-whitespace. Example: "hi
                // there" gives length 9, letters 7 and words 2, because the double space ends one
                // run and the t starts the next.
                case 2131362265: {
                    int length = mainActivity.noteText.getText().toString().length();
                    String text = mainActivity.noteText.getText().toString();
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
                    summary.append(mainActivity.getString(2131951726));
                    summary.append(" ");
                    summary.append(Integer.toString(length));
                    summary.append("\n");
                    summary.append(mainActivity.getString(2131952208));
                    summary.append(" ");
                    summary.append(Integer.toString(letters));
                    summary.append("\n");
                    summary.append(mainActivity.getString(2131952209));
                    summary.append(" ");
                    summary.append(Integer.toString(words));
                    String summaryText = summary.toString();
                    l2.p_2 builder = new l2.p_2(mainActivity);
                    h.f_2 params = (h.f_2) builder.d;
                    builder.u(2131951945);
                    params.g = summaryText;
                    builder.s(android.R.string.ok, new DismissListener(11));
                    params.c = android.R.drawable.ic_dialog_alert;
                    builder.v();
                    break;
                }
                case 2131362266: {
                    Intent intent = new Intent();
                    intent.setAction("com.android.settings.TTS_SETTINGS");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // A missing settings screen, or any other failure to start it, is ignored and
                    // the drawer still closes.
                    try {
                        mainActivity.startActivity(intent);
                        break;
                    } catch (ActivityNotFoundException ignored) {
                        break;
                    } catch (Exception ignored) {
                        break;
                    }
                }
                // Turning speech off shuts down and drops the engine, refreshes the options menu
                // and restores the speak button's icon and tint. Turning it on saves the note and
                // creates a new engine with TtsInitListener; ttsEnabled is not changed on that
                // path.
                case 2131362267:
                    if (mainActivity.ttsEnabled) {
                        menuItem.setTitle(2131951944);
                        mainActivity.ttsEnabled = false;
                        TextToSpeech textToSpeech = mainActivity.textToSpeech;
                        if (textToSpeech != null) {
                            textToSpeech.shutdown();
                            mainActivity.textToSpeech = null;
                        }
                        mainActivity.invalidateOptionsMenu();
                        mainActivity.speakButton.setImageResource(android.R.drawable.ic_btn_speak_now);
                        mainActivity.speakButton.setBackgroundTintList(ColorStateList.valueOf(D.i.b(mainActivity, 2131100474)));
                        break;
                    } else {
                        mainActivity.saveNote();
                        mainActivity.textToSpeech = new TextToSpeech(mainActivity, new TtsInitListener(mainActivity));
                        break;
                    }
                default:
                    break;
            }
            ((DrawerLayout) mainActivity.findViewById(2131362053)).c();
            // Reached once the drawer is closed, for matched and unmatched ids alike, so the
            // selection counts as handled.
            return true;
        }
        // No listener was set, so the menu may handle the selection elsewhere.
        return false;
    }

    @Override
    public G4.c_2 h() {
        // Requests a banner through X3 with the loader's own d field, an empty extras bundle and
        // every other argument null or zero, then unwraps b.k() from the result as G4.c_2.
        U2.j_2 adLoader = (U2.j_2) this.target;
        return (G4.c_2) adLoader.X3(adLoader.d, null, "BANNER", null, null, 0, null, new Bundle(), null).b.k();
    }

    @Override
    public Object getValue() {
        return ((A_2) this.target).getValue();
    }

    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        // The factory's raw provider is wrapped by B7.b_2.d into the typed boundary interface, the
        // same way getStatics wraps its result.
        return (WebViewProviderBoundaryInterface) B7.b_2.d(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.target).createWebView(webView));
    }

    public void onCallbackEvent(B0.e_2 event) {
    }

    @Override
    public boolean J() {
        return true;
    }

    @Override
    public long k(long j, long j7) {
        return 0L;
    }

    @Override
    public long c(long j) {
        return 0L;
    }

    @Override
    public void v(n.k_2 menu) {
    }

    @Override
    public void y(L0.j_2 loadable, long j, long j7, boolean released) {
    }

    /**
     * Stores the extras under the adapter's class name. When the bundle sets _emulatorLiveAds, the
     * string added by the kind-7 constructor is taken out of d again.
     */
    public void putAdExtras(Bundle bundle) {
        A0_2 holder = (A0_2) this.target;
        holder.b.putBundle(AdMobAdapter.class.getName(), bundle);
        if (AdMobAdapter.class.equals(AdMobAdapter.class) && bundle.getBoolean("_emulatorLiveAds")) {
            holder.d.remove("B3EEABB8EE11C2BE770B684D95219ECB");
        }
    }

    public void refreshFragment() {
        ((r_2) this.target).e.M();
    }

    @Override
    public void b(Bundle bundle) {
        ((MediaCodec) this.target).setParameters(bundle);
    }

    @Override
    public void t() {
        ((CountDownLatch) this.target).countDown();
    }

    public void onSessionChanged(B0.e_2 event) {
    }

    /**
     * Writes a params object describing the byte body. Bodies under 10000 bytes are embedded as
     * Base64 text, while larger ones get an MD5 digest of that text, left out if o returns null,
     * and bodylength always holds the raw byte count. Example: a 12000-byte body produces only
     * bodydigest and bodylength 12000.
     */
    @Override
    public void p(JsonWriter jsonWriter) throws IOException {
        jsonWriter.name("params").beginObject();
        byte[] body = (byte[]) this.target;
        int length = body.length;
        // Base64.DEFAULT wraps long output with line breaks, so embedded bodies may contain
        // newlines; the 10000 limit applies to raw bytes, not to the encoded length.
        String encoded = Base64.encodeToString(body, Base64.DEFAULT);
        if (length < 10000) {
            jsonWriter.name("body").value(encoded);
        } else {
            String digest = O2.e_2.o(encoded, "MD5");
            if (digest != null) {
                jsonWriter.name("bodydigest").value(digest);
            }
        }
        jsonWriter.name("bodylength").value(length);
        jsonWriter.endObject();
    }

    @Override
    public void q(String url, int status, Throwable error, byte[] body, Map headers) {
        ((TriggerDispatcher) this.target).handleResponse(url, status, error, body, headers);
    }

    /**
     * Queues a filled input buffer with offset fixed at 0, so the data must start at the beginning
     * of the buffer at index.
     */
    @Override
    public void d(int index, int size, long presentationTimeUs, int flags) {
        ((MediaCodec) this.target).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    /**
     * Secure variant: the crypto description comes from bd.i, again at offset 0.
     */
    @Override
    public void a(int index, BD bd, long presentationTimeUs, int flags) {
        ((MediaCodec) this.target).queueSecureInputBuffer(index, 0, bd.i, presentationTimeUs, flags);
    }

    @Override
    public long N(long j, long j7) {
        return 1L;
    }

    @Override
    public void s() {
    }

    @Override
    public long L() {
        return 0L;
    }

    /**
     * w, u, e and x read straight from the wrapped ContentInfo given to the kind-15 constructor.
     */
    @Override
    public ContentInfo w() {
        return (ContentInfo) this.target;
    }

    @Override
    public int u() {
        return ((ContentInfo) this.target).getFlags();
    }

    @Override
    public ClipData e() {
        return ((ContentInfo) this.target).getClip();
    }

    @Override
    public long M(long j) {
        return 1L;
    }

    @Override
    public int x() {
        return ((ContentInfo) this.target).getSource();
    }

    public void onWearableServiceConnected(IBinder binder) {
        // Holds the target map's monitor for the whole walk over its entries, so other code
        // locking the same map waits until it finishes.
        synchronized ((HashMap) this.target) {
            if (binder != null) {
                binder.queryLocalInterface("com.google.android.gms.wearable.internal.IWearableService");
            }
            new q0_2();
            for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.target).entrySet()) {
                if (entry.getValue() != null) {
                    throw new ClassCastException();
                }
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    throw null;
                } catch (RemoteException ex) {
                    Log.w("WearableClient", "onPostInitHandler: Didn't add: " + entry.getKey() + "/null");
                }
            }
            return;
        }
    }

    @Override
    public void flush() {
    }

    @Override
    public void shutdown() {
    }

    @Override
    public void start() {
    }

    /**
     * Failure and success both count the latch down, so a thread waiting on it is released
     * whatever the task's outcome.
     */
    @Override
    public void onFailure(Exception exc) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public void onSuccess(Object result) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public String[] getSupportedFeatures() {
        // These two feature names are returned as a new array on each call.
        return new String[]{"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    @Override
    public String[] n() {
        return ((WebViewProviderFactoryBoundaryInterface) this.target).getSupportedFeatures();
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) B7.b_2.d(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.target).getStatics());
    }

    @Override
    public String toString() {
        // Only kind 15 has its own form, e.g. ContentInfoCompat{...} around ContentInfo's own
        // toString; every other kind uses Object's default.
        switch (this.kind) {
            case 15:
                return "ContentInfoCompat{" + ((ContentInfo) this.target) + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Turns a raw WebView message into typed wrappers, then reads its text as a JSON command for
     * the session service held by the target Sq.
     */
    @Override
    public void onPostMessage(WebView webView, InvocationHandler invocationHandler, Uri uri, boolean isMainFrame, InvocationHandler invocationHandler2) {
        WebMessageBoundaryInterface webMessageBoundaryInterface = (WebMessageBoundaryInterface) B7.b_2.d(WebMessageBoundaryInterface.class, invocationHandler);
        InvocationHandler[] ports = webMessageBoundaryInterface.getPorts();
        c5.c_2[] portWrappers = new c5.c_2[ports.length];
        // Each transferred port handle is wrapped in its own c5.c_2, through the same B7.b_2.d
        // adaptation used for the message.
        for (int index = 0; index < ports.length; index++) {
            c5.c_2 port = new c5.c_2(21, false);
            port.c = (WebMessagePortBoundaryInterface) B7.b_2.d(WebMessagePortBoundaryInterface.class, ports[index]);
            portWrappers[index] = port;
        }
        V1.b_2 webMessage = null;
        // With payload support, type 0 gives a string and type 1 an ArrayBuffer; any other type
        // leaves webMessage null and the message is dropped. Without that support, getData
        // supplies the string.
        if (WebFeatures.PAYLOAD.isSupported()) {
            WebMessagePayloadBoundaryInterface messagePayload = (WebMessagePayloadBoundaryInterface) B7.b_2.d(WebMessagePayloadBoundaryInterface.class, webMessageBoundaryInterface.getMessagePayload());
            int type = messagePayload.getType();
            if (type == 0) {
                webMessage = new V1.b_2(messagePayload.getAsString());
            } else if (type == 1) {
                webMessage = new V1.b_2(messagePayload.getAsArrayBuffer());
            }
        } else {
            webMessage = new V1.b_2(webMessageBoundaryInterface.getData());
        }
        if (webMessage == null) {
            return;
        }
        IsomorphicObjectBoundaryInterface replyProxy = (JsReplyProxyBoundaryInterface) B7.b_2.d(JsReplyProxyBoundaryInterface.class, invocationHandler2);
        JavaScriptReplyProxyImpl peer = (JavaScriptReplyProxyImpl) replyProxy.getOrCreatePeer(new PeerCallback(5, replyProxy));
        K2.o_2 sessionService = (K2.o_2) ((Sq) this.target).b;
        HashMap sessions = (HashMap) sessionService.f;
        int dataType = webMessage.a;
        // Only string messages are accepted; any other accessor type throws IllegalStateException
        // before any JSON is parsed.
        if (dataType != 0) {
            String error = Helpers.appendAll(new StringBuilder("Wrong data accessor type detected. "),
                    dataType != 0 ? dataType != 1 ? "Unknown" : "ArrayBuffer" : "String", " expected, but got ", "String");
            throw new IllegalStateException(error);
        }
        String text = webMessage.b;
        try {
            // Expects {"method": ..., "data": {"adSessionId": ...}}. startSession passes the id to
            // K2.o_2.w; finishSession calls a() on the stored session and removes it. An unknown
            // id, any other method, or JSON that is malformed or missing a key changes nothing,
            // and parse errors are logged through Es.q.
            JSONObject json = new JSONObject(text);
            String method = json.getString("method");
            String adSessionId = json.getJSONObject("data").getString("adSessionId");
            if (method.equals("startSession")) {
                K2.o_2.w(sessionService, adSessionId);
                return;
            }
            if (method.equals("finishSession")) {
                Ks ks = (Ks) sessions.get(adSessionId);
                if (ks != null) {
                    ks.a();
                    sessions.remove(adSessionId);
                    return;
                }
            }
        } catch (JSONException e) {
            Es.q(e, "Error parsing JS message in JavaScriptSessionService.");
            return;
        }
    }

    /**
     * Starts collection on the wrapped flow and always returns COROUTINE_SUSPENDED, so the caller
     * suspends and resumes only through the continuation.
     */
    @Override
    public Object r(X6.i collector, A6.d_2 continuation) {
        ((A_2) this.target).r(collector, continuation);
        return B6.a_2.COROUTINE_SUSPENDED;
    }

    /**
     * Every load error goes to the callback's a.v and gets the fixed L0.m_2.d decision, whatever
     * errorCount is.
     */
    @Override
    public L0.g_2 B(L0.j_2 loadable, IOException iOException, int errorCount) {
        ((z0.d_2) this.target).a.v(iOException);
        return L0.m_2.d;
    }

    @Override
    public long g(long j, long j7) {
        return j7;
    }

    /**
     * On completion, reads a flag under M0.a_2.b's lock. If it is unset, the load counts as failed
     * with an IOException wrapping ConcurrentModificationException; otherwise callback.b() runs.
     */
    @Override
    public void C(L0.j_2 loadable, long j, long j7) {
        z0.d_2 callback = (z0.d_2) this.target;
        boolean initialized;
        synchronized (M0.a_2.b) {
            initialized = M0.a_2.c;
        }
        if (!initialized) {
            IOException error = new IOException(new ConcurrentModificationException());
            callback.a.v(error);
            return;
        }
        callback.b();
    }

    public boolean isFeatureSupported(String str) {
        return false;
    }

    /**
     * Delivers an IntentSender result to the fragment that started it. Requests are taken from the
     * front of C in launch order, so results must come back in that order. A missing request or an
     * unknown fragment is logged and the result dropped.
     */
    @Override
    public void j(Object obj) {
        e.a_2 activityResult = (e.a_2) obj;
        androidx.fragment.app.F_2 fragmentManager = (androidx.fragment.app.F_2) this.target;
        androidx.fragment.app.C_2 launchedRequest = (androidx.fragment.app.C_2) fragmentManager.C.pollFirst();
        if (launchedRequest == null) {
            Log.w("FragmentManager", "No IntentSenders were started for " + this);
            return;
        }
        String who = launchedRequest.b;
        int requestCode = launchedRequest.c;
        // The fragment is found by the who key saved at launch, then given the stored request code
        // and the two result fields through p.
        androidx.fragment.app.p_2 fragment = fragmentManager.c.v(who);
        if (fragment == null) {
            Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment " + who);
            return;
        }
        fragment.p(requestCode, activityResult.b, activityResult.c);
    }

    @Override
    public long m(long j, long j7) {
        return -9223372036854775807L;
    }

    /**
     * Dismisses a view the behaviour lets be swiped by moving it one full width sideways with
     * Y_2.l and making it transparent, then reports true.
     */
    @Override
    public boolean f(View view) {
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.target;
        if (swipeDismissBehavior.w(view)) {
            boolean rtl = false;
            if (view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                rtl = true;
            }
            int swipeDirection = swipeDismissBehavior.e;
            // Direction 0 in right-to-left or 1 in left-to-right moves the view left by its width;
            // any other pair moves it right. Example: left-to-right with direction 0 gives an
            // offset of +width.
            if ((swipeDirection == 0 && rtl) || (swipeDirection == 1 && !rtl)) {
                Y_2.l(view, -view.getWidth());
            } else {
                Y_2.l(view, view.getWidth());
            }
            view.setAlpha(0.0f);
            return true;
        }
        return false;
    }
}
