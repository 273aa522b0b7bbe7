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

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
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

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.billing.DriveBackup;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.ContextCompat;

import app.ui.VersionFlags;
import app.ui.UiHelper;

public class GVoiceSet extends AppCompatActivity {

    public static final int DEFAULT_RESULT = 0;
    /**
     * Built in onCreate with the Drive file scope; used to start sign-in and, while backup is on,
     * to revoke access.
     */
    public GoogleSignInClient signInClient;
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
     * Starts the client's revoke task; when it completes, backup is shown as off. The listener is
     * bound to this activity, so it is dropped when the activity stops first.
     */
    public final void revokeAccess(GoogleSignInClient signInClient) {
        Task task = signInClient.revokeAccess();
        OnCompleteListener callback = new OnCompleteListener() {
            @Override
            public void onComplete(Task revokeTask) {
                setBackupEnabled(false);
            }
        };
        task.addOnCompleteListener(this, callback);
    }

    public final void startSignInIntent() {
        // The client picks the sign-in intent that fits the Play services on the device.
        Intent intent = signInClient.getSignInIntent();
        // 511 is the request code that onActivityResult checks; results with any other code are
        // ignored there.
        startActivityForResult(intent, 511);
    }

    public final void setBackupEnabled(boolean isEnabled) {
        backupEnabled=isEnabled;

        // Stored in the private preferences file named after the package; apply writes
        // asynchronously, so the UI update below does not wait for disk.
        SharedPreferences pref = getSharedPreferences("com.renvenor.renvenor", MODE_PRIVATE);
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
                // The sign-in result is rebuilt from the returned extras. No data, a failing status
                // or a missing account gives a task failed with an ApiException; otherwise the
                // task holds the account.
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

                try {
                    {
                        GoogleSignInAccount account = task.getResult(ApiException.class);
                        // An account without the Drive scope sends the user through sign-in again;
                        // only an account that has the scope turns backup on.
                        if (!DriveBackup.hasDriveScope(account))
                            startSignInIntent();
                        else setBackupEnabled(true);
                    }
                } catch (ApiException exc) {
                    Log.i("LOG_VOICENOT","signInResult:failed code="+ exc.getStatusCode());
                    String errorText="signExc"+exc.toString();
                    // The item id is cut to at most 98 characters: a 150-character text keeps its
                    // first 98, and a 40-character one stays whole.
                    Bundle bundle = BundleBuilder.of(FirebaseAnalytics.Param.ITEM_ID, errorText.substring(0, Math.min(98, errorText.length())),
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
                // default sign-in options with the email scope, used to revoke access
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail().build();
                // This client is used only for the revoke call and is never stored in
                // signInClient.
                GoogleSignInClient gsc = GoogleSignIn.getClient(this, gso);
                revokeAccess(gsc);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
            getWindow().setDecorFitsSystemWindows(false);
        setContentView(R.layout.gvoiceset);
        analytics = FirebaseAnalytics.getInstance(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
            UiHelper.makeBarsTransparent(this);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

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

        // default sign-in options with the email scope, as in the revoke path, and the Drive file
        // scope added
        Scope driveScope = new Scope("https://www.googleapis.com/auth/drive.file");
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().requestScopes(driveScope).build();
        // signInClient is set only here, so onCreate must run before any Drive button tap or
        // sign-in result uses it.
        signInClient = GoogleSignIn.getClient(this, gso);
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
        // The cached account is read on every start, so the status follows sign-ins or revokes made
        // while the screen was away.
        GoogleSignInAccount gsa = GoogleSignIn.getLastSignedInAccount(this);
        if(DriveBackup.hasDriveScope(gsa))  setBackupEnabled(true);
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
