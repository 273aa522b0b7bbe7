/*
 * Robolectric tests of the premium purchase and the ads shown without it. With no store
 * connection, the offer shows no price and buying reports no connection. A purchase whose
 * signature fails to verify leaves premium off and ads showing. With consent the banner loads, and
 * a failed load swaps in a fallback image. A stored PREM_MODE hides ads and the buy item, and the
 * About screen's ads button opens the consent form after a confirmation.
 */
package com.renvenor.renvenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import app.ui.AdsInitListener;

@RunWith(RobolectricTestRunner.class)
public class PremiumAdsTest {
	private MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * PREM_MODE sits in the default preferences file, named from the package name plus
	 * "_preferences".
	 */
	private static SharedPreferences settings() {
		Context context = RuntimeEnvironment.getApplication();
		return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
	}

	private static String message(AlertDialog dialog) {
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	@Test
	public void buyActionWithoutAStoreAndARefusedPurchaseLeavePremiumOff() throws Exception {
		MainActivity activity = start();
		NavigationView navigation = activity.findViewById(R.id.nav_view);
		navigation.getMenu().performIdentifierAction(R.id.nav_premium, 0);
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.premium_offer_message, "??"), message(offer)); // no price from the store
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.premium_no_connection), message(info));
		// The billing client is not ready, so buying can only show the no-connection message.
		assertFalse(activity.billingManager.client.isReady());
		assertFalse(activity.premiumMode);

		// a paid purchase handed to the purchases-updated listener: the placeholder key refuses its signature
		Purchase paid = new Purchase("{\"orderId\":\"GPA.0000-0000\",\"packageName\":\"com.renvenor.renvenor\","
				+ "\"productId\":\"voice_notebook_premium\",\"purchaseTime\":1,\"purchaseState\":0,"
				+ "\"purchaseToken\":\"token\",\"acknowledged\":false}", "c2lnbmF0dXJl");
		// The JSON's purchaseState of 0 reads as PURCHASED, so the refusal below comes from the
		// signature check and not from the state.
		assertEquals(Purchase.PurchaseState.PURCHASED, paid.getPurchaseState());
		BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
		// Calls the listener directly with an OK result, as the store would after a purchase.
		activity.billingManager.onPurchasesUpdated(ok, Collections.singletonList(paid));
		assertFalse(activity.premiumMode);
		assertFalse(settings().getBoolean("PREM_MODE", false));
		// assertSame proves that no newer dialog was shown.
		assertSame(info, ShadowDialog.getLatestDialog()); // no thank-you dialog
		// Ads stay visible because premium stayed off.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.adLayout).getVisibility());
	}

	@Test
	public void consentLetsTheBannerLoadAndAFailedLoadShowsTheFallbackImage() {
		MainActivity activity = start();
		// The consent information reports that ads may be requested, which starts the ads setup.
		assertTrue(activity.consentInformation.canRequestAds());
		assertTrue(activity.adLoadStarted.get()); // consent answered: the ads setup thread was started once
		assertTrue(activity.consentRequested);
		new AdsInitListener(activity).onInitializationComplete(null); // the ads SDK reports its setup done
		activity.adView.getAdListener().onAdFailedToLoad(3); // no fill: nothing is served here
		// The failed load clears consentRequested.
		assertFalse(activity.consentRequested);
		assertEquals(View.GONE, activity.adView.getVisibility());
		assertEquals(View.VISIBLE, activity.adImage.getVisibility());
		// getCreatedFromResId confirms the image came from the fallback drawable.
		assertEquals(R.drawable.ad_fallback, shadowOf(activity.adImage.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void premiumHidesTheAdsAndTheBuyItem() {
		// Committed synchronously before the activity starts, so its onCreate reads premium on.
		settings().edit().putBoolean("PREM_MODE", true).commit();
		MainActivity activity = start();
		assertTrue(activity.premiumMode);
		assertNull(activity.consentInformation); // no consent step
		assertFalse(activity.adLoadStarted.get());
		assertEquals(View.GONE, activity.findViewById(R.id.adLayout).getVisibility());
		NavigationView navigation = activity.findViewById(R.id.nav_view);
		assertFalse(navigation.getMenu().findItem(R.id.nav_premium).isVisible());
	}

	@Test
	public void aboutAdsButtonAsksForTheConsentFormAfterYes() {
		About about = Robolectric.buildActivity(About.class).setup().get();
		// The first press only asks, so nothing is logged under "kuku" yet.
		about.onAdsClick(null);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(ShadowLog.getLogsForTag("kuku").isEmpty());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// the privacy-options form answers that it has none, which the listener logs
		assertEquals("form error", ShadowLog.getLogsForTag("kuku").get(0).msg);
	}
}
