/*
 * The README's start command: creates MyApplication and MainActivity through the real manifest
 * under Robolectric and prints what the screen shows (mvn -B -q test -Dtest=StartApp).
 */
package com.renvenor.renvenor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		// visible() attaches the window, so the decor view is the real root of the shown
		// hierarchy.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		System.out.println("Started " + activity.getApplication().getClass().getSimpleName() + " / " + activity.getLocalClassName());
		print(activity.getWindow().getDecorView(), "");
	}

	private static void print(View view, String indent) {
		// A view that is not visible is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) return;
		// Only ids with package byte 0x7f, the app's own resources, are looked up by name.
		// Framework ids and generated ids print without a name.
		String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
		// Buttons and edit fields are TextView subclasses, so their text is printed too.
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
		if (view instanceof ViewGroup) {
			// Each level of depth adds two spaces of indent.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
		}
	}
}
