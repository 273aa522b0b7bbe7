/*
 * Runs the voice settings screen, which turns Google Drive backup on or off through Google sign-in
 * and links to speech-related apps in the store. onCreate builds a sign-in client whose options
 * add the Drive file scope. onStart reads the cached account and calls setBackupEnabled, which
 * saves IS_BACKUP_ON, updates the status text and button and sends an analytics bundle. The Drive
 * button either revokes access or starts the sign-in intent with request code 511.
 * onActivityResult handles that code: an account with Drive scope turns backup on, one without it
 * retries sign-in, and a non-OK result revokes access through a default-options client.
 */
package com.renvenor.renvenor;

import app.util.BundleBuilder;

import tasks.MainExecutors;
import tasks.CompleteListenerEntry;
import tasks.StopCallback;
import tasks.PendingTask;

import android.accounts.Account;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.measurement.d2_2;
import com.google.android.gms.internal.play_billing.p0_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.backup.DriveBackupManager;

import signin.AccountSignInClient;
import signin.SignInResultData;

import auth.SignInIntents;
import auth.SignInStore;

import accounts.SignInClients;

import api.ClientOptions;
import api.StatusException;

import common.ApiUtils;

import compat.ActivityCallback;
import compat.BaseActivity;

import internal.CallbackFragment;
import internal.FragmentHost;

import androidx.core.content.ContextCompat;

