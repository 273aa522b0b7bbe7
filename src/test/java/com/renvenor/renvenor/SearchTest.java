/*
 * Drives MainActivity's search bar: it is opened from the drawer, a word is typed, and the bar's
 * previous, next and close buttons are pressed. In "Cat and cat. CAT!" the word "cat" matches
 * case-insensitively at 0-3, 8-11 and 13-16. Next steps forward and wraps from the last match to
 * the first, and previous wraps the other way. A word with no match leaves the selection in place
 * and shows a toast.
 */
package com.renvenor.renvenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	private MainActivity activity;

	/**
	 * The index is the button's position among the bar's children, so reordering the layout breaks
	 * these tests.
	 */
	private void press(int index) { // the search bar's buttons: 1 previous, 2 next, 3 close
		((ViewGroup) activity.findViewById(R.id.search_layout)).getChildAt(index).performClick();
	}

	private String selected() {
		// Returns the selection as "start-end". For example, the second match reads "8-11".
		return activity.noteEditor.getSelectionStart() + "-" + activity.noteEditor.getSelectionEnd();
	}

	@Test
	public void searchBarFindsNextAndPreviousMatchesWrapsAndCloses() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.noteEditor.setText("Cat and cat. CAT!");
		// With the cursor at 0, the first press of next must find the match that starts at 0
		// itself.
		activity.noteEditor.setSelection(0);
		View bar = activity.findViewById(R.id.search_layout);
		assertEquals(View.GONE, bar.getVisibility());
		NavigationView navigation = activity.findViewById(R.id.nav_view);
		assertTrue(navigation.getMenu().performIdentifierAction(R.id.nav_search, 0));
		assertEquals(View.VISIBLE, bar.getVisibility());

		((EditText) activity.findViewById(R.id.search_edit)).setText("cat");
		press(2);
		assertEquals("0-3", selected());
		press(2);
		assertEquals("8-11", selected());
		press(2);
		assertEquals("13-16", selected());
		// From the last match, 13-16, next wraps round to 0-3.
		press(2);
		assertEquals("0-3", selected());
		// From 0-3, previous wraps back to the last match.
		press(1);
		assertEquals("13-16", selected());
		press(1);
		assertEquals("8-11", selected());

		((EditText) activity.findViewById(R.id.search_edit)).setText("dog");
		// "dog" has no match, so the selection keeps the 8-11 left by the last step.
		press(2);
		assertEquals("8-11", selected());
		assertEquals(activity.getString(R.string.search_not_found), ShadowToast.getTextOfLatestToast());
		press(3);
		assertEquals(View.GONE, bar.getVisibility());
	}
}
