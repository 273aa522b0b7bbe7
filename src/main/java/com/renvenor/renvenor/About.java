/*
 * Hosts the about screen, where onCreate sets up the toolbar, a version label and the ads button,
 * and each public on...Click(View) method answers one tap. A tap opens a dialog, a web page, a
 * store page, an email draft or a share sheet. Web pages choose a Russian or English address from
 * the default locale's language. The rate and share taps also pass a small item-id/content-type
 * bundle to Firebase Analytics.
 */
package com.renvenor.renvenor;

import app.util.BundleBuilder;

import app.prefs.OkClickListener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.UiHelper;

import java.util.Locale;

import androidx.appcompat.app.AlertDialog;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

public class About extends AppCompatActivity {

	/**
	 * Shows a yes/no alert about the reward offer; what each answer does is decided by the two
	 * listener objects passed in, the positive one being given this activity.
	 */
	public void onAdsClick(View v) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(R.string.ads);
		alertDialog.setMessage(R.string.rewardDialog);
		alertDialog.setPositiveButton(android.R.string.yes, new ChangeConsentListener(this));
		alertDialog.setNegativeButton(android.R.string.no, new OkClickListener(1));
		alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
		alertDialog.show();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On API 35 and later, the window call runs before setContentView and the bars are made
		// transparent after the layout is set.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
			getWindow().setDecorFitsSystemWindows(false);
		setContentView(R.layout.about);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
			UiHelper.makeBarsTransparent(this);
		Toolbar mToolbar = findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The label is the app name followed by a fixed version suffix written into the code, not
		// one read from the package.
		String versiontxtNew = getString(R.string.app_name) + " 3.2.7";
		TextView versiontxt = findViewById(R.id.versiontxt);
		versiontxt.setText(versiontxtNew);
		Button btn = findViewById(R.id.btnAds);
		// The ads button is shown only when the consent status is OBTAINED; any other status hides
		// it with GONE, so it takes no layout space either.
		ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);
		int consentStatus = consentInformation.getConsentStatus();
		if (consentStatus == ConsentInformation.ConsentStatus.OBTAINED) btn.setVisibility(View.VISIBLE);
		else btn.setVisibility(View.GONE);
	}

	public void onNewClick(View v) {
		UiHelper.showAlertDialog(this, R.string.menu_heading, R.string.aboutNote);
	}

	public void onPrivacyClick(View v) {
		Locale c = Locale.getDefault();
		String lang = c.getLanguage();
		String URL;
		// Only a default language equal to Locale("ru").getLanguage() gets the Russian page; every
		// other language, for example "de", gets the English one.
		if (lang.equals(new Locale("ru").getLanguage()))
			URL = "http://company.example/ru/android/privacy";
		else
			URL = "http://company.example/en/android/privacy";
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(URL));
		startActivity(intent);
	}

	public void onRateClick(View v) {
		Bundle bundle = BundleBuilder.of(FirebaseAnalytics.Param.ITEM_ID, "rateapp", FirebaseAnalytics.Param.CONTENT_TYPE, "text");
		FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		// NO_HISTORY keeps the store screen out of the back stack, and NEW_DOCUMENT with
		// MULTIPLE_TASK opens it as a separate task.
		myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
		try {
			startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
			// When no installed app handles market: links, the same details page is opened as a
			// web address instead.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
		}
	}

	public void onReportClick(View v) {
		String subject = getString(R.string.reportMessage);
		// The body joins labelled fields: brand and model split by "|", then the OS release, a
		// fixed build number and the default locale's country, each field ended by ";".
		String body = getString(R.string.boardName) + Build.BRAND + "|" + Build.MODEL + ";" + getString(R.string.androidVersion) + Build.VERSION.RELEASE + ";" + getString(R.string.apkVersion) + "449;" + getString(R.string.countryCode) + Locale.getDefault().getCountry();
		// Each part is URI-encoded so spaces or "&" in the subject or body cannot break the mailto
		// query; SENDTO with a mailto uri limits the chooser to apps that take that scheme.
		String uriText = "mailto:" + Uri.encode("info@company.example") + "?subject=" + Uri.encode(subject) + "&body=" + Uri.encode(body);
		Uri uri = Uri.parse(uriText);
		Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
		sendIntent.setData(uri);
		startActivity(Intent.createChooser(sendIntent, getString(R.string.reportTitle)));
	}

	public void onShareClick(View v) {
		Bundle bundle = BundleBuilder.of(FirebaseAnalytics.Param.ITEM_ID, "shareapp", FirebaseAnalytics.Param.CONTENT_TYPE, "text");
		FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
		// Any failure while building or starting the share chooser is swallowed, so the tap then
		// simply does nothing.
		try {
			Intent intent = new Intent(Intent.ACTION_SEND); // Implicit intent
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
			intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.shareApplication) + "https://play.google.com/store/apps/details?id=com.renvenor.renvenor\n\n");
			startActivity(Intent.createChooser(intent, getString(R.string.shareWith)));
		} catch (Exception e) {
		}
	}

	public void onSiteClick(View v) {
		Locale c = Locale.getDefault();
		String lang = c.getLanguage();
		String URL;
		// Same language rule as the privacy link: Russian only for "ru", English for everything
		// else.
		if (lang.equals(new Locale("ru").getLanguage()))
			URL = "http://company.example/ru/android/";
		else
			URL = "http://company.example/en/android/";
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(URL));
		startActivity(intent);
	}

	public void onTermsClick(View v) {
		Locale c = Locale.getDefault();
		String lang = c.getLanguage();
		String URL;
		// Same language rule again: the terms page is Russian only for "ru".
		if (lang.equals(new Locale("ru").getLanguage()))
			URL = "http://company.example/ru/android/terms";
		else
			URL = "http://company.example/en/android/terms";
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(URL));
		startActivity(intent);
	}

}