import app.ui.Logger;
import app.ui.VersionFlags;
import app.ui.UiHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class GVoiceSet extends BaseActivity {

    public static final int DEFAULT_RESULT = 0;
    /**
     * Built in onCreate with the Drive file scope; used to start sign-in and, while backup is on,
     * to revoke access.
     */
    public AccountSignInClient signInClient;
    public FirebaseAnalytics analytics;
    /**
     * Holds the Drive state last shown; it changes only through setBackupEnabled and decides what
     * the Drive button does.
     */
    public boolean backupEnabled = false;

    public void btnGoogleDriveClick(View v) {
        if (backupEnabled) revokeAccess(signInClient);
        else startSignInIntent();
    }

    /**
     * Starts the client's revoke task and pushes a listener entry that runs on the main-thread
     * executor; listeners are notified only after the entry is both pushed and tracked.
     */
    public final void revokeAccess(AccountSignInClient signInClient) {
        PendingTask task = signInClient.startRevokeAccess();
        ActivityCallback callback = new ActivityCallback(4, this);
        CompleteListenerEntry entry = new CompleteListenerEntry(MainExecutors.mainThread, callback);
        task.listeners.push(entry);
        // keep the listener bound to this activity's lifecycle
        CallbackFragment fragment = FragmentHost.getFragment(this);
        StopCallback stopCallback;
        // The fragment's lock keeps two callers from each creating a StopCallback; a new one is
        // made only when none is registered under "TaskOnStopCallback".
        synchronized (fragment) {
            stopCallback = (StopCallback) fragment.getCallback("TaskOnStopCallback", StopCallback.class);
            if (stopCallback == null) {
                stopCallback = new StopCallback(fragment);
            }
        }
        stopCallback.track(entry);
        task.notifyListeners();
    }

    public final void startSignInIntent() {
        AccountSignInClient client = this.signInClient;
        ClientOptions options = client.options;
        Context context = client.context;
        // modeIndex is mode minus one. Mode 3 (index 2) gets the fallback action, mode 4 (index 3)
        // the plain intent, and modes 1, 2 or above 4 get the no-implementation action.
        int mode = client.getSignInMode();
        int modeIndex = mode - 1;
        // mode 0 is not a valid sign-in mode
        if (mode == 0) {
            // throw null raises a NullPointerException, so mode 0 never reaches the intent code.
            throw null;
        }
        Intent intent;
        if (modeIndex != 2) {
            if (modeIndex != 3) {
                GoogleSignInOptions signInOptions = (GoogleSignInOptions) options;
                SignInIntents.logger.log("getNoImplementationSignInIntent()");
                intent = SignInIntents.createIntent(context, signInOptions);
                intent.setAction("com.google.android.gms.auth.NO_IMPL");
            } else {
                intent = SignInIntents.createIntent(context, (GoogleSignInOptions) options);
            }
        } else {
            GoogleSignInOptions signInOptions = (GoogleSignInOptions) options;
            SignInIntents.logger.log("getFallbackSignInIntent()");
            intent = SignInIntents.createIntent(context, signInOptions);
            intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
        }
        // 511 is the request code that onActivityResult checks; results with any other code are
        // ignored there.
        startActivityForResult(intent, 511);
    }

    public final void setBackupEnabled(boolean isEnabled) {
        backupEnabled=isEnabled;

        // Stored in the private preferences file named after the package; apply writes
        // asynchronously, so the UI update below does not wait for disk.
        SharedPreferences pref = getSharedPreferences("com.renvenor.renvenor", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("IS_BACKUP_ON", isEnabled);
        editor.apply();

        Button btn = findViewById(R.id.btnGoogleDrive);
        TextView txt = findViewById(R.id.txtStatusSetup);
        // On shows an accent-coloured "yes" with the switch-off label; off shows a
        // primary-coloured "no" with the switch-on label.
        if(isEnabled) {
            txt.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
            txt.setText(R.string.yes);
            btn.setText(R.string.googleDriveSwitchOff);
        }
        else {
            txt.setTextColor(ContextCompat.getColor(this,R.color.colorPrimary));
            txt.setText(R.string.no);
            btn.setText(R.string.googleDriveSwitchOn);
        }
        Bundle bundle = new Bundle();
        // The item id joins "signin" with the flag, giving "signintrue" or "signinfalse". Because
        // onStart calls this method, a bundle goes out on every start, and analytics must already
        // be set, which onCreate does first.
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "signin"+isEnabled);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "signin");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 511) {
            if (resultCode == Activity.RESULT_OK) {
                Logger signInLogger = SignInIntents.logger;
                Status defaultStatus = Status.h;
                SignInResultData signInResult;
                // Rebuilds the sign-in result from the returned extras. No data gives no account
                // with the default status. A missing account extra keeps the returned status or
                // falls back to the default. A present account is paired with Status.f.
                if (data == null) {
                    signInResult = new SignInResultData(null, defaultStatus);
                } else {
                    Status extraStatus = (Status) data.getParcelableExtra("googleSignInStatus");
                    GoogleSignInAccount extraAccount = (GoogleSignInAccount) data.getParcelableExtra("googleSignInAccount");
                    if (extraAccount == null) {
                        signInResult = new SignInResultData(null, extraStatus != null ? extraStatus : defaultStatus);
                    } else {
                        signInResult = new SignInResultData(extraAccount, Status.f);
                    }
                }
                PendingTask task;
                StatusException apiException;
                Status status = signInResult.status;
                // A failing status or a missing account becomes a task set with a StatusException
                // built from that status; otherwise the task is made from the account.
                if (!status.B() || signInResult.account == null) {
                    apiException = ApiUtils.toStatusException(signInResult.status);
                    task = new PendingTask();
                    task.setException(apiException);
                } else
                    task = d2_2.o(signInResult.account);

                try {
                    {
                        GoogleSignInAccount account = (GoogleSignInAccount) task.getResult();
                        // An account without the Drive scope sends the user through sign-in again;
                        // only an account that has the scope turns backup on.
                        if (!DriveBackupManager.hasDriveScope(account))
                            startSignInIntent();
                        else setBackupEnabled(true);
                    }
                } catch (StatusException exc) {
                    Log.i("LOG_VOICENOT","signInResult:failed code="+ exc.status.b);
                    String sss="signExc"+exc.toString();
                    // The item id is cut to at most 98 characters: a 150-character text keeps its
                    // first 98, and a 40-character one stays whole.
                    Bundle bundle = BundleBuilder.of(FirebaseAnalytics.Param.ITEM_ID, sss.substring(0, Math.min(98, sss.length())),
                            FirebaseAnalytics.Param.CONTENT_TYPE, "signin");
                    analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                }
            }
            else {
                // On a cancel or any other non-OK result, the failure is reported and a toast is
                // shown. Access is then revoked through a fresh client.
                Bundle bundle = BundleBuilder.of(FirebaseAnalytics.Param.ITEM_ID, "signinResFalse",
                        FirebaseAnalytics.Param.CONTENT_TYPE, "signin");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                Log.i("LOG_VOICENOT","onresultfalse");
                Toast toasto = Toast.makeText(this, R.string.action_connectErrorGoogleClient, Toast.LENGTH_SHORT);
                toasto.show();
                // default sign-in options, used to revoke access
                GoogleSignInOptions gso = GoogleSignInOptions.l;
                new HashSet<>();
                new HashMap<>();
                ApiUtils.checkNotNull(gso);
                // The default options' fields are copied one by one so that a new options object
                // can be built with one added scope.
                HashSet<Scope> scopes = new HashSet<>(gso.c);
                boolean forceCodeForRefreshToken = gso.f;
                boolean serverAuthCodeRequested = gso.g;
                boolean idTokenRequested = gso.e;
                String serverClientId = gso.h;
                Account account = gso.d;
                String hostedDomain = gso.i;
                HashMap extensions = GoogleSignInOptions.C(gso.j);
                String logSessionId = gso.k;
                scopes.add(GoogleSignInOptions.m);
                if (scopes.contains(GoogleSignInOptions.p)) {
                    Scope conflictingScope = GoogleSignInOptions.o;
                    if (scopes.contains(conflictingScope)) {
                        scopes.remove(conflictingScope);
                    }
                }
                if (idTokenRequested && (account == null || !scopes.isEmpty())) {
                    scopes.add(GoogleSignInOptions.n);
                }
                // This client is used only for the revoke call and is never stored in
                // signInClient.
                AccountSignInClient gsc = SignInClients.getClient(this, new GoogleSignInOptions(3, new ArrayList<>(scopes),
                        account, idTokenRequested, forceCodeForRefreshToken, serverAuthCodeRequested,
                        serverClientId, hostedDomain, extensions, logSessionId));
                revokeAccess(gsc);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
            p0_2.s(getWindow(), false);
        setContentView(R.layout.gvoiceset);
        analytics = FirebaseAnalytics.getInstance(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
            UiHelper.makeBarsTransparent(this);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setToolbar(mToolbar);
        getSupportBar().setHomeAsUpEnabled(true);

        final Button connectButton = findViewById(R.id.connectButton);
        final Button androidttsButton = findViewById(R.id.androidttsButton);
        final Button offlineSettButton = findViewById(R.id.offlineSettButton);

        // When isSdkAbove32 is set, the connect and offline buttons are hidden; otherwise the
        // androidtts button is hidden unless isSdk31OrLater is set.
        if (VersionFlags.isSdkAbove32) {
            connectButton.setVisibility(View.GONE);
            offlineSettButton.setVisibility(View.GONE);
        }
        else if(!VersionFlags.isSdk31OrLater) androidttsButton.setVisibility(View.GONE);

        // default sign-in options with the Drive file scope added
        GoogleSignInOptions gso = GoogleSignInOptions.l;
        new HashSet<>();
        new HashMap<>();
        ApiUtils.checkNotNull(gso);
        // This is the same field copy as in the revoke path, but the Drive file scope is added as
        // well before the options are rebuilt.
        HashSet<Scope> scopes = new HashSet<>(gso.c);
        boolean forceCodeForRefreshToken = gso.f;
        boolean serverAuthCodeRequested = gso.g;
        boolean idTokenRequested = gso.e;
        String serverClientId = gso.h;
        Account account = gso.d;
        String hostedDomain = gso.i;
        HashMap extensions = GoogleSignInOptions.C(gso.j);
        String logSessionId = gso.k;
        scopes.add(GoogleSignInOptions.m);
        Scope driveScope = new Scope(1, "https://www.googleapis.com/auth/drive.file");
        Scope[] extraScopes = new Scope[0];
        scopes.add(driveScope);
        scopes.addAll(Arrays.asList(extraScopes));
        // If one listed scope is present, a conflicting one is dropped. A requested id token adds
        // one more scope when no account is set or the scope set is non-empty.
        if (scopes.contains(GoogleSignInOptions.p)) {
            Scope conflictingScope = GoogleSignInOptions.o;
            if (scopes.contains(conflictingScope)) {
                scopes.remove(conflictingScope);
            }
        }
        if (idTokenRequested && (account == null || !scopes.isEmpty())) {
            scopes.add(GoogleSignInOptions.n);
        }
        // signInClient is set only here, so onCreate must run before any Drive button tap or
        // sign-in result uses it.
        signInClient = SignInClients.getClient(this, new GoogleSignInOptions(3, new ArrayList<>(scopes),
                account, idTokenRequested, forceCodeForRefreshToken, serverAuthCodeRequested,
                serverClientId, hostedDomain, extensions, logSessionId));
    }

    public void onOfflineClick(View v) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.google.android.googlequicksearchbox", "com.google.android.voicesearch.greco3.languagepack.InstallActivity"));
        // The explicit component belongs to another package; if starting it throws, the exception
        // is swallowed and the tap does nothing.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        SignInStore store = SignInStore.getInstance(this);
        GoogleSignInAccount gsa;
        // The cached account is read under the store's lock. Because this runs on every start, the
        // status follows sign-ins or revokes made while the screen was away.
        synchronized (store) {
            gsa = (GoogleSignInAccount) store.account;
        }
        if(DriveBackupManager.hasDriveScope(gsa))  setBackupEnabled(true);
        else setBackupEnabled(false);
    }

    public void onStatusClick(View v) {
        // Opens the store page for a fixed package and falls back to the web details page when no
        // app handles market: links.
        Uri uri = Uri.parse("market://details?id=" + "com.google.android.googlequicksearchbox");
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + "com.google.android.googlequicksearchbox")));
        }
    }

    public void onStatusServiceClick(View v) {
        // Uses the same store-then-web fallback as onStatusClick, for a different fixed package.
        Uri uri = Uri.parse("market://details?id=" + "com.google.android.tts");
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + "com.google.android.tts")));
        }
    }

}
