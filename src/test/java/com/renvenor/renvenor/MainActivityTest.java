/*
 * Robolectric checks of MainActivity. The first checks that setup builds the action bar, the
 * navigation drawer, a RecEdit editor and a visible fab. The second copies the note from the
 * drawer, then checks the clipboard and that the drawer has closed.
 */
package com.renvenor.renvenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void startsWithToolbarDrawerEditorAndMicButton() {
		MainActivity activity = start();
		assertNotNull(activity.getSupportActionBar());
		assertNotNull(activity.findViewById(R.id.nav_view));
		assertTrue(activity.findViewById(R.id.rec_edit) instanceof RecEdit);
		assertTrue(activity.findViewById(R.id.fab).isShown());
	}

	@Test
	public void drawerItemCopiesTheNoteAndClosesTheDrawer() {
		MainActivity activity = start();
		activity.noteEditor.setText("hello world");
		DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
		// Opened without animation, so the drawer is fully open before the item runs.
		drawer.openDrawer(GravityCompat.START, false);
		NavigationView navigation = activity.findViewById(R.id.nav_view);
		// performIdentifierAction returns true only when the item was handled.
		assertTrue(navigation.getMenu().performIdentifierAction(R.id.nav_copy, 0));
		for (int frame = 0; frame < 50; frame++) { // Robolectric draws no frames: settle the closing slide by hand
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			// computeScroll advances the drawer's closing slide one step. Fifty rounds of 20 ms
			// give about a second of looper time.
			drawer.computeScroll();
		}
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("hello world", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		// The drawer is closed once the slide has settled.
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));
	}
}
