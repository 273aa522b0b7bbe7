/*
 * Checks that, after signing in to Drive from the settings screen, every note saved in
 * MainActivity is backed up as one file per note name. The backups go to a local DriveServer that
 * keeps its files in a temporary directory. They run off the main thread, so waitFor polls each
 * file while idling the main looper. The finally block stops the server and clears the static
 * signed-in account, so later tests start signed out.
 */
package com.renvenor.renvenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Scope;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import drive.DriveServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SignInStandIn.LastAccount.class, SignInStandIn.Token.class})
public class DriveBackupTest {
	// Polls up to 500 times, 20 ms apart (about ten seconds of sleeping), until the file holds the
	// expected text. It then returns whatever the file holds. A timeout therefore shows up as a
	// failed equality, or as an exception if the file never appeared.
	private static String waitFor(Path file, String text) throws Exception {
		for (int i = 0; i < 500; i++) { // the Drive calls run on DriveBackup's thread, their listeners on the main looper
			ShadowLooper.idleMainLooper();
			if (Files.exists(file) && new String(Files.readAllBytes(file), StandardCharsets.UTF_8).equals(text)) break;
			Thread.sleep(20);
		}
		return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
	}

	private static void save(MainActivity activity, String name, String text) {
		// Sets the name and text that saveCurrent then saves.
		activity.fileName = name;
		activity.noteEditor.setText(text);
		activity.saveCurrent();
	}

	@Test
	public void signedInBackupLeavesOneFilePerSavedNoteAndASecondSaveOverwrites() throws Exception {
		Path dir = Files.createTempDirectory("drive");
		DriveServer server = new DriveServer(0, dir);
		try {
			GVoiceSet settings = Robolectric.buildActivity(GVoiceSet.class).setup().get();
			settings.btnGoogleDriveClick(null);
			// Sign-in must start an activity for result. The same request code is fed back with an
			// account that holds the drive file scope.
			assertEquals(511, Shadows.shadowOf(settings).getNextStartedActivityForResult().requestCode);
			settings.onActivityResult(511, Activity.RESULT_OK, SignInStandIn.signIn("ann@example.com", new Scope("https://www.googleapis.com/auth/drive.file")));
			assertTrue(settings.backupEnabled);
			// Points backups at the local server. This goes into the app's own preferences file,
			// not the default one, after sign-in and before MainActivity starts.
			settings.getSharedPreferences("com.renvenor.renvenor", Context.MODE_PRIVATE).edit()
					.putString("DRIVE_ROOT_URL", server.rootUrl()).commit();
			Shadows.shadowOf(settings.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);

			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			assertTrue(activity.backupRequested);
			Path folder = dir.resolve("com.renvenor.renvenor");
			save(activity, "shopping", "milk, bread");
			assertEquals("milk, bread", waitFor(folder.resolve("shopping"), "milk, bread"));
			save(activity, "it's a plan", "line one\nline two"); // two backups under way at once keep their own texts
			save(activity, "shopping", "eggs");
			// The second save of shopping replaces its content, and only two files remain, one per
			// name.
			assertEquals("eggs", waitFor(folder.resolve("shopping"), "eggs"));
			assertEquals("line one\nline two", waitFor(folder.resolve("it's a plan"), "line one\nline two"));
			try (Stream<Path> items = Files.list(folder)) {
				assertEquals(Arrays.asList("it's a plan", "shopping"), items.map(p -> p.getFileName().toString()).sorted().collect(Collectors.toList()));
			}
		} finally {
			server.stop();
			SignInStandIn.account = null;
		}
	}
}
