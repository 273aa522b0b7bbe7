/*
 * Feeds DataListenerService a buffer of changed data items and checks what it writes. Items under
 * /wear-file/ become files in the service's files directory and notes tagged "watch". A path that
 * climbs out with ".." and a path under another prefix write nothing. The two shadows replace the
 * data layer's buffer, so the service iterates the events given in a static list. The service's
 * binder is returned only for the wearable DATA_CHANGED action.
 */
package com.renvenor.renvenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.data.EntityBuffer;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemAsset;
import com.google.android.gms.wearable.PutDataMapRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.ui.NoteDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {WatchNotesTest.Events.class, WatchNotesTest.NoRows.class})
public class WatchNotesTest {
	/** A changed item as the data layer delivers it: its uri and the DataMap bytes with the message. */
	private static DataEvent changed(String path, String message) {
		// The DataMap is serialized the same way the data layer stores it, so getData returns
		// bytes the service can parse back into a message.
		PutDataMapRequest request = PutDataMapRequest.create(path);
		request.getDataMap().putString("message", message);
		byte[] data = request.asPutDataRequest().getData();
		DataItem item = new DataItem() {
			// The uri's path part is the item path that the service filters on.
			public Uri getUri() { return Uri.parse("wear://watch" + path); }
			public byte[] getData() { return data; }
			public DataItem setData(byte[] bytes) { return this; }
			public Map<String, DataItemAsset> getAssets() { return Collections.emptyMap(); }
			public DataItem freeze() { return this; }
			public boolean isDataValid() { return true; }
		};
		return new DataEvent() {
			public DataItem getDataItem() { return item; }
			public int getType() { return DataEvent.TYPE_CHANGED; }
			public DataEvent freeze() { return this; }
			public boolean isDataValid() { return true; }
		};
	}

	/**
	 * The data layer's buffer holds its events in DataHolder rows, whose library code does not load on
	 * HotSpot (stack maps, protected access across its row classes); this shadow hands out the events given.
	 */
	@Implements(EntityBuffer.class)
	public static class Events {
		/**
		 * Shared by every shadowed buffer. buffer() sets it just before constructing one, so only
		 * one buffer's events are live at a time.
		 */
		static List<DataEvent> given;

		@Implementation
		protected int getCount() { return given.size(); }

		@Implementation
		protected Object get(int i) { return given.get(i); }
	}

	// Inherits the count and get of Events. The empty constructor keeps the null DataHolder from
	// ever being touched.
	@Implements(DataEventBuffer.class)
	public static class NoRows extends Events {
		@Implementation
		protected void __constructor__(DataHolder rows) {
		}
	}

	private static DataEventBuffer buffer(DataEvent... events) {
		Events.given = Arrays.asList(events);
		// Passing null is harmless only because NoRows replaces the constructor.
		return new DataEventBuffer(null);
	}

	@Test
	public void itemsUnderWearFileBecomeTaggedNotesAndAPathOutsideIsRefused() throws Exception {
		DataListenerService service = Robolectric.buildService(DataListenerService.class).create().get();
		assertSame(service.binder, service.onBind(new Intent("com.google.android.gms.wearable.DATA_CHANGED")));
		assertNull(service.onBind(new Intent(Intent.ACTION_VIEW)));
		// Four items: two valid names, one that climbs into the sibling shared_prefs directory,
		// and one outside the /wear-file/ prefix.
		service.handleDataEvents(buffer(changed("/wear-file/memo", "buy milk"), changed("/wear-file/Packing list", "call Ann"),
				changed("/wear-file/../shared_prefs/x", "no"), changed("/other/memo2", "no")));
		File dir = service.getFilesDir();
		assertEquals("buy milk", new String(Files.readAllBytes(new File(dir, "memo").toPath())));
		assertEquals("call Ann", new String(Files.readAllBytes(new File(dir, "Packing list").toPath())));
		// "../shared_prefs/x" would resolve beside the files directory, so nothing may appear
		// there.
		assertFalse(new File(dir.getParentFile(), "shared_prefs/x").exists());
		assertFalse(new File(dir, "memo2").exists());
		NoteDatabaseHelper notes = new NoteDatabaseHelper(service, 0);
		// A note's key is its file name, and each saved item carries the single tag "watch".
		assertEquals(Arrays.asList("watch"), notes.getTagsForNote("memo"));
		assertEquals(Arrays.asList("watch"), notes.getTagsForNote("Packing list"));
	}
}
