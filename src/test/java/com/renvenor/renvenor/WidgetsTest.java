/*
 * Creates both home-screen widget providers through Robolectric's AppWidgetManager shadow and
 * inflates their views. It clicks each button and checks that the pending intent opens
 * MainActivity with the expected startmode extra.
 */
package com.renvenor.renvenor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
	@Test
	public void widgetButtonsOpenMainActivityInTheirStartMode() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// NewAppWidget has two buttons, and NewAppWidgetOne's w_btn1 is the only one checked.
		View two = widgets.getViewFor(widgets.createWidget(NewAppWidget.class, R.layout.new_app_widget));
		View one = widgets.getViewFor(widgets.createWidget(NewAppWidgetOne.class, R.layout.new_app_widget_one));
		// On two, w_btn1 starts mode "2" and w_btn2 starts mode "1". On one, w_btn1 also starts
		// "2".
		assertStarts(app, two.findViewById(R.id.w_btn1), "2");
		assertStarts(app, two.findViewById(R.id.w_btn2), "1");
		assertStarts(app, one.findViewById(R.id.w_btn1), "2");
	}

	private static void assertStarts(Application app, View button, String mode) {
		// The click fires the button's pending intent, which starts MainActivity from the
		// application. The start is therefore read from the application's shadow rather than from
		// an activity.
		button.performClick();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(mode, started.getStringExtra("startmode"));
	}
}
